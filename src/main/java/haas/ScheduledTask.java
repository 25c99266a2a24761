/*
 * Named task that sends one ping frame with the two stored ints and the flag true on the owner's
 * connection writer. If writing throws, it fails the connection with codes 2 and 2. getClass() on
 * the owner acts as a null check before the ping.
 */
package haas;

import java.io.IOException;

public final class ScheduledTask extends NamedTask {

    public final StatusReporter owner;

    public final int index;

    public final int limit;

    public ScheduledTask(String str, StatusReporter owner, int i, int i2) {
        super(str, true);
        this.owner = owner;
        this.index = i;
        this.limit = i2;
    }

    @Override
    public final long execute() {
        int i = this.index;
        int i2 = this.limit;
        StatusReporter http2Connection = this.owner;
        http2Connection.getClass();
        try {
            http2Connection.writer.ping(i, true, i2);
            return -1;
        } catch (IOException e) {
            http2Connection.failConnection(2, 2, e);
            return -1;
        }
    }
}
