/*
 * Captures both versions once, at construction, into the inherited fields.
 */
package haas;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.pm.PackageInfoCompat;

/**
 * The device's versions that the update list's display conditions are checked against: the API
 * level and the app's version code. When the app's own version can't be read, that error is kept
 * (pendingError) and every check ends with it before fetching.
 */
public final class UpdatePreferences extends VersionInfo {
    public ErrorInfo pendingError;

    public UpdatePreferences(Context context) {
        osVersion = Build.VERSION.SDK_INT;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // The long version code is cut to int, so only its low 32 bits remain; a code of 2^32
            // + 5 becomes 5.
            appVersion = (int) PackageInfoCompat.getLongVersionCode(info);
        } catch (PackageManager.NameNotFoundException e) {
            // appVersion keeps its default here; pendingError is what signals that it was not
            // read.
            pendingError = new ErrorInfo(ErrorInfo.ErrorType.VERSION, "The app's version could not be read", e);
        }
    }
}
