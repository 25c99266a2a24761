/*
 * Reads the Google Play advertising ID and returns an empty string instead of throwing when it
 * cannot be read.
 */
package jp.co.weltalin.customlogpv.lib;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

public class PlayServices {
    public static String getAdvertisingId(Context context) {
        AdvertisingIdClient.Info advertisingIdInfo = null;
        try {
            // This call throws IllegalStateException, which is a RuntimeException, when made on
            // the main thread. That case is caught below like the others.
            advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(context.getApplicationContext());
        } catch (RuntimeException | IOException e) {
            PvLibLog.warn("Can't get Advertising ID by " + e.getClass().getName());
        } catch (GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException e2) {
            PvLibLog.warn("Can't get Advertising ID by " + e2.getClass().getName());
        }
        // Stays empty when any of the caught exceptions occurred, which callers treat as having no
        // advertising ID.
        String id = "";
        if (advertisingIdInfo != null) {
            id = advertisingIdInfo.getId();
        }
        PvLibLog.debug("Advertising ID is " + id);
        return id;
    }
}
