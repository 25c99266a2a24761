/*
 * Has one method, called once the state check lets the caller go on.
 */
package haas;

/** Told by AppStateChecker that the app may go on with an account change. */
public interface AppStateCallback {
    void onChecked();
}
