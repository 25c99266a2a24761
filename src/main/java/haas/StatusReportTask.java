/*
 * A named task that reports a request id and a status code through its owner's reporter once the
 * code passes validation. An IOException is passed to the owner's sendError with codes 2 and 2.
 * Both paths return -1.
 */
package haas;

import java.io.IOException;

public final class StatusReportTask extends NamedTask {
    public final StatusReporter owner;
    public final int requestId;
    public final int statusCode;

    @Override
    public final long sendStatus() {
        try {
            StatusReporter statusReporter = this.owner;
            int reqId = this.requestId;
            int status = this.statusCode;
            Checks.checkValid(status, "statusCode");
            statusReporter.reporter.report(reqId, status);
            return -1;
        } catch (IOException ex) {
            this.owner.sendError(2, 2, ex);
            return -1;
        }
    }

    public StatusReportTask(String name, StatusReporter owner, int requestId, int statusCode) {
        super(name, true);
        this.owner = owner;
        this.requestId = requestId;
        this.statusCode = statusCode;
    }
}
