package jp.co.weltalin.android.haas.storevisit.predict.logging.data.database

import androidx.room.TypeConverter
import jp.co.weltalin.android.haas.storevisit.common.model.AppState

/**
 * Room type converters of SdkDatabase: GpsTable stores appState by constant name.
 */
class SdkDatabaseTypeConverter {
    @TypeConverter
    fun fromAppState(value: AppState): String = value.name

    @TypeConverter
    fun toAppState(value: String): AppState = AppState.valueOf(value)
}
