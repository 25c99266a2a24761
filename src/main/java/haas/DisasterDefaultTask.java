/*
 * Final subclass of DisasterTaskBase that adds no members of its own.
 */
package haas;

public final class DisasterDefaultTask extends DisasterTaskBase {
}
