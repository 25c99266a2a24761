/*
 * Only a namespace: both classes have private constructors, and the sole state is
 * ReserveConfig.values.
 */
package haas;

import java.util.HashMap;
import java.util.Map;

/** Holder of ReserveConfig, the only member its caller (AnalyticsLogger.getValueOrReserve) reads. */
public final class VibrationPatterns {
    private VibrationPatterns() {
    }

    /**
     * The log label of each push type, read as the "s_type" of a page log; the label under
     * "reserve" stands for any type not listed. The labels are in no file: the map starts empty,
     * to be filled by whoever holds them.
     */
    public static final class ReserveConfig {
        /**
         * A mutable static HashMap shared across the process; reads made before it is filled find
         * no labels, not even under "reserve".
         */
        public static final Map<String, String> values = new HashMap<>();

        private ReserveConfig() {
        }
    }
}
