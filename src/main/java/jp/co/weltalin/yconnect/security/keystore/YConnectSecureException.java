/*
 * Checked exception that wraps either a detail message or an underlying cause, so callers must
 * catch it or declare it.
 */
package jp.co.weltalin.yconnect.security.keystore;

/**
 * 暗号化/復号化に失敗した場合に発行する例外です
 */
public class YConnectSecureException extends Exception {
    public YConnectSecureException(final String detailMessage) {
        super(detailMessage);
    }

    public YConnectSecureException(final Throwable throwable) {
        super(throwable);
    }
}
