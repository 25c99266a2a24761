/*
 * Reacts to the end of a type-list download for the top activity. On completion it stores the
 * parsed response, updates the area list from its area and url fields, and then routes from the
 * intent. On error it routes at once and records the current time in the updateTime preferences
 * under typeList.
 */
package haas;

import jp.co.weltalin.android.emg.view.TopActivity;

public final class TopActivityCallbacks implements AreaLoadListenerHolder.DownloadListener
{
    public final TopActivity activity;

    public TopActivityCallbacks(final TopActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete() {
        final TopActivity activity = this.activity;
        final TypeListUpdateTask splashAd = activity.splashAd;
        // With no download task, completion does nothing, not even routing.
        if (splashAd == null) {
            return;
        }
        final TypeListParser response = splashAd.typeListParser;
        CommonUtils2.saveApiResponse(activity.getApplicationContext(), response);
        AreaStore.updateAreaList(activity.getApplicationContext(), response.area, response.url);
        activity.routeFromIntent();
    }

    @Override
    public final void onError(final int resultCode, final int httpStatus) {
        final TopActivity activity = this.activity;
        activity.routeFromIntent();
        new PrefStore(activity.getApplicationContext(), "updateTime").putLong(System.currentTimeMillis(), "typeList");
    }
}
