package jp.co.lorrara.networkreachability.task;

/**
 * What the tasks report back to their NetworkTestProcess.
 */
public interface TaskCallback {

    /**
     * A counted mandatory task has finished.
     */
    void onTaskFinished();

    /**
     * Result of the authentication API; any flag may be null when the server did not give it.
     */
    void onAuthenticationResult(Boolean isNetworkEnable, Boolean isThroughputEnable, Boolean isServerEnable);

    /**
     * The collected data meets a cleansing condition and the run is to stop.
     */
    void cleanse();
}
