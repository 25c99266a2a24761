/*
 * Each check ends in exactly one of the two calls: onUpdate with the entry, onError with the
 * failure.
 */
package haas;

import jp.co.weltalin.android.forceupdate.vo.UpdateInfo;

/** Told on the main thread how an update check ended: the entry to show, or why there is none. */
public interface UpdateCallback {
    void onUpdate(UpdateInfo info);

    void onError(ErrorInfo error);
}
