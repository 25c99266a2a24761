/*
 * A plain holder with no logic: callers set client, listener and status themselves, and all three
 * start null.
 */
package haas;

/**
 * One report being sent (the lifeline report screen's post): the client that sends it, its status
 * and the listener told of the outcome (through LifelineResponseHandler).
 */
public final class UserReportSender {
    public interface Callback {
        void onPostCompleted();

        void onPostFailed();
    }

    public enum ReportStatus {
        NONE,
        SUCCEEDED,
        FAILED
    }

    public Callback listener;
    public HttpClient client;
    public ReportStatus status;
}
