package haas;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.adjust.sdk.Adjust;

import jp.co.weltalin.android.forceupdate.vo.UpdateInfo;

public final class ForceUpdateHandler implements ForceUpdateContract {
    /**
     * Status ordinal 1 reads the area from updateInfo and ordinal 2 from areaInfo; other statuses
     * do nothing.
     */
    public static void handleUpdateInfo(FragmentActivity fragmentActivity, ResultWrapper result) {
        if (result == null) {
            return;
        }
        int ordinal = result.status.ordinal();
        RegionType gdpr = RegionType.GDPR;
        boolean enabled = false;
        if (ordinal != 1) {
            if (ordinal != 2) {
                return;
            }
            AreaInfo areaInfo = result.areaInfo;
            if (areaInfo != null) {
                RegionType areaType = areaInfo.areaType;
                if (areaType != null) {
                    // Any non-GDPR area enables tracking; GDPR disables it and shows the dialog.
                    if (areaType != gdpr) {
                        enabled = true;
                    }
                    Context applicationContext = fragmentActivity.getApplicationContext();
                    Adjust.isEnabled(applicationContext, new EnabledCallback(enabled));
                    if (!enabled) {
                        FragmentManager supportFragmentManager = fragmentActivity.getSupportFragmentManager();
                        // The dialog is skipped when the manager's state is already saved or a
                        // dialog with the same tag exists, avoiding duplicates.
                        if (supportFragmentManager.O() || supportFragmentManager.D("NotAvailableAreaDialog") != null) {
                            return;
                        }
                        new NotAvailableAreaDialog().show(supportFragmentManager, "NotAvailableAreaDialog");
                    }
                    return;
                }
            }
            return;
        }
        UpdateInfo updateInfo = (UpdateInfo) result.updateInfo;
        if (updateInfo != null) {
            RegionType areaType = updateInfo.areaType;
            // A missing area type here is treated as UNKNOWN, which is not GDPR, so tracking is
            // enabled.
            if ((areaType == null ? RegionType.UNKNOWN : areaType) != gdpr) {
                enabled = true;
            }
            Context applicationContext = fragmentActivity.getApplicationContext();
            Adjust.isEnabled(applicationContext, new EnabledCallback(enabled));
            if (!enabled) {
                FragmentManager supportFragmentManager = fragmentActivity.getSupportFragmentManager();
                if (!supportFragmentManager.O() && supportFragmentManager.D("NotAvailableAreaDialog") == null) {
                    new NotAvailableAreaDialog().show(supportFragmentManager, "NotAvailableAreaDialog");
                }
            }
        }
    }

    @Override
    public final void checkForceUpdate(ActivityHost owner) {
        RegionType regionType = null;
        FragmentActivity fragmentActivity = owner instanceof FragmentActivity ? (FragmentActivity) owner : null;
        if (fragmentActivity == null) {
            return;
        }
        TaskOwner manager = TaskOwner.Companion.instance;
        ResultWrapper result = manager.updateResult.getValue();
        AreaInfo areaInfo;
        RegionType type;
        if (result != null && (areaInfo = result.areaInfo) != null) {
            type = areaInfo.areaType;
        } else {
            type = null;
        }
        RegionType regionType2 = RegionType.UNKNOWN;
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
    public final void observeUpdateInfo(ActivityHost owner) {
        FragmentActivity fragmentActivity = owner instanceof FragmentActivity ? (FragmentActivity) owner : null;
        if (fragmentActivity == null) {
            return;
        }
        LiveValue updateResult = TaskOwner.Companion.instance.updateResult;
        ForceUpdateLambda action = new ForceUpdateLambda(0, this, fragmentActivity);
        updateResult.observe(fragmentActivity, new ObserverAdapter(action));
    }
}
