/*
 * Checks location permissions through ContextCompat, also requiring background access on Android
 * 10 and later.
 */
package jp.co.lorrara.networkreachability.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

/**
 * 位置情報の権限関係のユーティリティ
 */
public abstract class LocationPermissions {
    /**
     * アプリに位置情報の権限が許可されているかの確認
     * @param context Context
     * @return 権限の許可 データ取得に必要な権限が許可されていればtrue そうでなければfalse
     */
    public static boolean hasLocationPermission(Context context) {
        // From Android 10, background location is a separate permission, so coarse access alone
        // returns false there; below that version, coarse access suffices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Android 10以降はcoarse+backgroundの両方を判定する
            return ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_BACKGROUND_LOCATION") == PackageManager.PERMISSION_GRANTED;
        } else {
            return ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED;
        }
    }

    /**
     * アプリにおおまかな位置情報の権限が許可されているかの確認
     * @param context Context
     * @return おおまかな位置情報の権限が許可されていればtrue されていなければfalse
     */
    public static boolean hasCoarseLocationPermission(Context context) {
        // Ignores the Android version and background access, so it can be true where
        // hasLocationPermission is false.
        return ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED;
    }
}
