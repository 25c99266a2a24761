/*
 * When tapped, it reaches the fragment through the opener and passes a login request to that
 * fragment's listener.
 */
package haas;

import android.view.View;

import jp.co.weltalin.android.emg.fragment.EventOpener;
import jp.co.weltalin.android.emg.fragment.OneAreaEventFragment;

/**
 * The button of the login-area placeholder of the all-areas page: asks the host for the login.
 */
public final class PlaceholderButtonClickListener extends BaseClickListener {
    public final EventOpener opener;

    public PlaceholderButtonClickListener(EventOpener opener) {
        this.opener = opener;
    }

    @Override
    public void onViewClicked(View view) {
        OneAreaEventFragment fragment = this.opener.fragment;
        // If no listener is attached, the tap is ignored.
        if (fragment.listener != null) {
            fragment.listener.onLoginRequested();
        }
    }
}
