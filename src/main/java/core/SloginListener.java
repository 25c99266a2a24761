/*
 * Receives the silent login page's outcome: SloginWebViewClient calls onLoginCancelled after a
 * load, and onSloginError on a load error.
 */
package core;

/**
 * Told how the silent login page (SloginClient) ended: it finished without logging in here
 * (onLoginCancelled: the screen goes on to authorization), or with an error code (null when the
 * page could not be loaded).
 */
public interface SloginListener {
    void onLoginCancelled();

    void onSloginError(String code);
}
