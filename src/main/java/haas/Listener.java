/*
 * Single-method callback that is notified once some work has completed.
 */
package haas;

public interface Listener {
    void onCompleted();
}
