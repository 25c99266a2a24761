/*
 * Tracks whether device storage is in its OK state by listening for the storage OK and LOW
 * broadcasts. The initial value comes from the sticky broadcast returned when a null receiver is
 * registered. Later broadcasts update the state through setState: true for OK, false for LOW.
 */
package haas;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public final class StorageStatusReceiver extends BroadcastStateTracker {
    public StorageStatusReceiver(Context context, TaskExecutor scheduler) {
        super(context, scheduler);
    }

    @Override
    public final IntentFilter getIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.DEVICE_STORAGE_OK");
        intentFilter.addAction("android.intent.action.DEVICE_STORAGE_LOW");
        return intentFilter;
    }

    // Without a sticky storage broadcast the storage is taken as not low.
    @Override
    public final Object readInitialState() {
        IntentFilter filter = getIntentFilter();
        // Registering a null receiver does not listen; it only returns the last sticky broadcast
        // matching the filter, or null if there is none.
        Intent registerReceiver = appContext.registerReceiver(null, filter);
        boolean storageOk = true;
        if (registerReceiver != null && registerReceiver.getAction() != null) {
            String action = registerReceiver.getAction();
            if (action != null) {
                int hashCode = action.hashCode();
                // Hash codes are compared first and equals confirms the string. Any action other
                // than the OK action, the LOW one included, leaves the state false.
                if (hashCode != -1181163412) {
                    if (hashCode != -730838620 || !action.equals("android.intent.action.DEVICE_STORAGE_OK")) {
                        storageOk = false;
                    }
                } else {
                    action.equals("android.intent.action.DEVICE_STORAGE_LOW");
                    storageOk = false;
                }
            } else {
                storageOk = false;
            }
        }
        return storageOk;
    }

    @Override
    public final void onBroadcastReceive(Intent intent) {
        if (intent.getAction() == null) {
            return;
        }
        Scheduler scheduler = Scheduler.getInstance();
        int tagId = StorageTrackerConstants.TAG_ID;
        intent.getAction();
        scheduler.getClass();
        String action = intent.getAction();
        // Actions other than OK and LOW leave the state unchanged here, whereas readInitialState
        // treats them as not OK.
        if (action != null) {
            int hashCode = action.hashCode();
            if (hashCode != -1181163412) {
                if (hashCode == -730838620 && action.equals("android.intent.action.DEVICE_STORAGE_OK")) {
                    setState(Boolean.TRUE);
                }
            } else if (action.equals("android.intent.action.DEVICE_STORAGE_LOW")) {
                setState(Boolean.FALSE);
            }
        }
    }
}
