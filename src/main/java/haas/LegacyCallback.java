/*
 * Deprecated callback pair invoked when something starts and when it stops.
 */
package haas;

@Deprecated
public interface LegacyCallback {
    void onStart();

    void onStop();
}
