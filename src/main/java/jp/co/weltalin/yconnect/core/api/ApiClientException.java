/*
 * Checked exception for a failed API request that keeps an error code and its description as
 * public final fields. The description also becomes the exception message, and toString joins both
 * into one labelled line.
 */
package jp.co.weltalin.yconnect.core.api;

/**
 * APIリクエストでエラー発生時にこの例外をスローします。
 * 
 */
public class ApiClientException extends Exception {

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
     * @param error エラーコード
     * @param errorDescription エラーの詳細
     */
    public ApiClientException( final String error, final String errorDescription ) {
        super(errorDescription);
        this.error = error;
        this.errorDescription = errorDescription;
    }

    @Override
    public final String toString() {
        return "error: " + this.error + " error_description: " + this.errorDescription
                + " (ApiClientException)";
    }
}
