/*
 * Source of a single boolean value, read through getValue.
 */
package haas;

public interface BooleanFlagConsumer {
    boolean getValue();
}
