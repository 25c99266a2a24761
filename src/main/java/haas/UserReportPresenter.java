/*
 * The form's lifecycle as the fragment drives it: initialize once after the arguments are read,
 * start on each start, then the button and back callbacks.
 */
package haas;

/** What the user report post form (UserReportFragment) asks of its presenter. */
public interface UserReportPresenter {
    /** Sets the form up once its arguments are read (onCreate). */
    void initialize();

    /** Loads and shows the form (onStart). */
    void start();

    void onCancelClicked();

    void onSubmitClicked();

    void onDisclaimerClicked();

    /** Back was pressed while the form is shown. */
    void onBack();
}
