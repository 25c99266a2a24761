/*
 * Provides string helpers and connectivity checks built on ConnectivityManager. Each check
 * branches on Android 10: from there it inspects the transports of the active network, below it
 * the type and state of the deprecated active NetworkInfo. isNetworkConnected alone guards against
 * a null context, a missing ACCESS_NETWORK_STATE grant and a missing service; the mobile and Wi-Fi
 * checks assume all three are in place.
 */
package jp.co.lorrara.networkreachability.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

import androidx.core.content.ContextCompat;

/**
 * Network関連のユーティリティクラス
 */
public abstract class NetworkUtils {
    public static final boolean enabled = true;

    /**
     * 配列をカンマ区切りの文字列にする
     *
     * @param array 配列
     * @return 文字列
     */
    public static String joinInts(final int[] array) {
        // Joins with commas and no spaces, e.g. {1, 2, 3} gives "1,2,3"; a null array throws
        // NullPointerException.
        if (array.length == 0) {
            return "";
        }
        final StringBuilder concat = new StringBuilder();
        for (int i = 0; i < array.length; i++) {
            if (i != 0) {
                concat.append(",");
            }
            concat.append(array[i]);
        }
        return concat.toString();
    }

    /**
     * 文字列を指定文字数で切り詰める。
     *
     * @param source   元文字列
     * @param maxChars 最大文字数
     * @return 切り詰めた文字列。ただし、元文字列がnullの場合null。
     */
    public static String truncate(final String source, final int maxChars) {
        if (source == null) {
            return null;
        }

        // maxChars must not be negative, since substring then throws; "abcdef" with 4 gives
        // "abcd", and with 10 the source itself.
        if (source.length() > maxChars) {
            return source.substring(0, maxChars);
        } else {
            return source;
        }
    }


    /**
     * ネットワークが接続されているかどうかを確認する
     *
     * @param context Context
     * @return 接続されている場合true、されていない場合false
     */
    public static boolean isNetworkConnected(Context context) {
        if (context == null) {
            DebugLog.logDebug("b", "isNetworkConnected: Context is null.");
            return false;
        }

        // ACCESS_NETWORK_STATE　Permissionチェック
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_NETWORK_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            // ConnectivityManager queries need this permission, so without it the method reports
            // disconnected instead of failing.
            return false;
        }

        // getSystemService can return null, in which case no network is reported.
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }

        boolean result = false;

        // From Android 10 only the active network is considered, and it counts as connected if it
        // uses any of four transports; validation or internet capability is not checked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // モバイルネットワーク、Wi-Fi、Ethernet、Bluetoothが有効の場合
            Network network = cm.getActiveNetwork();
            if (null == network) {
                return false;
            }

            NetworkCapabilities nc = cm.getNetworkCapabilities(network);
            if (nc != null) {
                if (nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                        nc.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                        nc.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ||
                        nc.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)) {
                    result = true;
                }
            }

            DebugLog.logInfo("b", "isConnectedNetwork result:" + result);

            return result;
        } else {
            // Below Android 10 the deprecated NetworkInfo decides, and a missing active network
            // means not connected.
            @SuppressWarnings("deprecation")
            NetworkInfo ni = cm.getActiveNetworkInfo();
            if (ni == null) {
                return false;
            } else {
                return ni.isConnected();
            }
        }
    }

    /**
     * モバイルネットワークが接続されているかどうかを確認する
     *
     * @param context Context
     * @return 接続されている場合true、されていない場合false
     */
    @SuppressWarnings("deprecation")
    public static boolean isMobileConnected(Context context) {
        final boolean isMobileConnected;
        // context must be non-null and the service present; unlike isNetworkConnected, this method
        // has no guards.
        final ConnectivityManager conMan = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // モバイルネットワークが有効の場合
            final Network network = conMan.getActiveNetwork();
            if (network == null) {
                isMobileConnected = false;
            } else {
                final NetworkCapabilities networkCapabilities = conMan.getNetworkCapabilities(network);
                // True only when the active network carries a cellular transport, even if it also
                // has others.
                isMobileConnected = (networkCapabilities != null && networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR));
            }
        } else {
            final NetworkInfo networkInfo = conMan.getActiveNetworkInfo();
            // Below Android 10, both the TYPE_MOBILE type and the connected state are required.
            isMobileConnected = (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE && networkInfo.isConnected());
        }

        return isMobileConnected;
    }

    /**
     * Wifiネットワークが接続されているかどうかを確認する
     *
     * @param context Context
     * @return 接続されている場合true、されていない場合false
     */
    @SuppressWarnings("deprecation")
    public static boolean isWifiConnected(Context context) {
        final boolean isWifiConnected;
        final ConnectivityManager conMan = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Wi-Fi、Ethernet、Bluetoothが有効の場合
            final Network network = conMan.getActiveNetwork();
            if (network == null) {
                isWifiConnected = false;
            } else {
                final NetworkCapabilities networkCapabilities = conMan.getNetworkCapabilities(network);
                // On Android 10 and later, Ethernet and Bluetooth also count as Wi-Fi, while the
                // older branch accepts TYPE_WIFI only, so the same link can give different results
                // across versions.
                isWifiConnected = (networkCapabilities != null &&  (
                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ||
                                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)
                ));
            }
        } else {
            final NetworkInfo networkInfo = conMan.getActiveNetworkInfo();
            isWifiConnected = (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI && networkInfo.isConnected());
        }

        return isWifiConnected;
    }
}
