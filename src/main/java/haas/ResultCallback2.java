/*
 * Listener that receives one result object through onResult.
 */
package haas;

public interface ResultCallback2 extends BaseListener {

    void onResult(ResultData result);
}
