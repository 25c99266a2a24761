/*
 * Static state shared by the loop runnables and the handler callback; the Handler is created at
 * class load and binds to the Looper of that thread.
 */
package jp.co.lorrara.networkreachability.service;

import android.content.Context;
import android.os.Handler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * ループ実行用のHandlerと関連する状態を保持する。
 */
public abstract class ServiceScheduledExecutor {

    public static WeakReference<Context> serviceRef;

    public static final ArrayList pending = new ArrayList<>();

    public static final Handler handler = new Handler(new ScheduleHandlerCallback());

    public static final StopLoggingListener listener = new StopLoggingListener();
}
