/*
 * Declares the calls the home fragment makes on its presenter. Implementations decide what each
 * load, refresh and close does.
 */
package haas;

/**
 * What the home (handbook) fragment asks of its presenter: load on start, reload on a swipe
 * (force skips the caches), refresh on resume, close the screen and open a tapped pickup.
 */
public interface HomePresenter {
    void start();

    void refresh(boolean force);

    void onResume();

    void close();

    void openPickup(PickupItem item);
}
