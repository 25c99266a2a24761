/*
 * Static pass-throughs to ContextCompat and AppCompatResources, so callers get their compatibility
 * behaviour on every API level through one class. Only resolveContext is an instance method,
 * reached through instance. ColorHelper groups the colour and system-service look-ups.
 */
package haas;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

/** Resource, permission and receiver look-ups through ContextCompat. */
public final class ResourcesHelper {
    public static final ResourcesHelper instance = new ResourcesHelper();
    /**
     * ColorHelper's methods are static, so this instance is not needed to call them.
     */
    public static final ColorHelper colorHelper = new ColorHelper();

    private ResourcesHelper() {
    }

    /** The device-protected storage context where there is one, else the context itself. */
    public Context resolveContext(Context context) {
        // ContextCompat returns null below API 24, which has no device-protected storage, hence
        // the fallback to the given context.
        Context storageContext = ContextCompat.createDeviceProtectedStorageContext(context);
        return storageContext != null ? storageContext : context;
    }

    public static ColorStateList getColorStateList(Context context, int resId) {
        // AppCompatResources also resolves colour state lists that use theme attributes on older
        // API levels.
        return AppCompatResources.getColorStateList(context, resId);
    }

    /**
     * Runs the same check as checkSelfPermission; both return PackageManager.PERMISSION_GRANTED or
     * PERMISSION_DENIED.
     */
    public static int checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }

    public static int checkSelfPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }

    public static Intent registerReceiverCompat(Context context, BroadcastReceiver receiver, IntentFilter filter, int flags) {
        // flags must say whether the receiver is exported (ContextCompat.RECEIVER_EXPORTED or
        // RECEIVER_NOT_EXPORTED), or ContextCompat throws IllegalArgumentException. The result is
        // the current sticky intent matching filter, or null.
        return ContextCompat.registerReceiver(context, receiver, filter, flags);
    }

    /** Colours and system services, as ContextCompat. */
    public static final class ColorHelper {
        public static int getColor(Context context, int resId) {
            // Returns the colour as a packed ARGB int, resolved against the context's theme where
            // the API level allows it.
            return ContextCompat.getColor(context, resId);
        }

        public static <T> T getSystemService(Context context, Class<T> serviceClass) {
            // Returns null when the class is not a known system service.
            return ContextCompat.getSystemService(context, serviceClass);
        }
    }
}
