/*
 * Wraps SignalStrength.getCellSignalStrengths(Class). It returns an immutable empty list for a
 * null input or an API level below 29, so callers need no version check.
 */
package haas;

import android.os.Build;
import android.telephony.CellSignalStrengthLte;
import android.telephony.SignalStrength;

import java.util.Collections;
import java.util.List;

/**
 * The LTE entries of a SignalStrength (API 29 getCellSignalStrengths); empty on older releases.
 */
public final class SignalStrengthCompat {

    private SignalStrengthCompat() {
    }

    public static List<CellSignalStrengthLte> getLteSignalStrengths(SignalStrength signalStrength) {
        // The SDK check must come first, because calling the API 29 method on an older device
        // would fail with NoSuchMethodError.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || signalStrength == null) {
            return Collections.emptyList();
        }
        return signalStrength.getCellSignalStrengths(CellSignalStrengthLte.class);
    }
}
