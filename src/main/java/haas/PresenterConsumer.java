/*
 * The presenter arrives as an Object, so the screen has to cast it to its own contract.
 */
package haas;

/** A screen that is handed its presenter (the contract it talks to). */
public interface PresenterConsumer {
    void accept(Object presenter);
}
