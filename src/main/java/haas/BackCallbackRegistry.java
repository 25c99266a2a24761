/*
 * Registers a BackCallbackAdapter with the given dispatcher at the fixed priority 1000000.
 */
package haas;

import android.window.OnBackInvokedDispatcher;

public final class BackCallbackRegistry {
    public static void registerCallback(OnBackInvokedDispatcher onBackInvokedDispatcher, BackCallbackAdapter callback) {
        onBackInvokedDispatcher.registerOnBackInvokedCallback(1000000, callback);
    }
}
