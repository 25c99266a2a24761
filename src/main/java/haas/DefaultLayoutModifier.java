package haas;

import android.os.Build;

/**
 * Modifier that, on API 31 and later, applies the two layout adjustments below.
 */
public final class DefaultLayoutModifier {
    public static final ComposeModifier defaultLayoutModifier;

    static {
        int sdkInt = Build.VERSION.SDK_INT;
        ComposeModifier modifier = ComposeModifier.Companion.INSTANCE;
        // Below API 31 the plain modifier is used; otherwise StartPaddingOp is applied first, then
        // EndPaddingOp.
        if (sdkInt >= 31) {
            modifier = androidx.compose.ui.layout.b.a(androidx.compose.ui.layout.b.a(modifier, StartPaddingOp.INSTANCE), EndPaddingOp.INSTANCE);
        }

        defaultLayoutModifier = modifier;
    }
}
