/*
 * A one-method callback that is handed each debug log line as a string.
 */
package haas;

/** Receives the SDK's debug log lines while debug logging is on (MFN.setDebugLog). */
public interface DebugLogListener {
    void onDebugLog(String message);
}
