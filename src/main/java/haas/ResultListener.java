/*
 * Listener interface with one completion callback, typed by the kind of result value it belongs
 * to.
 */
package haas;

public interface ResultListener<R extends ResultValue> {
    void onComplete();
}
