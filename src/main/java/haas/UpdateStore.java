/*
 * One eagerly created singleton implements the callback, so every check, first or repeated, posts
 * into the same LiveData. start saves the application, hooks every new activity and runs dispatch;
 * dispatch does nothing until start has run. Results arrive through the two callback methods,
 * which call setValue and so must be invoked on the main thread.
 */
package haas;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import jp.co.weltalin.android.emg.application.BousaiApplication;
import jp.co.weltalin.android.forceupdate.vo.UpdateInfo;

/**
 * The app's update check: started with the Application, it runs UpdateChecker against the list
 * address (UpdateDependencies.listUrl) and keeps the outcome in updateResult, which each screen's
 * region gate (ForceUpdateHandler) observes; dispatch() runs the check again.
 */
public final class UpdateStore implements UpdateCallback {
    private static final UpdateStore INSTANCE = new UpdateStore();

    public final MutableLiveData<ResultWrapper> updateResult = new MutableLiveData<>();
    /** The id of the entry whose dialog was closed with its close button; it is not shown again. */
    public String dismissedId;
    /**
     * Null until start runs; dispatch treats it as the sign that checking may begin.
     */
    private BousaiApplication application;

    public static UpdateStore getInstance() {
        return INSTANCE;
    }

    /** Puts the region gate on each screen the app creates and runs the first check. */
    public void start(BousaiApplication app) {
        this.application = app;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Only activities that are LifecycleOwners get the gate; a plain Activity is
                // skipped.
                if (activity instanceof LifecycleOwner) {
                    ((LifecycleOwner) activity).getLifecycle().addObserver(new ForceUpdateHandler());
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
        dispatch();
    }

    /** Runs the check (again) off the main thread, with the list address as set now. */
    public void dispatch() {
        if (application == null) {
            return;
        }
        // A fresh checker and dependencies on each run, so every dispatch rereads listUrl.
        UpdateChecker checker = new UpdateChecker(application, UpdateDependencies.create());
        UpdateChecker.executor.execute(new UpdateCheckTask(checker, this));
    }

    @Override
    public void onUpdate(UpdateInfo info) {
        // Each result replaces the previous one, so observers that attach later see only the most
        // recent outcome.
        updateResult.setValue(new ResultWrapper(ResultWrapper.Status.UPDATE, info, null));
    }

    @Override
    public void onError(ErrorInfo error) {
        // Only the error's responseInfo is kept; its message and cause do not reach observers.
        updateResult.setValue(new ResultWrapper(ResultWrapper.Status.AREA, null, error.responseInfo));
    }
}
