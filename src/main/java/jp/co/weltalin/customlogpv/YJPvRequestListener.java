/*
 * Receives a page-view request's progress: its start, then either success or a failure with error
 * details.
 */
package jp.co.weltalin.customlogpv;

/**
 * Told the progress of a page-view request: started, succeeded, or failed with the reason.
 */
public interface YJPvRequestListener {
    void requestStart();

    void requestSuccess();

    void requestFailed(YJPvErrorInfo info);
}
