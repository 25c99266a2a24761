/*
 * Declares an empty final class that has no fields or methods.
 */
package haas;

public final class EmptyHolder2 {}
