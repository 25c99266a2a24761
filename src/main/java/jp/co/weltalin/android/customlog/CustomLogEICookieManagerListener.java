/*
 * Callbacks for one EI cookie generation: its start, its success, or its failure with error
 * details.
 */
package jp.co.weltalin.android.customlog;

/**
 * Told the progress of an EI cookie generation started by CustomLogEICookieManager.
 */
public interface CustomLogEICookieManagerListener {
    void onGenerateStart();

    void onGenerateSuccess();

    void onGenerateFail(CustomLogEICookieManagerErrorInfo info);
}
