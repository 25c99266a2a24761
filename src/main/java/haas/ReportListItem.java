/*
 * A list row that carries one ReportEvent and passes the UREPO item state to its ListEntry base.
 */
package haas;

/**
 * The row of an area's event list that shows a user report event (ReportEvent).
 */
public final class ReportListItem extends ListEntry {
    public final ReportEvent report;

    public ReportListItem(ReportEvent report) {
        super(ItemState.UREPO);
        this.report = report;
    }
}
