/*
 * A plain holder: client is public and stays null until something assigns it.
 */
package haas;

/**
 * Holder of the measurement service client whose connection TaskRunner resets.
 */
public class ConsentManager {
    public MeasurementServiceClient client;
}
