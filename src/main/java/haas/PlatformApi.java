/*
 * Wraps single platform calls in static methods. They build a JobWorkItem from an Intent,
 * construct an RGB ColorSpace from primaries, white point, transfer functions and range, turn on a
 * notification channel's lights, and set a Configuration's color mode.
 */
package haas;

import android.app.NotificationChannel;
import android.app.job.JobWorkItem;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.ColorSpace;

public final class PlatformApi {
    public static JobWorkItem newWorkItem(Intent intent) {
        return new JobWorkItem(intent);
    }

    public static ColorSpace.Rgb createRgbColorSpace(String name, float[] primaries, float[] whitePoint, OetfFunction oetf, EotfFunction eotf, float min, float max) {
        return new ColorSpace.Rgb(name, primaries, whitePoint, oetf, eotf, min, max);
    }

    public static void enableLights(NotificationChannel notificationChannel) {
        notificationChannel.enableLights(true);
    }

    public static void setColorMode(Configuration configuration, int colorMode) {
        // Assigns the public field directly, with no range or mask check here.
        configuration.colorMode = colorMode;
    }
}
