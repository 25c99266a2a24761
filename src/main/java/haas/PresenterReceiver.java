/*
 * Has the same shape as PresenterConsumer.accept: the presenter is passed as an Object and has to
 * be cast by the fragment.
 */
package haas;

/** A screen's fragment that takes its presenter. */
public interface PresenterReceiver {
    void accept(Object presenter);
}
