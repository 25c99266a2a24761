/*
 * Chooses one PlatformImpl when the class loads. A known SDK level below 34 gives a
 * LegacyPlatform; otherwise, including when the level is unknown, it uses a
 * ThreadLocalRandomProvider.
 */
package haas;

import java.io.Serializable;

public abstract class Platform {
    public static final Companion SERIALIZABLE_COMPANION = new Companion();
    public static final PlatformImpl platform;

    static {
        PlatformSupport.instance.getClass();
        Integer num = SharedInstances.sharedInstance.sdkInt;
        platform = num != null && num.intValue() < 34 ? new LegacyPlatform() : new ThreadLocalRandomProvider();
    }

    public static final class Companion extends Platform implements Serializable {
        public Companion() {
        }
    }
}
