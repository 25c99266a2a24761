/*
 * Models a user-information response made of three nested parts, a home location, a risk
 * assessment and an evacuation timing, each bound to its JSON key through Gson's SerializedName.
 * Every class has read-only getters and value-style equals, hashCode and toString over all of its
 * fields, so two parsed responses are equal when their nested parts are. No code here assigns
 * fields; their values arrive through deserialization.
 */
package haas;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class GetUserInfoResponse {

    /**
     * The field is final and starts as null, so any other value has to be written reflectively by
     * the deserializer under the "Home" key.
     */
    @SerializedName("Home")
    private final Home home = null;

    @SerializedName("RiskAssessment")
    private final RiskAssessment riskAssessment = null;

    @SerializedName("EvacuationTiming")
    private final EvacuationTiming evacuationTiming = null;

    public final EvacuationTiming getEvacuationTiming() {
        return evacuationTiming;
    }

    public final Home getHome() {
        return home;
    }

    public final RiskAssessment getRiskAssessment() {
        return riskAssessment;
    }

    @Override
    public final boolean equals(Object obj) {
        // Compares home, then riskAssessment, then evacuationTiming, and returns false at the
        // first mismatch.
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GetUserInfoResponse)) {
            return false;
        }
        GetUserInfoResponse getUserInfoResponse = (GetUserInfoResponse) obj;
        if (!Intrinsics.areEqual(this.home, getUserInfoResponse.home)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.riskAssessment, getUserInfoResponse.riskAssessment)) {
            return false;
        }
        return Intrinsics.areEqual(this.evacuationTiming, getUserInfoResponse.evacuationTiming);
    }

    @Override
    public final int hashCode() {
        // Computes ((home * 31) + riskAssessment) * 31 + evacuationTiming, with a null part
        // counting as 0. If home is null, riskAssessment hashes to 5 and evacuationTiming to 1925,
        // the result is (0 + 5) * 31 + 1925 = 2080.
        Home home = this.home;
        int hashCode = home == null ? 0 : home.hashCode();
        int i = hashCode * 31;
        RiskAssessment riskAssessment = this.riskAssessment;
        int hashCode2 = riskAssessment == null ? 0 : riskAssessment.hashCode();
        int i2 = (i + hashCode2) * 31;
        EvacuationTiming evacuationTiming = this.evacuationTiming;
        return i2 + (evacuationTiming != null ? evacuationTiming.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "GetUserInfoResponse(home=" + this.home + ", riskAssessment=" + this.riskAssessment + ", evacuationTiming=" + this.evacuationTiming + ")";
    }

    /**
     * Warning level plus optional seismic intensity and tsunami warning level.
     */
    public static final class EvacuationTiming {

        @SerializedName("WarningLevel")
        private int warningLevel;

        /**
         * This is a boxed Integer, so a key missing from the JSON leaves it null, while the int
         * warningLevel falls back to 0.
         */
        @SerializedName("SeismicIntensity")
        private Integer seismicIntensity;

        @SerializedName("TsunamiWarningLevel")
        private Integer tsunamiWarningLevel;

        public final Integer getSeismicIntensity() {
            return seismicIntensity;
        }

        public final Integer getTsunamiWarningLevel() {
            return tsunamiWarningLevel;
        }

        public final int getWarningLevel() {
            return warningLevel;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof EvacuationTiming)) {
                return false;
            }
            EvacuationTiming evacuationTiming = (EvacuationTiming) obj;
            if (warningLevel != evacuationTiming.warningLevel) {
                return false;
            }
            if (!Intrinsics.areEqual(seismicIntensity, evacuationTiming.seismicIntensity)) {
                return false;
            }
            return Intrinsics.areEqual(tsunamiWarningLevel, evacuationTiming.tsunamiWarningLevel);
        }

        @Override
        public final int hashCode() {
            // With warningLevel 2, seismicIntensity null and tsunamiWarningLevel 3, the hash is (2
            // * 31 + 0) * 31 + 3 = 1925.
            int hashCode = Integer.hashCode(warningLevel);
            int i = hashCode * 31;
            Integer num = seismicIntensity;
            int hashCode2 = num == null ? 0 : num.hashCode();
            int i2 = (i + hashCode2) * 31;
            Integer num2 = tsunamiWarningLevel;
            return i2 + (num2 != null ? num2.hashCode() : 0);
        }

        @Override
        public final String toString() {
            return "EvacuationTiming(warningLevel=" + warningLevel + ", seismicIntensity=" + seismicIntensity + ", tsunamiWarningLevel=" + tsunamiWarningLevel + ")";
        }
    }

    /**
     * Home address, an int under the "Jis" key and a list of integers under "Around"; equals
     * compares all three.
     */
    public static final class Home {

        @SerializedName("Address")
        private String address;

        @SerializedName("Jis")
        private int jis;

        @SerializedName("Around")
        private List<Integer> around;

        public final String getAddress() {
            return address;
        }

        public final List<Integer> getAround() {
            return around;
        }

        public final int getJis() {
            return jis;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Home)) {
                return false;
            }
            Home home = (Home) obj;
            if (!Intrinsics.areEqual(address, home.address)) {
                return false;
            }
            if (jis != home.jis) {
                return false;
            }
            return Intrinsics.areEqual(around, home.around);
        }

        @Override
        public final int hashCode() {
            // Adds around's hash to a value that HashCodeUtil.addIntHash derives from jis and 31
            // times the address hash.
            return around.hashCode() + HashCodeUtil.addIntHash(jis, address.hashCode() * 31, 31);
        }

        @Override
        public final String toString() {
            return HashCodeUtil.appendLast(new StringBuilder("Home(address=").append(address).append("").append(jis).append(", around="), around, ')');
        }
    }

    /**
     * Flood depth, a boolean risk flag and an optional tsunami depth; equals checks them in that
     * order.
     */
    public static final class RiskAssessment {

        @SerializedName("FloodDepth")
        private int floodDepth;

        @SerializedName("DoshaRisk")
        private boolean doshaRisk;

        /**
         * This is a boxed Integer, so a missing "TsunamiDepth" key stays null, and it then adds 0
         * to hashCode.
         */
        @SerializedName("TsunamiDepth")
        private Integer tsunamiDepth;

        public final boolean isDoshaRisk() {
            return doshaRisk;
        }

        public final int getFloodDepth() {
            return floodDepth;
        }

        public final Integer getTsunamiDepth() {
            return tsunamiDepth;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof RiskAssessment)) {
                return false;
            }
            RiskAssessment riskAssessment = (RiskAssessment) obj;
            if (floodDepth != riskAssessment.floodDepth) {
                return false;
            }
            if (doshaRisk != riskAssessment.doshaRisk) {
                return false;
            }
            return Intrinsics.areEqual(tsunamiDepth, riskAssessment.tsunamiDepth);
        }

        @Override
        public final int hashCode() {
            int hashCode = Integer.hashCode(floodDepth);
            // Folds doshaRisk into the running hash that starts from floodDepth * 31, through
            // Checks.addBooleanHash.
            int e = Checks.addBooleanHash(hashCode * 31, doshaRisk, 31);
            Integer tsunamiDepth = this.tsunamiDepth;
            return e + (tsunamiDepth == null ? 0 : tsunamiDepth.hashCode());
        }

        @Override
        public final String toString() {
            return "RiskAssessment(floodDepth=" + floodDepth + ", doshaRisk=" + doshaRisk + ", tsunamiDepth=" + tsunamiDepth + ")";
        }
    }
}
