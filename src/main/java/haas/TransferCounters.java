/*
 * Mutable holder for six long counters, all starting at zero, with no synchronization.
 */
package haas;

public final class TransferCounters {
    public long bytesSent;
    public long bytesReceived;
    public long packetsSent;
    public long packetsReceived;
    public long errors;
    public long retries;
}
