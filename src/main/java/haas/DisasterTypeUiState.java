/*
 * Immutable UI state for a disaster-type screen, with value-style copy, equals, hashCode and
 * toString over its four fields.
 */
package haas;

public final class DisasterTypeUiState {
    public final boolean isLoading;
    public final String cityName;
    public final HazardMapInfo hazardMapInfo;
    public final boolean isFetchSuccess;

    /**
     * Gives the same defaults as the int constructor: loading, an empty city name, no hazard map
     * info, and the fetch counted as successful.
     */
    public DisasterTypeUiState(){
        this(0);
    }
    /**
     * The mask argument does not change the result; all four fields take the defaults.
     */
    public DisasterTypeUiState(int mask) {
        this(true,"",null,true);
    }
    public DisasterTypeUiState(boolean isLoading, String cityName, HazardMapInfo hazardMapInfo, boolean isFetchSuccess) {
        super();
        this.isLoading = isLoading;
        this.cityName = cityName;
        this.hazardMapInfo = hazardMapInfo;
        this.isFetchSuccess = isFetchSuccess;
    }

    /**
     * Each set bit in i keeps the source's field, and each clear bit takes the passed value: bit 1
     * is isLoading, 2 is cityName, 4 is hazardMapInfo and 8 is isFetchSuccess. For example, i = 13
     * keeps every field except cityName, so only the passed city name replaces the old one.
     */
    public static DisasterTypeUiState copy(DisasterTypeUiState disasterTypeUiState, boolean isLoading, String cityName, HazardMapInfo hazardMapInfo, boolean isFetchSuccess, int i) {
        if ((i & 1) != 0) {
            isLoading = disasterTypeUiState.isLoading;
        }
        if ((i & 2) != 0) {
            cityName = disasterTypeUiState.cityName;
        }
        if ((i & 4) != 0) {
            hazardMapInfo = disasterTypeUiState.hazardMapInfo;
        }
        if ((i & 8) != 0) {
            isFetchSuccess = disasterTypeUiState.isFetchSuccess;
        }
        // Throws NullPointerException when the source state is null, even with i = 0.
        disasterTypeUiState.getClass();
        // A null cityName, whether passed or kept from the source, fails this check.
        Intrinsics.checkNotNullParameter("cityName", cityName);
        return new DisasterTypeUiState(isLoading, cityName, hazardMapInfo, isFetchSuccess);
    }

    /**
     * Compares the fields in declaration order and returns false at the first difference.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DisasterTypeUiState)) {
            return false;
        }
        DisasterTypeUiState disasterTypeUiState = (DisasterTypeUiState) other;
        boolean z = disasterTypeUiState.isLoading;
        boolean z2 = this.isLoading;
        if (z2 != z) {
            return false;
        }
        String str = this.cityName;
        String str2 = disasterTypeUiState.cityName;
        if (!Intrinsics.areEqual(str, str2)) {
            return false;
        }
        HazardMapInfo hazardMapInfo = this.hazardMapInfo;
        HazardMapInfo hazardMapInfo2 = disasterTypeUiState.hazardMapInfo;
        if (!Intrinsics.areEqual(hazardMapInfo, hazardMapInfo2)) {
            return false;
        }
        boolean z3 = this.isFetchSuccess;
        boolean z4 = disasterTypeUiState.isFetchSuccess;
        if (z3 != z4) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in declaration order with a multiplier of 31; a null hazardMapInfo adds
        // 0.
        int h = (MiscDelegate.hashCombine((Boolean.hashCode(this.isLoading) * 31), 31, this.cityName) + (this.hazardMapInfo == null ? 0 : this.hazardMapInfo.hashCode())) * 31;
        return Boolean.hashCode(this.isFetchSuccess) + h;
    }

    @Override
    public final String toString() {
        return "DisasterTypeUiState(isLoading=" + this.isLoading + ", cityName=" + this.cityName + ", hazardMapInfo=" + this.hazardMapInfo + ", isFetchSuccess=" + this.isFetchSuccess + ")";
    }
}
