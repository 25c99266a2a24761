/*
 * Maps each feature to a string value.
 */
package jp.co.weltalin.android.haas.model

/**
 * Look features up through value rather than the enum names.
 */
enum class FeatureType(
    val value: String
) {
    SCHEDULE("schedule"),
    HAAS("haas"),
    /**
     * Every SV_ entry's value starts with this "storevisit" string.
     */
    SV("storevisit"),
    SV_POLYGON("storevisitPolygon"),
    SV_GEOFENCE("storevisitGeofence"),
    SV_LOCATION("storevisitLocation"),
    SV_AREA("storevisitArea"),
    LORRARA("lorrara"),
    LAST_LOCATION("lastLocation"),
    USER_BASIC_INFO("userBasicInfo"),
    SENSOR_DATA_RETRIEVE("sensorDataRetrieve")
}
