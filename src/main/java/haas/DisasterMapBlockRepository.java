/*
 * Holds the preference store it is given and keeps no other state.
 */
package haas;

/**
 * The disaster map's block lists: the users and the contents the user blocked on the map, and when
 * contents were last blocked, all in the map's preferences (ReportData).
 */
public final class DisasterMapBlockRepository {
    public final ReportData reportSettings;

    public DisasterMapBlockRepository(final ReportData reportSettings) {
        this.reportSettings = reportSettings;
    }
}
