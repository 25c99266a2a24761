/*
 * Lifecycle observer that reacts to the shared UpdateStore result for a FragmentActivity. onCreate
 * subscribes an adapter-wrapped lambda to the store's updateResult LiveData. onStart inspects the
 * current value and either handles it directly or asks the store to dispatch. handleUpdateInfo
 * decides from the area type whether to start AppUpdate or show the update dialog, and queries
 * Adjust with a flag derived from that area.
 */
package haas;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.adjust.sdk.Adjust;

import jp.co.weltalin.android.emg.util.AppUpdate;
import jp.co.weltalin.android.forceupdate.vo.UpdateInfo;

public final class ForceUpdateHandler implements DefaultLifecycleObserver {
    /**
     * Only status ordinals 1 and 2 are handled. Ordinal 1 takes its area from updateInfo, ordinal
     * 2 from areaInfo, and any other ordinal does nothing. In both branches, an area other than
     * GDPR sets enabled to true; a GDPR area leaves it false and starts AppUpdate.
     */
    public static void handleUpdateInfo(FragmentActivity fragmentActivity, ResultWrapper result) {
        if (result == null) {
            return;
        }
        int ordinal = result.status.ordinal();
        AreaType gdpr = AreaType.GDPR;
        boolean enabled = false;
        if (ordinal != 1) {
            if (ordinal != 2) {
                return;
            }
            // Status 2 needs both a non-null areaInfo and a non-null area type; otherwise it
            // returns without touching Adjust or AppUpdate.
            ResponseInfo areaInfo = result.areaInfo;
            if (areaInfo != null) {
                AreaType areaType = areaInfo.areaType;
                if (areaType != null) {
                    if (areaType != gdpr) {
                        enabled = true;
                    }
                    Context applicationContext = fragmentActivity.getApplicationContext();
                    Adjust.isEnabled(applicationContext, new AdjustEnabledListener(enabled));
                    if (!enabled) {
                        AppUpdate.start(fragmentActivity);
                    }
                    return;
                }
            }
            return;
        }
        UpdateInfo updateInfo = (UpdateInfo) result.updateInfo;
        if (updateInfo != null) {
            AreaType areaType = updateInfo.areaType;
            // A missing area type counts as UNKNOWN, which is not GDPR, so a null type still
            // enables and shows the dialog.
            if ((areaType == null ? AreaType.UNKNOWN : areaType) != gdpr) {
                enabled = true;
            }
            Context applicationContext = fragmentActivity.getApplicationContext();
            Adjust.isEnabled(applicationContext, new AdjustEnabledListener(enabled));
            if (!enabled) {
                AppUpdate.start(fragmentActivity);
            } else {
                // Where the app is offered, the entry itself is shown.
                UpdateDialogFragment.show(fragmentActivity, updateInfo);
            }
        }
    }

    @Override
    public final void onStart(LifecycleOwner owner) {
        AreaType regionType = null;
        FragmentActivity fragmentActivity = owner instanceof FragmentActivity ? (FragmentActivity) owner : null;
        if (fragmentActivity == null) {
            return;
        }
        UpdateStore manager = UpdateStore.getInstance();
        ResultWrapper result = manager.updateResult.getValue();
        ResponseInfo areaInfo;
        AreaType type;
        // Dispatch is requested only when the areaInfo type is UNKNOWN, or when updateInfo's type
        // (null read as UNKNOWN) is UNKNOWN; every other case goes to handleUpdateInfo. For
        // example, with no stored result both checks see null, which is not UNKNOWN, so
        // handleUpdateInfo runs and returns at once without dispatching.
        if (result != null && (areaInfo = result.areaInfo) != null) {
            type = areaInfo.areaType;
        } else {
            type = null;
        }
        AreaType regionType2 = AreaType.UNKNOWN;
        if (type != regionType2) {
            if (result != null) {
                UpdateInfo updateInfo = (UpdateInfo) result.updateInfo;
                if (updateInfo != null) {
                    regionType = updateInfo.areaType;
                    if (regionType == null) {
                        regionType = regionType2;
                    }
                }
            }
            if (regionType != regionType2) {
                handleUpdateInfo(fragmentActivity, result);
                return;
            }
        }
        manager.dispatch();
    }

    @Override
    public final void onCreate(LifecycleOwner owner) {
        FragmentActivity fragmentActivity = owner instanceof FragmentActivity ? (FragmentActivity) owner : null;
        if (fragmentActivity == null) {
            return;
        }
        LiveData updateResult = UpdateStore.getInstance().updateResult;
        ForceUpdateLambda action = new ForceUpdateLambda(0, this, fragmentActivity);
        // Observing with the activity as the lifecycle owner makes LiveData drop this observer
        // when the activity is destroyed.
        updateResult.observe(fragmentActivity, new ObserverAdapter(action));
    }
}
