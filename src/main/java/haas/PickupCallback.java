/*
 * Holds the PickupContext it was given in a final field.
 */
package haas;

public final class PickupCallback {
    public final PickupContext config;

    public PickupCallback(PickupContext config) {
        this.config = config;
    }
}
