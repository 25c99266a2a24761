/*
 * Recomputes the hint's visibility on every focus change from the focus flag and the comment
 * field's current text; GONE rather than INVISIBLE frees the hint's space.
 */
package haas;

import android.view.View;

import jp.co.weltalin.android.emg.view.disaster_map.UserReportEditActivity;

/** The comment field's focus on the user report edit screen: its hint shows only while it is unfocused and empty. */
public final class ReportFocusListener implements View.OnFocusChangeListener {
    public final UserReportEditActivity activity;

    public ReportFocusListener(UserReportEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // A null text counts as empty.
        boolean empty = activity.commentEdit.getText() == null || activity.commentEdit.getText().length() == 0;
        activity.hintView.setVisibility(!hasFocus && empty ? View.VISIBLE : View.GONE);
    }
}
