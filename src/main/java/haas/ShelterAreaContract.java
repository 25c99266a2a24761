package haas;

/**
 * What the shelter-area screen (ShelterAreaFragment) and its rows ask of the presenter.
 */
public interface ShelterAreaContract {
  void selectArea(Area area);

  void showEvacuationSites(String str);

  void start();

  void finish();
}
