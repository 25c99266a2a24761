/*
 * Checked exception for failing to obtain the public keys used in JWT signature checks. It takes
 * only a message; error and errorDescription start null until assigned.
 */
package jp.co.weltalin.yconnect.core.oidc;

/**
 * JWT署名検証用の公開鍵を発行に失敗した場合の例外です。
 * 
 */
public class PublicKeysException extends Exception {

    /**
     * エラーコード
     */
    public String error;

    /**
     * エラーの詳細
     */
    public String errorDescription;

    @Override
    public final String toString() {
        // The exception message is not part of this text.
        return "error: " + this.error + " error_description: " + this.errorDescription;
    }

    /**
     * コンストラクタ
     * 
     * @param message エラーメッセージ
     */
    public PublicKeysException( final String message ) {
        super(message);
    }
}
