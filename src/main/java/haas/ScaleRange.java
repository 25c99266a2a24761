/*
 * Empty final class declaring no fields or methods.
 */
package haas;

public final class ScaleRange {
}
