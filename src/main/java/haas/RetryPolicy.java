package haas;

public final class RetryPolicy {
    public final int initialWaitTime;
    public final int maxAttempts;
    public final double waitMultiplier;

    /** Retry rounds the YAS sender's loop may still run; 0 turns retrying off. */
    public int maxRetries;
    /** Rounds run so far. */
    public int retries;

    /** The YAS sender's policy: no waits, retrying off until maxRetries is set. */
    public RetryPolicy() {
        this(1.0d, 0, 0);
    }

    /** Whether payloads are kept for a later retry at all. */
    public final boolean isEnabled() {
        return this.maxRetries > 0;
    }

    /** Counts one more round; true while the rounds run stay within maxRetries. */
    public final synchronized boolean shouldRetry() {
        if (this.retries >= this.maxRetries) {
            return false;
        }
        this.retries++;
        return true;
    }

    /**
     * The argument order is (multiplier, maxAttempts, initialWaitTime), not the field order. No
     * values are checked.
     */
    public RetryPolicy(double d, int i, int i2) {
        this.maxAttempts = i;
        this.initialWaitTime = i2;
        this.waitMultiplier = d;
    }

    @Override
    public final String toString() {
        // For example, (2.0, 3, 1000) gives "Retry{maxAttempts=3, initialWaitTime=1000,
        // waitMultiplier=2.0}".
        StringBuilder sb = new StringBuilder();
        sb.append("Retry{maxAttempts=");
        sb.append(this.maxAttempts);
        sb.append(", initialWaitTime=");
        sb.append(this.initialWaitTime);
        sb.append(", waitMultiplier=");
        sb.append(this.waitMultiplier);
        sb.append("}");
        return sb.toString();
    }
}
