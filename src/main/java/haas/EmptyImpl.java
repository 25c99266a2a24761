/*
 * Implements the SharedEvent interface and adds no members of its own.
 */
package haas;

public final class EmptyImpl implements SharedEvent {
}
