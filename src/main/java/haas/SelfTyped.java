package haas;

/**
 * An interface with no methods whose type parameter has a recursive bound: T must itself implement
 * SelfTyped of T.
 */
public interface SelfTyped<T extends SelfTyped<T>> {
}
