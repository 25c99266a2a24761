/*
 * Receives the Adjust SDK's current enabled state and switches the SDK to the state held in
 * mEnabled, but only when the two differ.
 */
package haas;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.OnIsEnabledListener;

public final class AdjustEnabledListener implements OnIsEnabledListener {
    public final boolean mEnabled;

    public AdjustEnabledListener(boolean z) {
        this.mEnabled = z;
    }

    @Override // com.adjust.sdk.OnIsEnabledListener
    public final void onIsEnabledRead(boolean z) {
        // A matching state makes no call. For example, with mEnabled true and a read value of
        // false, Adjust.enable() is called.
        if (z != this.mEnabled) {
            if (this.mEnabled) {
                Adjust.enable();
            } else {
                Adjust.disable();
            }
        }
    }
}
