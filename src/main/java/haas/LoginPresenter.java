/*
 * Drives a web-view registration flow. It holds the activity, a progress dialog, and a URI handler
 * supplied later through accept. dispatchUri turns a URI string into an action record, filling it
 * from query parameters only for one custom scheme, then returns the handler's answer for it.
 * Static and instance helpers build non-cancelable dialogs and a message dialog with a close
 * button.
 */
package haas;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.net.Uri;

import jp.co.weltalin.android.emg.view.WebViewBaseActivity;

public final class LoginPresenter implements Consumer2 {
    /**
     * The dialog cannot be dismissed with back or by touching outside it, so the user must use one
     * of its buttons.
     */
    public static AlertDialog createDialog(AlertDialog.Builder builder) {
        builder.setCancelable(false);
        AlertDialog create = builder.create();
        create.setCanceledOnTouchOutside(false);
        create.requestWindowFeature(1);
        return create;
    }

    public final WebViewBaseActivity activity;
    public final ProgressDialog progressDialog;
    public AlertDialog dialog;
    public final WebViewBaseActivity.FromInfo callback;
    public UriActionHandler model;
    public RegistrationView presenter;
    public boolean loggedIn;

    public LoginPresenter(WebViewBaseActivity webViewBaseActivity, WebViewBaseActivity.FromInfo fromInfo) {
        activity = webViewBaseActivity;
        progressDialog = AuthorizationUrlBuilder.getInstance2().createProgressDialog(webViewBaseActivity, "登録中");
        dialog = null;
        callback = fromInfo;
        loggedIn = false;
    }

    /**
     * The model must be set through this method before dispatchUri, which calls it without a null
     * check.
     */
    @Override
    public final void accept(Object o) {
        model = (UriActionHandler) o;
    }

    public final AlertDialog.Builder buildMessageDialog(String str) {
        AlertDialog.Builder b = CommonUtils2.createAlertDialogBuilder(activity);
        b.setMessage(str);
        b.setPositiveButton("閉じる", new DismissListener());
        return b;
    }

    public final boolean dispatchUri(String str) {
        UriAction localAction;
        // Null or empty input still gives an action with empty form and auth objects and null
        // scheme, mode and name, so the handler always gets a non-null action.
        if(CommonUtils2.isNullOrEmpty(str)) {
            localAction = new UriAction();
            localAction.scheme = null;
            localAction.mode = null;
            localAction.groupId = new RegistrationForm("");
            localAction.userId = new AuthInfo("");
            localAction.name = null;
        } else {
            Uri uri = Uri.parse(str);
            localAction = new UriAction();
            localAction.scheme = null;
            localAction.mode = null;
            localAction.groupId = new RegistrationForm("");
            localAction.userId = new AuthInfo("");
            localAction.name = null;
            String scheme = uri.getScheme();
            localAction.scheme = scheme;
            // Other schemes keep the parsed scheme but leave the remaining fields at their
            // defaults. For this scheme, a query of mode=join&gid=5 gives mode "join" and group id
            // "5", with uid and name null when absent.
            if(scheme != null && "yjemgaction".equals(scheme)) {
                localAction.mode = uri.getQueryParameter("mode");
                localAction.groupId = new RegistrationForm(uri.getQueryParameter("gid"));
                localAction.userId = new AuthInfo(uri.getQueryParameter("uid"));
                localAction.name = uri.getQueryParameter("name");
            }
        }

        return model.handle(localAction);
    }
}
