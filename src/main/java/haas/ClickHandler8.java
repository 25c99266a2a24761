/*
 * Dispatches clicks for several screens through one listener: the kind fixed at construction picks
 * a case, and each case casts target to the screen or presenter type it works on. Cases 0 to 5
 * cover sharing from the detail screen, the notification sound test, flipping a settings toggle,
 * opening settings from the bottom navigation, a search view call and skipping the settings
 * tutorial. Any other kind closes a voice screen's controller. Several cases write a click log
 * through ClickLogHelper or a CustomLogSender around their action. A target whose type does not
 * match its kind fails with a ClassCastException at the cast.
 */
package haas;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.search.SearchView;

import java.util.HashMap;

import jp.co.weltalin.android.emg.ui.settings.NationalSettingsActivity;
import jp.co.weltalin.android.emg.ui.tutorial.EntranceTutorialActivity;
import jp.co.weltalin.android.emg.ui.tutorial.SettingsTutorialActivity;
import jp.co.weltalin.android.emg.view.DetailActivity;
import jp.co.weltalin.android.emg.view.LevelActivity;
import jp.co.weltalin.android.emg.view.SettingsActivity;

public final class ClickHandler8 implements View.OnClickListener {
    /**
     * Selects the branch in onClick; values 0 to 5 have their own branches and every other value
     * falls to the default branch.
     */
    public final int kind;
    /**
     * The object the chosen branch acts on; its runtime type must match the cast in that branch.
     */
    public final Object target;

    public ClickHandler8(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                int defaultValue = DetailActivity.DEFAULT_VALUE;
                DetailActivity detailActivity = (DetailActivity) this.target;
                // The share click is logged before shareEvent runs, so it is recorded even if
                // sharing then throws.
                ClickLogHelper.logClick(detailActivity.customLogSender, "navi", "shrinfo", "0", null);
                detailActivity.shareEvent();
                return;
            case 1:
                LevelActivity levelActivity = (LevelActivity) this.target;
                // Ignores the click while CommonUtils2.isDialogShowing reports the earlier test
                // dialog as showing, so repeated taps cannot stack dialogs.
                if (!CommonUtils2.isDialogShowing(levelActivity.testDialog)) {
                    ClickLogHelper.logClick(levelActivity.customLogSender, "test", "testbtn", "0", null);
                    PrefStore prefStore = new PrefStore(levelActivity.getApplicationContext());
                    // Once the flag is stored, a click plays the test notification directly with
                    // no dialog.
                    if (prefStore.preferences.getBoolean("SOUND_TEST_1st_HAS_DONE", false)) {
                        levelActivity.testNotification();
                        return;
                    }
                    // The flag is stored before the dialog appears, so the dialog is not offered
                    // again even if the user cancels it.
                    prefStore.putBoolean("SOUND_TEST_1st_HAS_DONE", true);
                    AlertDialog.Builder createDialogBuilder = levelActivity.createDialogBuilder(
                            "\u8a2d\u5b9a\u3057\u305f\u901a\u77e5\u97f3\u306e\u78ba\u8a8d", (String) null, false);
                    createDialogBuilder.setMessage("\u8a2d\u5b9a\u3055\u308c\u305f\u901a\u77e5\u97f3\u306e\u78ba\u8a8d\u3092\u884c\u3044\u307e\u3059\u3002");
                    // The activity itself receives both button clicks and key events, so its own
                    // handlers decide what each choice does.
                    createDialogBuilder.setPositiveButton(levelActivity.getResources().getString(2131886204), levelActivity);
                    createDialogBuilder.setNegativeButton(levelActivity.getResources().getString(2131886184), levelActivity);
                    createDialogBuilder.setOnKeyListener(levelActivity);
                    // Keeping the dialog in testDialog lets the guard above see it on the next
                    // click.
                    levelActivity.testDialog = createDialogBuilder.create();
                    levelActivity.attachBackDismiss(levelActivity.testDialog);
                    levelActivity.testDialog.setCanceledOnTouchOutside(false);
                    levelActivity.testDialog.show();
                    return;
                }
                return;
            case 2:
                NationalSettingsActivity nationalSettingsActivity = (NationalSettingsActivity) this.target;
                int defaultInt = NationalSettingsActivity.DEFAULT_INT;
                NationalSettingsActivity settingsView = nationalSettingsActivity.getPresenter().view;
                // Passes the opposite of the switch's current state, e.g. a checked switch is set
                // to unchecked.
                settingsView.setToggleChecked(!settingsView.getBinding().toggleSwitch.isChecked());
                return;
            case 3:
                BottomNavigationFragment bottomNavigationFragment = (BottomNavigationFragment) this.target;
                BottomNavigationPresenter bottomNavigationPresenter = bottomNavigationFragment.presenter;
                if (bottomNavigationPresenter != null) {
                    // Does nothing when the settings tab is already current or when
                    // CommonUtils2.isDue(1000L) returns false.
                    if (NavigationId.SETTING != bottomNavigationPresenter.currentNavigation && CommonUtils2.isDue(1000L)) {
                        RegionSettings regionSettings = bottomNavigationPresenter.regionStore.getSettings();
                        boolean quakeRegistered = false;
                        // Both flags stay false when no region settings are stored; each becomes
                        // true only if that kind of region is registered.
                        boolean floodRegistered = regionSettings != null && regionSettings.hasFloodRegion();
                        if (regionSettings != null && regionSettings.hasQuakeRegion()) {
                            quakeRegistered = true;
                        }
                        NavigationTab tab = bottomNavigationPresenter.tabStore.getCurrentTab();
                        if (tab != null) {
                            PreferenceStore.Entry entry = tab.logEntry;
                            String value = entry.key.getValue();
                            String num = Integer.toString(entry.position);
                            // The log carries the tab's entry key value, its position as text
                            // (position 3 becomes "3") and the two registration flags as "1" or
                            // "0".
                            HashMap<String, String> hashMap = new HashMap<>();
                            hashMap.put("tlflreg", floodRegistered ? "1" : "0");
                            hashMap.put("tleqreg", quakeRegistered ? "1" : "0");
                            ClickLogHelper.logClick(tab.customLogSender, tab.section, value, num, hashMap);
                        }
                        // Until the environment reports completion, the entrance tutorial opens
                        // instead and the settings screen is not started.
                        if (!bottomNavigationPresenter.env.isCompleted()) {
                            int initialState = EntranceTutorialActivity.INITIAL_STATE;
                            EntranceTutorialActivity.Companion.start(bottomNavigationPresenter.context);
                            return;
                        }
                        // Settings is started from the fragment; the transition is then overridden
                        // only if the fragment still has an activity.
                        bottomNavigationPresenter.fragment.startActivity(new Intent(bottomNavigationPresenter.fragment.getActivity(), SettingsActivity.class));
                        FragmentActivity activity = bottomNavigationPresenter.fragment.getActivity();
                        if (activity != null) {
                            DesignDoubleCheck.overrideActivityTransition(activity, 0, 2130771996);
                        }
                    }
                } else {
                    // When the presenter is null, RH.k is called with its name and throw null
                    // follows, raising a NullPointerException if reached.
                    RH.k("presenter");
                    throw null;
                }
                return;
            case 4:
                int searchViewValue = SearchView.U;
                ((SearchView) this.target).k();
                return;
            case 5:
                SettingsTutorialActivity settingsTutorialActivity = (SettingsTutorialActivity) this.target;
                int defaultIndex = SettingsTutorialActivity.DEFAULT_INDEX;
                SettingsTutorialPresenter presenter = settingsTutorialActivity.presenter;
                if (presenter != null) {
                    // The tutorial is marked skipped and settings shown before the settings are
                    // saved and the tutorial closed; the skip click is logged last.
                    TutorialFlags flags = presenter.flags;
                    flags.markSkipped();
                    flags.markSettingsShown();
                    presenter.activity.saveSettings();
                    presenter.activity.closeTutorial();
                    settingsTutorialActivity.customLogSender.logClick("", "setting", "skipbtn", "0");
                    return;
                }
                // Same null-presenter handling as the navigation branch.
                RH.k("presenter");
                throw null;
            default:
                // Every kind other than 0 to 5 lands here, so target must be a VoiceUiScreen for
                // those values.
                VoiceUiScreen voiceUiScreen = (VoiceUiScreen) this.target;
                RH.f("this$0", voiceUiScreen);
                voiceUiScreen.controller.close();
                return;
        }
    }
}
