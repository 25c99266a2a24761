/*
 * Reads the SdkExtensions version for extension id 1000000 and returns it as is.
 */
package haas;

import android.os.ext.SdkExtensions;

public final class SdkExtensionUtil {
    public static int getExtensionVersion() {
        return SdkExtensions.getExtensionVersion(1000000);
    }
}
