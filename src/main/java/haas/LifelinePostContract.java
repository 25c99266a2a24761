/*
 * Declares only the presenter side: one method per user action or load event. It also has
 * showContent, which onImageLoaded calls by default so that the form appears once the map image is
 * in.
 */
package haas;

/** The lifeline report screen (LifelinePostActivity) and its presenter (LifelinePostPresenter). */
public interface LifelinePostContract {
    interface Presenter {
        /** Loads the screen's data once the screen starts. */
        void start();

        void onMapLocationClicked();

        void onMapAreaClicked();

        void onDismissClicked();

        void onCloseClicked();

        void onPostClicked();

        void onDisclaimerClicked();

        /** A lifeline's status was changed in the list. */
        void onStatusChanged();

        /** Shows the form in place of the loading view. */
        void showContent();

        void onPostCompleted();

        /** The map image (CustomImageView) is shown: the form is shown with it. */
        default void onImageLoaded() {
            showContent();
        }
    }
}
