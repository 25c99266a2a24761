/*
 * Stand-in: the page-view request of the customlogpv library goes to the maker's ad/page-view
 * server, which this build cannot reach. This plain stand-in does no network call: it hands the
 * request's cookie holder the shared B cookie already stored on the device, if any, and tells the
 * listener success; with none stored it tells the listener the request failed (HTTP_ERROR).
 */
package jp.co.weltalin.customlogpv.lib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import jp.co.weltalin.customlogpv.YJPvErrorInfo;
import jp.co.weltalin.customlogpv.YJPvRequestListener;
import jp.co.weltalin.customlogpv.YJPvSharedBCookieListener;

public class PvRequestThread implements Runnable {
    private final Context mContext;
    private final EICookie mBCookie;
    private final YJPvRequestListener mListener;

    public PvRequestThread(Context context, String appliId, String apos, EICookie bCookie, UserAgent userAgent,
            YJPvRequestListener listener, YJPvSharedBCookieListener sharedBCookieListener) {
        mContext = context;
        mBCookie = bCookie;
        mListener = listener;
    }

    @Override
    public void run() {
        final String stored = EICookie.getSharedBCookie(mContext);
        if (stored != null && mBCookie != null) {
            mBCookie.setBCookie(stored);
        }
        if (mListener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (stored != null) {
                    mListener.requestSuccess();
                } else {
                    mListener.requestFailed(new YJPvErrorInfo(YJPvErrorInfo.HTTP_ERROR, "page-view server not available"));
                }
            }
        });
    }
}
