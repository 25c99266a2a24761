/*
 * Gson model for a local search reply, nested as features, each with a property, whose detail
 * holds refuge entries of code and type. Each class gives field-by-field equality with matching
 * hash codes and a readable toString; only the outer response starts from an empty feature list
 * and exposes a shared EMPTY value.
 */
package haas;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class LocalSearchResponse {
    /**
     * Filled from the JSON key "Feature"; if the key is absent, the empty list set by the
     * constructor stays.
     */
    @SerializedName("Feature")
    private final List<Feature2> features;

    public LocalSearchResponse() {
        features = EmptyList.INSTANCE;
    }

    /**
     * Shared instance whose feature list is empty, usable where no search result exists.
     */
    public static final LocalSearchResponse EMPTY = new LocalSearchResponse();

    public final List<Feature2> getFeatures() {
        return features;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LocalSearchResponse)) {
            return false;
        }
        LocalSearchResponse other = (LocalSearchResponse) obj;
        // Equality rests on the feature list alone.
        if (!Intrinsics.areEqual(features, other.features)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // A null list hashes to 0 instead of throwing.
        List<Feature2> list = features;
        return list == null ? 0 : list.hashCode();
    }

    @Override
    public final String toString() {
        // Starts from the prefix LocalSearchResponse(features= and passes the closing parenthesis
        // to the helper.
        return HashCodeUtil.appendObjectAndChar(new StringBuilder("LocalSearchResponse(features="), features, ')');
    }

    /**
     * One search hit: its name, gid and nested property, read from keys Name, Gid and Property.
     */
    public static final class Feature2 {
        public final String getName() {
            return name;
        }

        public final Property2 getProperty() {
            return property;
        }

        public final String getGid() {
            return gid;
        }

        @SerializedName("Name")
        private String name;
        @SerializedName("Property")
        private Property2 property;
        @SerializedName("Gid")
        private String gid;

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Feature2)) {
                return false;
            }
            Feature2 other = (Feature2) obj;
            // Two features are equal only when name, property and gid all match.
            if (!Intrinsics.areEqual(name, other.name)) {
                return false;
            }
            if (!Intrinsics.areEqual(property, other.property)) {
                return false;
            }
            if (!Intrinsics.areEqual(gid, other.gid)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            // Folds in name, property, then gid with factor 31: hashes 1, 2, 3 give (1*31+2)*31+3
            // = 1026. Every field must be non-null here, or the call throws NullPointerException.
            return gid.hashCode() + ((property.hashCode() + (name.hashCode() * 31)) * 31);
        }

        @Override
        public final String toString() {
            // Prints as Feature(name=..., property=..., gid=...), with the property rendered by
            // its own toString.
            return StringHelper.appendAndClose(new StringBuilder("Feature(name=").append(this.name).append(", property=").append(this.property).append(", gid="), this.gid, ')');
        }
    }

    /**
     * Address, detail and uid of a hit, read from keys Address, Detail and Uid.
     */
    public static final class Property2 {
        public final String getAddress() {
            return address;
        }

        public final Detail getDetail() {
            return detail;
        }

        public final String getUid() {
            return uid;
        }

        @SerializedName("Address")
        private String address;
        @SerializedName("Detail")
        private Detail detail;
        @SerializedName("Uid")
        private String uid;

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Property2)) {
                return false;
            }
            Property2 other = (Property2) obj;
            if (!Intrinsics.areEqual(address, other.address)) {
                return false;
            }
            if (!Intrinsics.areEqual(detail, other.detail)) {
                return false;
            }
            if (!Intrinsics.areEqual(uid, other.uid)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            // Same scheme as the feature hash, over address, detail and uid, and likewise needs
            // all three non-null.
            return uid.hashCode() + ((detail.hashCode() + (address.hashCode() * 31)) * 31);
        }

        @Override
        public final String toString() {
            return StringHelper.appendAndClose(new StringBuilder("Property(address=").append(this.address).append(", detail=").append(this.detail).append(", uid="), this.uid, ')');
        }
    }

    /**
     * Wraps the list read from the RefugeInfo key.
     */
    public static final class Detail {
        public final List<RefugeInfo> getRefugeInfo() {
            return refugeInfo;
        }

        @SerializedName("RefugeInfo")
        private List<RefugeInfo> refugeInfo;

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Detail)) {
                return false;
            }
            Detail other = (Detail) obj;
            if (!Intrinsics.areEqual(refugeInfo, other.refugeInfo)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            // Hashes the list directly, so a null list throws.
            return refugeInfo.hashCode();
        }

        @Override
        public final String toString() {
            return HashCodeUtil.appendObjectAndChar(new StringBuilder("Detail(refugeInfo="), refugeInfo, ')');
        }
    }

    /**
     * One refuge entry: Code is stored as disasterCode and Type as statusType.
     */
    public static final class RefugeInfo {
        public final String getDisasterCode() {
            return disasterCode;
        }

        public final String getStatusType() {
            return statusType;
        }

        @SerializedName("Code")
        private String disasterCode;
        @SerializedName("Type")
        private String statusType;

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof RefugeInfo)) {
                return false;
            }
            RefugeInfo other = (RefugeInfo) obj;
            if (!Intrinsics.areEqual(disasterCode, other.disasterCode)) {
                return false;
            }
            if (!Intrinsics.areEqual(statusType, other.statusType)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            // Code hash 5 and type hash 2 give 5*31+2 = 157; both must be non-null.
            return statusType.hashCode() + (disasterCode.hashCode() * 31);
        }

        @Override
        public final String toString() {
            return StringHelper.appendAndClose(new StringBuilder("RefugeInfo(disasterCode=").append(this.disasterCode).append(", statusType="), this.statusType, ')');
        }
    }
}
