/*
 * Declares a listener that is handed a ResultData through onResult.
 */
package haas;

public interface ResultCallback extends BaseListener {
    void onResult(ResultData resultData);
}
