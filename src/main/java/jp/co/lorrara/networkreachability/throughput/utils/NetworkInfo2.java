/*
 * Reads the active network's type through ConnectivityManager and turns every failure into -1, so
 * callers need no null checks.
 */
package jp.co.lorrara.networkreachability.throughput.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network type handed to the speed measurement: the ConnectivityManager type of the active
 * network (TYPE_MOBILE 0, TYPE_WIFI 1...), or -1 when there is none or it cannot be read.
 */
public final class NetworkInfo2 {

    private NetworkInfo2() {
    }

    public static int getNetworkType(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            return info == null ? -1 : info.getType();
        } catch (SecurityException e) {
            return -1;
        }
    }
}
