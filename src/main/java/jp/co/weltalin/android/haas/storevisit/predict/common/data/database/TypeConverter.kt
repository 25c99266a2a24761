package jp.co.weltalin.android.haas.storevisit.predict.common.data.database

import jp.co.weltalin.android.haas.storevisit.common.model.AppState
import jp.co.weltalin.android.haas.storevisit.predict.common.domain.LocationSource

/**
 * Room type converters of SdkDatabase: GpsTable stores its source and appState by constant name.
 */
internal class TypeConverter {
    @androidx.room.TypeConverter
    fun fromLocationSource(value: LocationSource): String = value.name

    @androidx.room.TypeConverter
    fun toLocationSource(value: String): LocationSource = LocationSource.valueOf(value)

    @androidx.room.TypeConverter
    fun fromAppState(value: AppState): String = value.name

    @androidx.room.TypeConverter
    fun toAppState(value: String): AppState = AppState.valueOf(value)
}
