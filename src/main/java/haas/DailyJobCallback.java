package haas;

import android.content.Context;

import jp.co.weltalin.android.emg.service.DailyJobService;
import jp.co.weltalin.android.emg.service.DailyJobService$JobTask;

/**
 * エリア情報の更新流れ
 */
public final class DailyJobCallback implements AreaLoadListenerHolder.DownloadListener {
    public final AreaJobData jobData;
    public final Context context;
    public final DailyJobService$JobTask jobCallback;
    public DailyJobCallback(AreaJobData jobData, Context context, DailyJobService$JobTask jobCallback) {
        this.jobData = jobData;
        this.context = context;
        this.jobCallback = jobCallback;
    }

    @Override
    public final void onDownloaded() {
        final TypeListParser typeListParser = jobData.typeListParser;
        final Context context = this.context;
        // The response is saved and the area list updated before the job is reported finished.
        CommonUtils2.saveApiResponse(context, typeListParser);
        AreaStore.updateAreaList(context, typeListParser.area, typeListParser.url);
        // wantsReschedule is false on both paths, so a failed download is not retried by
        // JobScheduler. It waits for the next scheduled run.
        jobCallback.service.jobFinished(jobCallback.jobId, false);
        int serviceJobId = DailyJobService.JOB_ID;
    }

    @Override
    public final void onFailed(int i, int i2) {
        jobCallback.service.jobFinished(jobCallback.jobId, false);
        int serviceJobId = DailyJobService.JOB_ID;
    }
}
