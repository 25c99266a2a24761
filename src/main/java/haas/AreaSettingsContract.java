package haas;

import java.util.ArrayList;

/**
 * What the area settings screen (AreaSettingsActivity) and its listeners ask of its presenter, in
 * the forms they call.
 */
public interface AreaSettingsContract {
    /** The voice panel is about to show. */
    void onShowRequested(ItemPickedAction action);

    /** The voice panel is about to hide. */
    void onStartedVoiceUi(VoiceUiState state);

    /** A recognition result was picked in the voice panel. */
    void onRecognitionCompleted(UserReportPostAction action, String text);

    /** A hint was picked in the voice panel. */
    void onLogEvent(HintExecCallback callback, String text);

    /** The header's current-location button. */
    void onCurrentLocationRequested();

    /** The header's small location-permission button. */
    void onLocationPermissionRequested();

    void onPermissionResult(PermissionState state, int requestCode);

    /** Up (and back): the list order and contents the screen leaves with. */
    void onResultsUpdated(int order, ArrayList areas, ArrayList headers);

    /** The voice input button. */
    void onVoiceButtonClicked();

    /** An area row was tapped (index counts the list's rows without its header). */
    void onAreaClicked(jp.co.weltalin.android.emg.model.AreaInfo area, int index);

    /** The confirmation dialog's cancel button. */
    void onCancel();

    /** The confirmation dialog was cancelled (back or an outside tap). */
    void onDialogCanceled();

    /** The area's registration ended. */
    void onSearchFinished();

    /** The area's registration failed. */
    void onNetworkError();

    /** The area's registration was skipped by the server. */
    void onSearchFailedNetwork();
}
