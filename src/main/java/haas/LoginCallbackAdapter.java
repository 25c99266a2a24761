package haas;

import jp.co.weltalin.android.emg.view.disaster_map.UserReportEditActivity;
import jp.co.weltalin.yconnect.sso.SSOLoginTypeDetail;

public final class LoginCallbackAdapter extends HaasLoginHelper.HaasLoginCallback {
    public final UserReportEditActivity activity;

    public LoginCallbackAdapter(UserReportEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoginSuccess(SSOLoginTypeDetail ssoLoginDetail) {
        // The base class handling runs first; only then is the activity's presenter told that
        // login finished (start reloads the form, as after the login screen's result).
        super.onLoginSuccess(ssoLoginDetail);
        this.activity.presenter.start();
    }
}
