/*
 * An empty final class with no fields or methods.
 */
package haas;

public final class EmptyHolder5 {
}
