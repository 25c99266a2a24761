/*
 * Listener that answers two yes-or-no questions about a given ScanResult.
 */
package haas;

public interface ScanCallbacks extends BaseListener {

    boolean canHandle(ScanResult scanResult);

    boolean isReady(ScanResult scanResult);
}
