/*
 * Result of a hazard-map request: either the single RequestFailed value or a RequestSuccess that
 * carries a size. Both types define value equality, hashing and readable text, so two states can
 * be compared directly.
 */
package jp.co.weltalin.android.emg.ui.hazardmap;

import haas.StringHelper;

public interface HazardMapState {

    public static final class RequestFailed implements HazardMapState {
        public static final RequestFailed INSTANCE = new RequestFailed();

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            // Any RequestFailed instance equals any other, which matches the constant hash code
            // below.
            if (!(obj instanceof RequestFailed)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            return -701794821;
        }

        @Override
        public final String toString() {
            return "HazardMapRequestFailed";
        }
    }

    public static final class RequestSuccess implements HazardMapState {
        /**
         * The only field, and the one that decides equality, hashing and the text form.
         */
        public final int size;

        public RequestSuccess(int i) {
            this.size = i;
        }

        @Override
        public final String toString() {
            return StringHelper.appendAndClose(new StringBuilder("HazardMapRequestSuccess(size="), this.size, ')');
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof RequestSuccess)) {
                return false;
            }
            // Two successes are equal exactly when their sizes match, consistent with hashing on
            // size alone.
            if (this.size != ((RequestSuccess) obj).size) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            return Integer.hashCode(this.size);
        }
    }
}
