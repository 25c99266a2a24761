/*
 * Builds an identifier from the EI cookie and FCM UUID by hashing their combination with SHA-256
 * into lowercase hex and passing that through md5, then keeps it in a static cache for later
 * calls.
 */
package haas;

import android.content.Context;

import kotlin.text.Charsets;

import java.security.MessageDigest;
import java.util.Arrays;

import jp.co.weltalin.android.customlog.CustomLogEICookieManager;

public final class UserIdHasher {
    public static String cachedHash;
    public static final UserIdHasher INSTANCE = new UserIdHasher();

    public static String getHashedId(Context context) {
        Intrinsics.checkNotNullParameter("context", context);
        String str = cachedHash;
        // The cookie and UUID are read only while nothing is cached; later calls return the cached
        // value.
        if (str == null) {
            String source = StatusMapper.combine(new CustomLogEICookieManager(context).getEICookie(), EventTextUtil.getOrCreateFcmUuid(context));
            UserIdHasher userIdHasher = INSTANCE;
            userIdHasher.getClass();
            try {
                MessageDigest instance = MessageDigest.getInstance("SHA-256");
                byte[] bytes = source.getBytes(Charsets.UTF_8);
                Intrinsics.checkNotNullExpressionValue("getBytes(...)", bytes);
                instance.update(bytes);
                byte[] digest = instance.digest();
                StringBuilder sb = new StringBuilder(digest.length * 2);
                int length = digest.length;
                for (int i = 0; i < length; i++) {
                    // Masking with 255 maps a signed byte to 0..255 and %02x pads to two hex
                    // digits, e.g. byte -1 becomes "ff", so a 32-byte digest gives 64 characters.
                    sb.append(String.format("%02x", Arrays.copyOf(new Object[]{Integer.valueOf(digest[i] & 255)}, 1)));
                }
                String hex = sb.toString();
                Intrinsics.checkNotNullExpressionValue("toString(...)", hex);
                source = hex;
            } catch (Exception e) {
                Logger.logError(e);
            }
            str = jp.co.weltalin.android.haas.storevisit.common.util.MD5Kt.md5(source);
        }
        cachedHash = str;
        return str;
    }
}
