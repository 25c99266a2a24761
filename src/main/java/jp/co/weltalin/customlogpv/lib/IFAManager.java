/*
 * Derives a B-cookie seed from a device identifier. It prefers the advertising ID, falls back to
 * the Android ID, and uses a fixed constant when the Android ID is null. The chosen ID is combined
 * with the HASHSTRING text through StatusMapper.combine and hashed with SHA-1 into a 40-digit hex
 * string.
 */
package jp.co.weltalin.customlogpv.lib;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import haas.StatusMapper;

import java.math.BigInteger;
import java.security.MessageDigest;

public class IFAManager {
    private static final String ANDROID_ID_EMULATOR = "9774d56d682e549c";
    private static final String HASHSTRING = "ysmaudid";

    public static String getBCookieSeed(Context context) {
        String id = getSeedId(context);
        if (id == null) {
            return null;
        }
        return hashWithSHA1(id);
    }

    private static String getSeedId(Context context) {
        String advertiseingId = PlayServices.getAdvertisingId(context);
        // An empty string means PlayServices could not get an advertising ID, so only a non-empty
        // value is used.
        if (!TextUtils.isEmpty(advertiseingId)) {
            PvLibLog.debug("BCookie Seed is : Advertising ID");
            return advertiseingId;
        }
        PvLibLog.debug("BCookie Seed is : Android ID");
        return getAndroidId(context);
    }

    private static String getAndroidId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
        if (isEmulator(androidId)) {
            PvLibLog.debug("ANDROID_ID is 9774d56d682e549c (dummy)");
            return "9774d56d682e549c";
        }
        PvLibLog.debug("ANDROID_ID is " + androidId);
        return androidId;
    }

    /**
     * Only a null ID takes this branch. A non-null ID is returned unchanged, even if it equals the
     * constant.
     */
    private static boolean isEmulator(String androidId) {
        return androidId == null;
    }

    private static String hashWithSHA1(String str) {
        String result = hashCon(StatusMapper.combine(str, "ysmaudid"), "SHA-1", "%040x");
        PvLibLog.debug("Hashed ID is " + result);
        return result;
    }

    /**
     * Returns null when the input is null or empty, or when hashing throws; the exception is
     * logged as a warning.
     */
    private static String hashCon(String data, String hashAlg, String stringFormat) {
        String result = null;
        if (data != null && data.length() > 0) {
            try {
                MessageDigest md = MessageDigest.getInstance(hashAlg);
                md.update(data.getBytes(), 0, data.length());
                // The positive BigInteger drops leading zero bytes, so the zero padding in the
                // format restores the full width. For SHA-1's 20 bytes, a digest starting with
                // 0x00 would otherwise print as 38 hex digits instead of 40.
                result = String.format(stringFormat, new Object[]{new BigInteger(1, md.digest())});
            } catch (Exception e) {
                PvLibLog.warn("Could not generate hash of " + data, e);
            }
        }
        PvLibLog.debug("create hash : " + result);
        return result;
    }
}
