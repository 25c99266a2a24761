/*
 * Lists the calls the city-select screen makes to its presenter, from start through loading and
 * index jumps to closing.
 */
package haas;

/** What the city-select fragment (AreaSelectFragment) asks of its presenter (CityListPresenter). */
public interface AreaSelectPresenter {
    void start();

    void loadCities(TabItem tabItem);

    void selectIndex(IndexLetter letter);

    void close();

    /** A city row was chosen. */
    void onCitySelected(City city);
}
