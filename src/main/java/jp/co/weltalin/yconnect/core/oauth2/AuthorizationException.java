/*
 * Checked exception for an error during the authorization flow that keeps the error code and its
 * description as public final fields. The description doubles as the exception message, and
 * toString prints both with the class name appended.
 */
package jp.co.weltalin.yconnect.core.oauth2;

/**
 * 認証処理時のエラーを表す例外です。
 * 
 */
public class AuthorizationException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * エラーコード
     */
    public final String error;
    /**
     * エラーの詳細
     */
    public final String errorDescription;

    /**
     * コンストラクタ
     * 
     * @param error
     *            エラーコード
     * @param errorDescription
     *            エラーの詳細
     */
    public AuthorizationException( final String error, final String errorDescription ) {
        super(errorDescription);
        this.error = error;
        this.errorDescription = errorDescription;
    }

    @Override
    public final String toString() {
        return "error: " + this.error + " error_description: " + this.errorDescription
                + " (AuthorizationException)";
    }
}
