/*
 * Drives one location fix through a Handler on the calling thread's looper. run registers through
 * the subclass and posts the three timers, and each fix is written into the shared map. finish
 * tears everything down and reports once, whichever path reaches it first: the timeout, an
 * accurate fix, a failed registration or releaseResource.
 */
package jp.co.lorrara.networkreachability.task;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

import jp.co.lorrara.networkreachability.utils.DebugLog;

/**
 * Gets one location fix for the run and writes it into the shared map (currentLatitude,
 * currentLongitude, which LogNotifyTask requires). Subclasses register for updates in
 * isLocationAvailable and remove them in onLocationFound. Fixes are taken as they come; once
 * MIN_TIME_MS has passed a fix better than 30 m ends the task, LocationManagerStarter turns the
 * platform providers on when no fix has come by FALLBACK_MS, and TIMEOUT_MS ends it in any case.
 * Finishing counts as one of the process's mandatory tasks.
 */
public abstract class SingleLocationTask extends BaseTask implements LocationListener2 {
    public static final long MIN_TIME_MS = 5000L;
    public static final long FALLBACK_MS = 10000L;
    public static final long TIMEOUT_MS = 20000L;

    public final Context context;
    public final Map map;
    public LocationTaskListener listener;
    public final LocationListenerHolder locationTask;
    public volatile Location lastLocation;
    public volatile boolean stopAtAccuracy;
    public Handler handler;
    public boolean finished;

    public SingleLocationTask(Context context, Map map, LocationTaskListener listener) {
        this.context = context;
        this.map = map;
        this.listener = listener;
        this.locationTask = new LocationListenerHolder(context, this);
    }

    /**
     * Registers for location updates on the calling thread's looper; false when that is not
     * possible (no permission, no provider, no looper).
     */
    public abstract boolean isLocationAvailable(Context context);

    /**
     * Removes the updates that isLocationAvailable registered.
     */
    public abstract void onLocationFound();

    @Override
    public final void run() {
        if (stopped) {
            return;
        }
        DebugLog.logInfo("a0", "run");
        // Registration comes first. By its contract a thread without a looper returns false here,
        // so the Handler below is never built on a null looper, and a failure still finishes the
        // task so the process is not left waiting.
        if (!isLocationAvailable(context)) {
            finish();
            return;
        }
        handler = new Handler(Looper.myLooper());
        // All three timers share this handler, so finish cancels them together with one
        // removeCallbacksAndMessages(null).
        handler.postDelayed(new MinTimeElapsedRunnable(this), MIN_TIME_MS);
        handler.postDelayed(new LocationManagerStarter(this), FALLBACK_MS);
        handler.postDelayed(new TimeoutRunnable(this), TIMEOUT_MS);
    }

    public final void onLocationUpdate(Location location) {
        if (location == null || finished) {
            return;
        }
        DebugLog.logInfo("a0", "location:" + location.getLatitude() + "," + location.getLongitude()
                + " accuracy:" + location.getAccuracy());
        lastLocation = location;
        map.put("currentLatitude", location.getLatitude());
        map.put("currentLongitude", location.getLongitude());
        // The limit is strictly under 30 m: a 30.0 m fix keeps the task listening, while a 12 m
        // fix after the minimum time ends it.
        if (stopAtAccuracy && location.getAccuracy() < 30.0f) {
            finish();
        }
    }

    /**
     * Stops all updates and timers and reports the task as finished, once.
     */
    public final void finish() {
        // The check and the set happen under one lock, so when a timer, an accurate fix and
        // releaseResource race here the teardown still runs only once.
        synchronized (this) {
            if (finished) {
                return;
            }
            finished = true;
        }
        DebugLog.logInfo("a0", "finish");
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        onLocationFound();
        locationTask.stopUpdates();
        // The listener is read once into a local, so a releaseResource clearing the field cannot
        // slip between the null check and the call; a stopped task is cleaned up but not reported.
        LocationTaskListener listener = this.listener;
        if (listener != null && !stopped) {
            ((TaskCallback) listener).onTaskFinished();
        }
    }

    @Override
    public void releaseResource() {
        // The listener is cleared before finish, so a released task unregisters and cancels its
        // timers without counting as finished.
        listener = null;
        finish();
    }
}
