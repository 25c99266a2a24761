/*
 * Checked exception for a failed JWT signature check on an ID Token that keeps the error code and
 * its description as public final fields. The description doubles as the exception message, and
 * toString prints both with the class name appended.
 */
package jp.co.weltalin.yconnect.core.oidc.idtoken;

/**
 * ID TokenのJWT署名検証に失敗した場合の例外です。
 * 
 */
public class IdTokenException extends Exception {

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
    public IdTokenException( final String error, final String errorDescription ) {
        super(errorDescription);
        this.error = error;
        this.errorDescription = errorDescription;
    }

    @Override
    public final String toString() {
        return "error: " + this.error + " error_description: " + this.errorDescription
                + " (IdTokenException)";
    }
}
