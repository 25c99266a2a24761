/*
 * An empty class with only a public no-argument constructor.
 */
package haas;

/** The device service that Repositories builds lazily (deviceServiceLazy); its API is in no file. */
public final class DeviceService {
    public DeviceService() {}
}
