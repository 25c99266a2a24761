/*
 * An empty final class with no declared fields or methods.
 */
package haas;

public final class EmptyHolder {}
