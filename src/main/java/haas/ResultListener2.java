/*
 * Callback that receives one ResultData through onResult.
 */
package haas;

public interface ResultListener2 extends ResultSource.Callback {

    void onResult(ResultData result);
}
