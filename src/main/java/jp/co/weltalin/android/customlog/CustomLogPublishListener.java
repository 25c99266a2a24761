package jp.co.weltalin.android.customlog;

/**
 * (SSv1) Publish listener. Kept for the deprecated CustomLogSender.setPublishListenerSsv1, which
 * does not use it.
 */
public interface CustomLogPublishListener {
}
