/*
 * When tapped, it reaches the fragment through the opener and passes the fragment's stored login
 * area to the listener as the selected area.
 */
package haas;

import android.view.View;

import jp.co.weltalin.android.emg.fragment.EventOpener;
import jp.co.weltalin.android.emg.fragment.OneAreaEventFragment;

/**
 * Tap on the login-area placeholder of the all-areas page: selects the logged-in user's area.
 */
public final class PlaceholderClickListener extends BaseClickListener {
    public final EventOpener opener;

    public PlaceholderClickListener(EventOpener opener) {
        this.opener = opener;
    }

    @Override
    public void onViewClicked(View view) {
        OneAreaEventFragment fragment = this.opener.fragment;
        // Both the listener and the login area must be set; if the login area is not known yet,
        // the tap does nothing.
        if (fragment.listener != null && fragment.loginAreaInfo != null) {
            fragment.listener.onAreaSelected(fragment.loginAreaInfo);
        }
    }
}
