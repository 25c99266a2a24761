package haas;

/**
 * The listener and source are set through separate calls from start and stop.
 */
public interface ShelterAreaContract {
  void setListener(Area area);

  void setSource(String str);

  void start();

  void stop();
}
