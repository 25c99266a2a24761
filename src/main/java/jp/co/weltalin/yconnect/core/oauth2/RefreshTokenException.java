/*
 * IOException thrown when reissuing an access token fails, with mutable public fields error,
 * errorDescription and a separate errorCode. The two-argument constructor sets errorCode to an
 * empty string. needsReauthentication tells callers from these fields whether the user must sign
 * in again.
 */
package jp.co.weltalin.yconnect.core.oauth2;

import java.io.IOException;

/**
 * アクセストークン再発行時のエラーです。
 * 
 */
public class RefreshTokenException extends IOException {

    private static final long serialVersionUID = 1L;

    /**
     * アクセストークン発行のエラーコード
     */
    public String errorCode;

    /**
     * アクセストークンの発行時のエラーコード
     */
    public String error;

    /**
     * アクセストークンの発行時のエラーメッセージ
     */
    public String errorDescription;

    /**
     * コンストラクタ
     * 
     * @param error
     *            エラーコード
     * @param errorDescription
     *            エラーの詳細
     */
    public RefreshTokenException( final String error, final String errorDescription ) {
        super(errorDescription);
        this.errorCode = "";
        this.error = error;
        this.errorDescription = errorDescription;
    }

    /**
     * 再認証が必要かどうか
     * 
     * @return 再認証が必要かどうか
     */
    public final boolean needsReauthentication() {
        // Returns true when error is "invalid_grant", "expired_idToken" or "authentication_error",
        // or when errorCode is "104". Calling equals on the literals means a null field gives
        // false instead of throwing.
        final String tempError = this.error;
        return "invalid_grant".equals(tempError) || "104".equals(this.errorCode)
                || "expired_idToken".equals(tempError)
                || "authentication_error".equals(tempError);
    }

    @Override
    public final String toString() {
        return "error: " + this.error + " error_description: " + this.errorDescription
                + " (RefreshTokenException)" + " error_code: " + this.errorCode;
    }

    /**
     * コンストラクタ
     * 
     * @param message
     *            エラーメッセージ
     */
    public RefreshTokenException( final String message ) {
        // This constructor leaves error, errorDescription and errorCode null, so
        // needsReauthentication returns false unless the fields are set afterwards.
        super(message);
    }
}
