/*
 * Handles a received push token. An empty or null token reports failure to the holder, if there is
 * one, and stops. Otherwise it appends the stored update count to the base URL and adds the token
 * as did to parameters built from the context and device id. It then executes a timed request
 * whose listener reuses the same prefs, holder and context.
 */
package haas;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

public final class PreferenceUpdater implements EventTextUtil.TokenCallback {
    public final EventTextUtil.RegistrationCallback holder;
    public final PrefStore prefs;
    public final Context context;
    public final String deviceId;

    public PreferenceUpdater(EventTextUtil.RegistrationCallback holder, PrefStore prefs, Context context, String deviceId) {
        this.holder = holder;
        this.prefs = prefs;
        this.context = context;
        this.deviceId = deviceId;
    }

    @Override
    public final void onToken(String str) {
        if (CommonUtils2.isNullOrEmpty(str)) {
            if (this.holder != null) {
                this.holder.onFailed();
            }
            return;
        }
        // Defaults to 1 when no count has been stored; a stored count of 3 appends
        // &update_count=3.
        int updateCount = this.prefs.preferences.getInt("PREFERENCE_FCM_UPDATE_COUNT", 1);
        String url = AreaNameFormatter.baseUrl();
        url += "&update_count=" + updateCount;
        String str2 = this.deviceId;
        Context context = this.context;
        HashMap params = AreaNameFormatter.buildParams(context, str2);
        String body;
        // When no parameters are built, the body is null, which differs from the empty body left
        // when encoding fails.
        if (params != null) {
            // The token replaces any did entry that buildParams may already have put in the map.
            params.put("did", str);
            body = "";
            try {
                body = AreaNameFormatter.encodeParams(params);
            } catch (UnsupportedEncodingException unused) {
                // an encoding failure sends an empty body
            }
        } else {
            body = null;
        }
        AreaLoadListenerHolder request = new ContextTimeoutRequest(context, url, body);
        request.listener = new FcmRegistrationListener(this.prefs, this.holder, context);
        request.execute();
    }
}
