/*
 * A plain mutable holder shared with LifelineReportCallback, which writes state and reads
 * presenter.
 */
package haas;

/**
 * One update of the lifeline detail screen's report: the client that sends it, its state and the
 * presenter told of the outcome (LifelineReportCallback).
 */
public final class LifelineReportSender {
    public enum State {
        NONE,
        SUCCEEDED,
        FAILED
    }

    public LifelineDetailPresenter presenter;
    public HttpClient client;
    /**
     * Starts null; the callback sets SUCCEEDED or FAILED.
     */
    public State state;
}
