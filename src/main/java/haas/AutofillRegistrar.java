/*
 * Registers and unregisters one shared autofill callback with the AutofillManager held by an
 * AutofillSetup. The same INSTANCE object is passed every time, so register and unregister calls
 * should be paired.
 */
package haas;

import android.view.autofill.AutofillManager;

public final class AutofillRegistrar extends AutofillManager.AutofillCallback {
    public static final AutofillRegistrar INSTANCE = new AutofillRegistrar();

    public final void register(AutofillSetup autofillSetup) {
        autofillSetup.autofillManager.registerCallback(this);
    }

    public final void unregister(AutofillSetup autofillSetup) {
        autofillSetup.autofillManager.unregisterCallback(this);
    }
}
