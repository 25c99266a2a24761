/*
 * Key listener that routes the back key to an OverlayHost. An open overlay is dismissed first;
 * otherwise the host's back handler runs and the listener removes itself from contentView.
 */
package haas;

import android.view.KeyEvent;
import android.view.View;

public final class BackKeyListener implements View.OnKeyListener {
    public final OverlayHost target;

    public BackKeyListener(OverlayHost host) {
        this.target = host;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        OverlayHost target2 = this.target;
        Intrinsics.checkNotNullParameter("this$0", target2);
        Intrinsics.checkNotNullParameter("event", event);
        // Acts only on key code 4 (back) when the key is released (action 1). Every event returns
        // true, so all keys are consumed.
        if (keyCode == 4 && event.getAction() == 1) {
            if (target2.overlay != null) {
                target2.dismissOverlay();
            } else {
                target2.backHandler.onBack();
                target2.contentView.setOnKeyListener(null);
            }
        }
        return true;
    }
}
