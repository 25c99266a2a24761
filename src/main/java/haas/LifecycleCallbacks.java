/*
 * Callback set to be told when something starts, stops or is destroyed.
 */
package haas;

public interface LifecycleCallbacks {
    void onStart();

    void onStop();

    void onDestroy();
}
