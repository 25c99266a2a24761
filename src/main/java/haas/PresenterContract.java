/*
 * Four calls, one for each step or user action. Choosing a city and choosing an area lead to
 * different screens, and close ends this one.
 */
package haas;

/**
 * What the hazard map's area search screen (ExploreFragment) and its rows ask of its presenter
 * (HazardMapPresenter): a city (current location or registered) opens its hazard maps, a region its
 * prefectures; close leaves the screen.
 */
public interface PresenterContract {
    void start();

    void close();

    void onCitySelected(City city);

    void onAreaSelected(Area area);
}
