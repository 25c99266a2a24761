/*
 * Declares the callbacks a notification handler implements: show, cancel, schedule and update a
 * notification for an event at a priority, clear all, and react to actions and received events.
 */
package haas;

import android.content.Context;

import jp.co.weltalin.android.emg.model.EventInfo;

public interface AlertHandler {
    void showNotification(Context context, EventInfo event, int priority);
    void cancelNotification(Context context, EventInfo event, int priority);
    void clearNotifications(Context context);
    void scheduleNotification(Context context, EventInfo event, int priority);
    void updateNotification(Context context, EventInfo event, int priority);
    void onAction(String action, EventInfo event);
    void onEventReceived(EventInfo event);
}
