/*
 * Declares the single close call that an owner makes once it stops reading values.
 */
package haas;

/**
 * A source of values that is closed once its owner is done with it.
 */
public interface BaseChannel {
    void close();
}
