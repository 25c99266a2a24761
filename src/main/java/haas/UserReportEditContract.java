/*
 * Every screen event goes through these calls, so the activity holds no report logic: start loads
 * the form, submit sends it, and the rest pass on clicks, back presses, results and comment
 * length.
 */
package haas;

/** What the user report edit screen (UserReportEditActivity) asks of its presenter. */
public interface UserReportEditContract {
    /** Loads the report's form and shows it (onStart). */
    void start();

    /** The update button: sends the edited report. */
    void submit();

    void onInfoClick();

    void onLoginClick();

    /** Back was pressed: the presenter decides whether and how the screen closes. */
    void handleBackPress();

    /** A screen started for a result (the login) came back. */
    void handleActivityResult(int requestCode);

    /** The comment's length changed. */
    void onTextLengthChanged(int length);
}
