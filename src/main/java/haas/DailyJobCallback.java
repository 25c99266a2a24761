/*
 * Ends a daily background job once an area list download reports back through the listener. On
 * success it saves the parsed response and refreshes the stored area list, then ends the job; on
 * error it only ends the job.
 */
package haas;

import android.content.Context;

import jp.co.weltalin.android.emg.service.DailyJobService;

/**
 * エリア情報の更新流れ
 */
public final class DailyJobCallback implements AreaLoadListenerHolder.DownloadListener {
    public final TypeListUpdateTask jobData;
    public final Context context;
    public final DailyJobService.JobTask jobCallback;
    public DailyJobCallback(TypeListUpdateTask jobData, Context context, DailyJobService.JobTask jobCallback) {
        this.jobData = jobData;
        this.context = context;
        this.jobCallback = jobCallback;
    }

    /**
     * The response is saved and the area list updated before jobFinished, so the job is released
     * only after both writes. Passing false asks the system not to reschedule it.
     */
    @Override
    public final void onComplete() {
        final TypeListParser typeListParser = jobData.typeListParser;
        final Context context = this.context;
        CommonUtils2.saveApiResponse(context, typeListParser);
        AreaStore.updateAreaList(context, typeListParser.area, typeListParser.url);
        jobCallback.service.jobFinished(jobCallback.params, false);
    }

    /**
     * Neither code is inspected: every failure ends the job the same way, with no retry and
     * nothing saved.
     */
    @Override
    public final void onError(int resultCode, int httpStatus) {
        jobCallback.service.jobFinished(jobCallback.params, false);
    }
}
