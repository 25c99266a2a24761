/*
 * Holds one final reference to a PushHistoryActivity, set once in the constructor.
 */
package jp.co.weltalin.android.emg.ui.push;

public final class PushHistoryActivityHolder {
    public final PushHistoryActivity activity;

    public PushHistoryActivityHolder(PushHistoryActivity pushHistoryActivity) {
        this.activity = pushHistoryActivity;
    }
}
