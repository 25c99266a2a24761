/*
 * On a click, logs an analytics event, builds share text from the chosen status and the
 * presenter's disaster types, and opens the system share sheet. It reads the activity's presenter
 * and customLogSender. The option buttons are read through the presenter's own activity reference,
 * and the presenter's types list drives the labels. The share is a plain-text ACTION_SEND, with
 * the status in both the subject and the body.
 */
package haas;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;

import jp.co.weltalin.android.emg.ui.safety.PostSafetyActivity;

/**
 * The safety-post screen's post button (ClickHandler4's kind 5, taken out of that merged class):
 * logs the click and shares the chosen status with the labels of the disaster types.
 */
public final class SafetyShareClickListener implements View.OnClickListener {
    public final PostSafetyActivity activity;

    public SafetyShareClickListener(final PostSafetyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        String selected = "";
        final PostSafetyActivity activity = this.activity;
        // s_share is always "other", and jis is taken from the presenter at click time.
        final HashMap<String, String> params = new HashMap<>();
        params.put("s_share", "other");
        params.put("jis", activity.getPresenter().jis);
        // Logged under f_nav and postbtn before any share work, so the click is recorded before
        // the chooser opens.
        AnalyticsLogger.logClick(activity.customLogSender, "f_nav", "postbtn", "0", params);
        final PostSafetyPresenter presenter = activity.getPresenter();
        // The option buttons are read through the presenter's activity reference rather than this
        // listener's field.
        final PostSafetyActivity presenterActivity = presenter.activity;
        // Only the first selected option is used; if none is selected, the text starts
        // with an empty string.
        if (presenterActivity.getBinding().damageOption.isSelected()) {
            selected = presenterActivity.getBinding().damageOption.getText().toString();
        } else if (presenterActivity.getBinding().safetyOption.isSelected()) {
            selected = presenterActivity.getBinding().safetyOption.getText().toString();
        } else if (presenterActivity.getBinding().notInOption.isSelected()) {
            selected = presenterActivity.getBinding().notInOption.getText().toString();
        }
        final ArrayList<String> labels = new ArrayList<>();
        // Type codes not listed below give no label and are skipped, so an empty or
        // unknown list still yields the trailing label.
        for (final String type : presenter.types) {
            final String string;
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
        // The extra string is appended after all type labels, then everything is joined
        // with single spaces.
        final ArrayList<String> withHeader = CollectionUtils.plus(labels, activity.getString(2131886774));
        // For example, status text S and types emg1, xyz, evac give "S \n", then the emg1 label,
        // the evac label and the trailing string.
        final String text = StringUtils.concatBuilder(selected, " \n").append(CollectionUtils.joinToString(withHeader, " ", null, null, null, 62)).toString();
        // Built from a string resource, a space and the status; with no option selected, the
        // subject ends in that space.
        final String subject = activity.getString(2131886785) + " " + selected;
        final Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("text/plain");
        if (subject.length() != 0) {
            intent.putExtra("android.intent.extra.SUBJECT", subject);
        }
        intent.putExtra("android.intent.extra.TEXT", text);
        // A chooser is shown on every click instead of reusing a default share target.
        activity.startActivity(Intent.createChooser(intent, activity.getString(2131886836)));
    }
}
