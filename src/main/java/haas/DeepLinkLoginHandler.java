/*
 * Two continuation callbacks: fetch the shared data and then log in, or log in after the fallback
 * logout with a given string.
 */
package haas;

/**
 * The deep-link login's steps that its account selection and logout fallback hand back to: log in
 * with the shared login after a fetch of the shared data, or after the fallback logout.
 */
public interface DeepLinkLoginHandler {
    void fetchSharedDataAndLogin();

    void onFallbackLogin(String s);
}
