/*
 * Final class with no members, holding no state or behavior.
 */
package haas;

public final class EmptyHolder22 {
}
