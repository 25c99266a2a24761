/*
 * Collects every call that the area settings screen, its listeners and its search steps make into
 * one presenter type. It covers the voice panel, location permission, list navigation, area
 * registration and text search.
 */
package haas;

import android.view.KeyEvent;

import java.util.ArrayList;
import java.util.List;

import jp.co.weltalin.android.emg.model.AreaInfo;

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

    /**
     * Carries the permission outcome together with the request code that asked for it.
     */
    void onPermissionResult(PermissionState state, int requestCode);

    /** Up (and back): the list order and contents the screen leaves with. */
    void onResultsUpdated(int order, List areas, ArrayList headers);

    /** The voice input button. */
    void onVoiceButtonClicked();

    /** An area row was tapped (index counts the list's rows without its header). */
    void onAreaClicked(AreaInfo area, int index);

    /** The confirmation dialog's cancel button, or the dialog was cancelled (back or an outside tap). */
    void onCancel();

    /** The area's registration ended. */
    void onSearchFinished();

    /** The area's registration failed. */
    void onNetworkError();

    /** The area's registration was skipped by the server. */
    void onSearchFailedNetwork();

    // The search mode's steps (AreaSearchController).

    void updateClearButton(String text);

    /**
     * Takes the same order, areas and headers triple as onResultsUpdated and updateSectionIndex.
     */
    boolean onResultsReady(int order, List areas, ArrayList headers);

    /**
     * AreaLoadCallback calls this with an empty list, never null, when the search task produced no
     * list.
     */
    void showAreas(ArrayList<AreaInfo> areas);

    /**
     * AreaLoadCallback's failure path always passes null here.
     */
    void onSearchError(String message);

    void clearText();

    boolean isValidQuery(String query);

    void onSubmitText();

    boolean onEnterKey(KeyEvent event);

    void updateSectionIndex(int order, List areas, ArrayList headers);

    void scrollToSection(KanaSection section);

    void onSearchCleared();

    /** The area list's scroll state changed. */
    void onListScrolled();
}
