/*
 * Holds one ping attempt's RTT in two units, its error code and its error text, all null by
 * default.
 */
package jp.co.lorrara.networkreachability.task;

public final class PingResult {
    public Long rttMillis = null;
    public Long rttNanos = null;
    public String pingErrorCode = null;
    public String errorInfo = null;
}
