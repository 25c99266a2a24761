/*
 * A click handler that resets the event list's error banner through the fragment that shows it.
 */
package jp.co.weltalin.android.emg.fragment;

import android.content.Context;
import android.view.View;

import haas.BaseClickListener;

/**
 * Closes the error banner at the top of the event list.
 */
public final class ErrorCloseClickListener extends BaseClickListener {
    public final OneAreaEventFragment fragment;

    public ErrorCloseClickListener(final OneAreaEventFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onViewClicked(final View view) {
        // A detached fragment has no context, and the click then does nothing. Otherwise the
        // banner is reset with the application context and 0.
        Context context = this.fragment.getContext();
        if (context != null) {
            this.fragment.showErrorBanner(context.getApplicationContext(), 0);
        }
    }
}
