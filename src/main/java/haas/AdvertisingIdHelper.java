/*
 * Reads the device advertising ID and its limit-ad-tracking flag into public fields, using the
 * context taken from the CustomLogPrivate singleton at construction. fetchAdvertisingId must run
 * off the main thread. On the main thread, or when the lookup throws, both fields are reset to
 * null, so callers should treat null as unknown.
 */
package haas;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import jp.co.weltalin.android.customlog.CustomLogPrivate;
import jp.co.weltalin.android.customlog.CustomLogUtil;

public final class AdvertisingIdHelper {

    public Context context = null;

    public String advertisingId = null;
    public Boolean limitAdTracking = null;

    public AdvertisingIdHelper() {
        // コンテキスト保持
        context = CustomLogPrivate.getInstance().context;
    }

    public final void fetchAdvertisingId() {
        try {
            // MainThread判定
            if (Looper.myLooper() != Looper.getMainLooper()) {
                try {
                    // advertisingId情報取得
                    AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
                    // A null Info leaves both fields as they were, because the return below skips
                    // the reset.
                    if (adInfo != null) {
                        advertisingId = adInfo.getId();
                        limitAdTracking = adInfo.isLimitAdTrackingEnabled();
                        CustomLogUtil.debugLog();
                    }
                    return;
                } catch (Exception e) {
                    // DEBUG情報
                    CustomLogUtil.warnLog();
                    CustomLogUtil.exceptionLog(e);
                    CustomLogUtil.debugLog();
                }
            } else {
                // DEBUG情報
                CustomLogUtil.warnLog();
            }
            // advertisingId、limitAdTrackingともに初期値をセットしておく
            advertisingId = null;
            limitAdTracking = null;

        } catch (Throwable t) {
            // DEBUG情報
            CustomLogUtil.debugLog();
            CustomLogUtil.exceptionLog(t);
            CustomLogUtil.debugLog();
            advertisingId = null;
            limitAdTracking = null;
        }
    }
}
