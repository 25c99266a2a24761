/*
 * Decides text direction for a character sequence. Four shared instances each pair a fixed
 * fallback direction with either no estimator or the default estimator. Without an estimator the
 * fallback is returned at once. With one, the text is scanned from its start for the first
 * character with a strong or embedding direction, and the fallback is used only when none decides.
 * Only whether the estimator field is null changes behaviour; DefaultEstimator holds no logic
 * itself.
 */
package haas;

public final class DirectionHeuristics {
    public static final FixedDirectionality ltr;
    public static final FixedDirectionality rtl;
    public static final FixedDirectionality ltrDefault;
    public static final FixedDirectionality rtlDefault;

    public static final class DefaultEstimator {
        public static final DefaultEstimator INSTANCE = new DefaultEstimator();
    }

    static {
        // No estimator: these two always answer their fixed direction without scanning.
        FixedDirectionality ltrDirectionality = new FixedDirectionality(null, false);
        ltr = ltrDirectionality;
        FixedDirectionality rtlDirectionality = new FixedDirectionality(null, true);
        rtl = rtlDirectionality;
        DefaultEstimator defaultEstimator = DefaultEstimator.INSTANCE;
        // Default estimator: these scan the text and fall back to their fixed direction.
        ltrDefault = new FixedDirectionality(defaultEstimator, false);
        rtlDefault = new FixedDirectionality(defaultEstimator, true);
    }

    public static final class FixedDirectionality extends DirectionEstimator {
        public final boolean isRtl;

        public FixedDirectionality(DefaultEstimator defaultEstimator, boolean rtl) {
            super(defaultEstimator);
            this.isRtl = rtl;
        }

        @Override
        public final boolean defaultIsRtl() {
            return this.isRtl;
        }
    }

    public abstract static class DirectionEstimator {
        public final DefaultEstimator estimator;

        public DirectionEstimator(DefaultEstimator defaultEstimator) {
            this.estimator = defaultEstimator;
        }

        /**
         * count is the number of leading characters scanned from index 0 and must lie between 0
         * and the length. Otherwise IllegalArgumentException is thrown, even for instances that
         * skip scanning.
         */
        public final boolean isRtl(CharSequence charSequence, int count) {
            if (charSequence == null || count < 0 || charSequence.length() - count < 0) {
                throw new IllegalArgumentException();
            }
            if (this.estimator == null) {
                return defaultIsRtl();
            }
            // 0 = right-to-left, 1 = left-to-right, 2 = not decided yet
            int state = 2;
            for (int index = 0; index < count && state == 2; index++) {
                // Java directionality codes: 0 is left-to-right, 1 and 2 are right-to-left, 14 and
                // 15 are left-to-right embedding or override, and 16 and 17 are right-to-left
                // embedding or override. Any other code, such as a digit or bracket, leaves the
                // state undecided.
                byte directionality = Character.getDirectionality(charSequence.charAt(index));
                if (directionality != 0) {
                    if (directionality == 1 || directionality == 2) {
                        state = 0;
                        continue;
                    }
                    switch (directionality) {
                        case 14:
                        case 15:
                            break;
                        case 16:
                        case 17:
                            state = 0;
                            continue;
                        default:
                            state = 2;
                            continue;
                    }
                }
                state = 1;
            }
            // For example, in "(abc" the bracket leaves state 2, then 'a' sets 1 and the result is
            // false. For "123", no character decides and the fallback answers.
            return state != 0 ? state != 1 ? defaultIsRtl() : false : true;
        }

        public abstract boolean defaultIsRtl();
    }
}
