/*
 * Routes a view click to one screen action, chosen by the kind fixed at construction, with target
 * cast to the type that kind expects. Kinds 0 to 6 cover a debug confirm fragment, a detail
 * screen's navigate button, dismissing a dialog, closing the home-link-done screen after a click
 * log, toggling a date picker's input mode, sharing a safety post as plain text, and a location
 * step in a settings tutorial. Any other kind runs an ActionHolder's action. A target of the wrong
 * type for its kind fails with ClassCastException only when the click happens.
 */
package haas;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.datepicker.MaterialDatePicker;

import java.util.ArrayList;
import java.util.HashMap;

import jp.co.weltalin.android.emg.timeline.setting.home.HomeLinkDoneActivity;
import jp.co.weltalin.android.emg.timeline.setting.home.HomeLinkDoneController;
import jp.co.weltalin.android.emg.ui.safety.PostSafetyActivity;
import jp.co.weltalin.android.emg.ui.tutorial.SettingsTutorialActivity;
import jp.co.weltalin.android.emg.view.DetailActivity;
import jp.co.weltalin.android.haas.debug.view.ConfirmHaasFragment;

public final class ClickHandler4
implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickHandler4(Object object, int n) {
        this.kind = n;
        this.target = object;
    }

    @Override
    public final void onClick(View view) {
        int n = this.kind;
        // In the share case, this stays empty when none of the three options is selected. The text
        // then starts with " \n" and the subject ends with a bare space.
        String selected = "";
        Object object2 = this.target;
        switch (n) {
            default: {
                ((ActionHolder) object2).action.run();
                return;
            }
            case 6: {
                n = SettingsTutorialActivity.DEFAULT_INDEX;
                SettingsTutorialActivity activity = (SettingsTutorialActivity) object2;
                SettingsTutorialPresenter presenter = activity.presenter;
                // The presenter is a lateinit property: if it is unset, this throws before any
                // work is done, and the throw null after it is never reached.
                if (presenter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("presenter");
                    throw null;
                }
                // With location permission, the step is marked done under the
                // TUTORIAL_SETTINGS_CURRENT_DONE_BOOLEAN key, the callback is enabled and the
                // presenter is updated. Without permission, the location settings are opened
                // instead and nothing is stored.
                if (LocationPermissions.hasPermission(activity)) {
                    TutorialCallback callback = presenter.callback;
                    ((PrefStore) callback.flagStore).putBoolean("TUTORIAL_SETTINGS_CURRENT_DONE_BOOLEAN", true);
                    callback.setEnabled(true);
                    presenter.updateState(true);
                } else {
                    SettingsTutorialActivity presenterActivity = presenter.activity;
                    LocationSettingsOpener.open(presenterActivity);
                }
                // The click is logged after either branch, so it is recorded whether or not
                // permission was granted.
                activity.log.logClick("", "setting", "locbtn", "0");
                return;
            }
            case 5: {
                Pair[] pairs = new Pair[2];
                PostSafetyActivity activity = (PostSafetyActivity) object2;
                // The click log parameters are the share target "other" and the presenter's jis
                // code, both passed in one map.
                pairs[0] = new Pair<>("s_share", "other");
                String jisCode = ((PostSafetyPresenter) activity.getPresenter()).jis;
                pairs[1] = new Pair<>("jis", jisCode);
                HashMap params = MapUtils.hashMapOf(pairs);
                AnalyticsLogger.logClick(activity.customLogSender, "f_nav", "postbtn", "0", params);
                PostSafetyPresenter presenter = (PostSafetyPresenter) activity.getPresenter();
                PostSafetyActivity presenterActivity = presenter.activity;
                // The label comes from the first selected option, checked in the order damage,
                // safety, not-in; later selections are ignored.
                if (presenterActivity.getBinding().damageOption.isSelected()) {
                    selected = presenterActivity.getBinding().damageOption.getText().toString();
                } else if (presenterActivity.getBinding().safetyOption.isSelected()) {
                    selected = presenterActivity.getBinding().safetyOption.getText().toString();
                } else if (presenterActivity.getBinding().notInOption.isSelected()) {
                    selected = presenterActivity.getBinding().notInOption.getText().toString();
                }
                Iterable types = (Iterable) presenter.types;
                ArrayList<String> labels = new ArrayList<>();
                // Each known type code maps to one string resource, and unknown codes map to null
                // and are dropped. The labels therefore keep the order of presenter.types, minus
                // the unknown codes.
                for (String type : (Iterable<String>) types) {
                    String string;
                    switch (type) {
                        case "emg1":
                            string = activity.getString(2131886776);
                            break;
                        case "emg2":
                            string = activity.getString(2131886777);
                            break;
                        case "evac":
                            string = activity.getString(2131886778);
                            break;
                        case "jalt":
                            string = activity.getString(2131886781);
                            break;
                        case "volc":
                            string = activity.getString(2131886788);
                            break;
                        case "warn":
                            string = activity.getString(2131886789);
                            break;
                        case "flood":
                            string = activity.getString(2131886779);
                            break;
                        case "hrrsk":
                            string = activity.getString(2131886780);
                            break;
                        default:
                            string = null;
                            break;
                    }
                    if (string != null) {
                        labels.add(string);
                    }
                }
                // One more resource string is appended after the type labels, and all of them are
                // joined with single spaces. For example, types ["emg1", "evac"] with safety
                // selected give the safety label, " \n", then the emg1 label, the evac label and
                // the appended string, separated by spaces.
                ArrayList withHeader = CollectionUtils.plus(labels, activity.getString(2131886774));
                String text = StringUtils.concatBuilder(selected, " \n").append(CollectionUtils.joinToString(withHeader, " ", null, null, null, 62)).toString();
                String subject = activity.getString(2131886785) + " " + selected;
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("text/plain");
                if (subject != null && subject.length() != 0) {
                    intent.putExtra("android.intent.extra.SUBJECT", subject);
                }
                intent.putExtra("android.intent.extra.TEXT", text);
                // A chooser is shown so the user picks the app to share with; the chooser title is
                // itself a string resource.
                activity.startActivity(Intent.createChooser(intent, activity.getString(2131886836)));
                return;
            }
            case 4: {
                MaterialDatePicker picker = (MaterialDatePicker) object2;
                picker.R_2.setEnabled(picker.c().j0());
                picker.P.toggle();
                n = picker.n;
                // Toggles the stored mode value: 1 becomes 0, and any other value, including 0,
                // becomes 1.
                picker.n = n == 1 ? 0 : 1;
                picker.g(picker.P);
                picker.f();
                return;
            }
            case 3: {
                n = HomeLinkDoneActivity.INITIAL_STATE;
                HomeLinkDoneActivity activity = (HomeLinkDoneActivity) object2;
                HomeLinkDoneController controller = activity.homeLinkDoneUlt;
                // homeLinkDoneUlt is lateinit, so an unset controller throws here before the log
                // is sent or the screen is finished.
                if (controller == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("homeLinkDoneUlt");
                    throw null;
                }
                HomeLinkDoneController.ButtonAction.ButtonType buttonType = HomeLinkDoneController.ButtonAction.ButtonType.CHKBTN;
                // The click log is sent before finish, while the activity and its controller are
                // still live.
                controller.buttonAction.sendClickLog(0, buttonType);
                activity.finish();
                return;
            }
            case 2: {
                // Any BaseDialogFragment target is accepted here and simply dismissed.
                DialogFragment dialog = (BaseDialogFragment) object2;
                dialog.dismiss();
                return;
            }
            case 1: {
                n = DetailActivity.NO_ACTION;
                DetailActivity activity = (DetailActivity) object2;
                // The click is logged first, then the presenter navigates using the event and
                // position the activity holds.
                AnalyticsLogger.log(activity.customLogSender, "navi", "enbtn", "0", null);
                activity.presenter.navigate(activity, activity.event, activity.position);
                return;
            }
            case 0: {
                ConfirmHaasFragment.onViewClick((ConfirmHaasFragment) object2, view);
                return;
            }
        }
    }
}
