package haas;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import androidx.core.content.ContextCompat;
import kotlin.comparisons.ComparisonsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import jp.co.weltalin.yconnect.sdk.R;
import jp.co.weltalin.yconnect.sso.CustomizeViewInfo;

/**
 * Small helpers that the decompiled callers reach under this one name: coroutine interception,
 * permission and JSON look-ups, value comparison.
 */
public final class ContinuationUtil {
    /** Which of the merged helpers this instance stood for in its caller. */
    public final int kind;

    public ContinuationUtil(int kind) {
        this.kind = kind;
    }

    /** The continuation wrapped by its context's dispatcher, as Kotlin's intercepted(). */
    public static <T> Continuation<T> intercepted(Continuation<T> continuation) {
        return IntrinsicsKt.intercepted(continuation);
    }

    public static int checkSelfPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }

    /** The string under the key, or null when the object is null or has no such string. */
    public static String getStringOrNull(JSONObject json, String key) {
        if (json == null) {
            return null;
        }
        try {
            return json.getString(key);
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * The deep-link login's account choice page (ShowUserSelectViewActivity): the template
     * appsso_select_yid with the SDK's style, the app's title, message and logo
     * (CustomizeViewInfo under "customViewInfo"; the title defaults to the SDK's), and the two
     * accounts' aliases ("alias_src" of the deep link, "alias_dst" signed in), whose links answer
     * through alert("login_src") and alert("login_dst").
     */
    public static String buildHtmlContent(Context context, Bundle args) throws IOException {
        CustomizeViewInfo info = (CustomizeViewInfo) args.getSerializable("customViewInfo");
        if (info == null) {
            info = new CustomizeViewInfo();
        }
        String title = TextUtils.isEmpty(info.titleText) ? context.getString(R.string.appsso_select_yid_title) : info.titleText;
        String logo = TextUtils.isEmpty(info.logoUrl) ? "" : "<img src=\"" + TextUtils.htmlEncode(info.logoUrl) + "\" alt=\"\">";
        return readRaw(context, R.raw.appsso_select_yid)
                .replace("%css", readRaw(context, R.raw.appsso_style))
                .replace("%logo", logo)
                .replace("%title", TextUtils.htmlEncode(title))
                .replace("%message", TextUtils.htmlEncode(info.messageText == null ? "" : info.messageText))
                .replace("%alias_src", TextUtils.htmlEncode(String.valueOf(args.getString("alias_src"))))
                .replace("%alias_dst", TextUtils.htmlEncode(String.valueOf(args.getString("alias_dst"))));
    }

    private static String readRaw(Context context, int id) throws IOException {
        try (InputStream in = context.getResources().openRawResource(id)) {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            int read;
            while ((read = in.read(chunk)) != -1) {
                buffer.write(chunk, 0, read);
            }
            return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    public static boolean equalsJoin(int value, int other) {
        return value == other;
    }

    public static boolean matchesValue(int value, int other) {
        return value == other;
    }

    /** Compares two comparable values; null is less than any value. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static int compareValues(Comparable first, Comparable second) {
        return ComparisonsKt.compareValues(first, second);
    }
}
