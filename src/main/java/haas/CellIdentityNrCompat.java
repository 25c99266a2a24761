/*
 * A static helper returning the band numbers of a 5G NR cell; getBands exists only from API 30, so
 * callers must check the level first.
 */
package haas;

import android.annotation.TargetApi;
import android.telephony.CellIdentityNr;

/**
 * Android 11 (API 30) look-up on an NR cell identity, kept apart so that older releases never
 * load the call: the NR bands the cell reports.
 */
@TargetApi(30)
public final class CellIdentityNrCompat {

    private CellIdentityNrCompat() {
    }

    public static int[] inspect(CellIdentityNr cellIdentityNr) {
        return cellIdentityNr.getBands();
    }
}
