/*
 * Plain holder of two mutable flags, active and pending, with no behaviour.
 */
package haas;

public final class DetectionState {
    public boolean active;
    public boolean pending;
}
