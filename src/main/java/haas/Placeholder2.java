/*
 * Empty final class with no members or behavior of its own.
 */
package haas;

public final class Placeholder2 {
}
