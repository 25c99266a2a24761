package haas;

/** The push-history appeal repository (Repositories.getPushHistoryAppealRepository()): which stored pushes appeal for an area. */
public interface AreaRepository2 {

}
