/*
 * Declares a callback whose single method, execute, takes no arguments and returns nothing.
 */
package haas;

public interface Callback2<S> {
    void execute();
}
