/*
 * Probes once, at class load, for two classes by name; any Throwable, not only
 * ClassNotFoundException, just records that the class is absent.
 */
package haas;

public final class EnvironmentDetector {
    public static final Class<?> libcoreMemoryClass;
    public static final boolean robolectricPresent;

    static {
        Class<?> robolectric = null;
        Class<?> memory = null;
        try {
            memory = Class.forName("libcore.io.Memory");
        } catch (Throwable ignored) {
        }
        libcoreMemoryClass = memory;
        try {
            robolectric = Class.forName("org.robolectric.Robolectric");
        } catch (Throwable ignored) {
        }
        robolectricPresent = robolectric != null;
    }

    /**
     * True only when libcore.io.Memory loaded and Robolectric did not, so a Robolectric test run
     * reports false.
     */
    public static boolean isAndroidRuntime() {
        return (libcoreMemoryClass == null || robolectricPresent) ? false : true;
    }
}
