/*
 * Shares one Moshi instance and builds one JSON adapter per entity type. Each adapter is created
 * on first access and reused after that.
 */
package jp.co.weltalin.storevisit.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type

internal object TrackingDataJsonAdapter {
    private val moshi: Moshi = Moshi.Builder().build()
    /**
     * Kotlin's default lazy is synchronized, so concurrent first reads still build each adapter
     * only once.
     */
    val trackingDataAdapter: JsonAdapter<TrackingDataEntity> by lazy {
        moshi.adapter(TrackingDataEntity::class.java)
    }
    val deviceAdapter: JsonAdapter<DeviceEntity> by lazy {
        moshi.adapter(DeviceEntity::class.java)
    }
    val optionAdapter: JsonAdapter<Map<String, String>> by lazy {
        // The raw Map class is passed as the Type, so the String key and value types appear only
        // in the declared adapter type.
        moshi.adapter<Map<String, String>>(Map::class.java as Type)
    }

    val sensorAdapter: JsonAdapter<SensorEntity> by lazy {
        moshi.adapter(SensorEntity::class.java)
    }

    val predictionAdapter: JsonAdapter<PredictionEntity> by lazy {
        moshi.adapter(PredictionEntity::class.java)
    }

    val poiAdapter: JsonAdapter<PoiEntity> by lazy {
        moshi.adapter(PoiEntity::class.java)
    }
}
