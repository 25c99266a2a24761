/*
 * Models polygon-related log entries as a sealed hierarchy that is written to and read from JSON
 * with adapters built from the shared OBJECT_MAPPER. Each concrete subclass passes one of the
 * companion's tag constants as `type`, and its toJson uses the adapter for its own class. Decoding
 * goes through the companion's fromJson. It first reads the text as Type to get the tag, then
 * picks the subclass adapter, so the tag constants and the branches in fromJson must stay in step.
 */
package jp.co.weltalin.android.haas.storevisit.polygon.model

import com.squareup.moshi.JsonAdapter
import jp.co.weltalin.android.haas.core.util.OBJECT_MAPPER

/**
 * `type` is the discriminator that fromJson reads back; it is a var that defaults to null, so Type
 * instances carry no tag of their own.
 */
sealed class PolygonLog(var type: String? = null) {
    companion object {
        const val TYPE_STORE = "Store"
        const val TYPE_FAILED_PREDICT = "FailedPredict"
        const val TYPE_FAILED_PREDICT_NO_STORE = "FailedPredictNoStore"
        const val TYPE_NOT_FOUND_POLYGON = "NotFoundPolygon"
        const val TYPE_MOVING = "Moving"
        const val TYPE_MYSPOT = "Myspot"

        /**
         * Each adapter is created on first use and then reused by every instance and by fromJson.
         */
        private val typeAdapter: JsonAdapter<Type> by lazy { OBJECT_MAPPER.adapter(Type::class.java) }
        private val storeAdapter: JsonAdapter<Store> by lazy { OBJECT_MAPPER.adapter(Store::class.java) }
        private val failedPredictAdapter: JsonAdapter<FailedPredict> by lazy { OBJECT_MAPPER.adapter(FailedPredict::class.java) }
        private val failedPredictNoStoreAdapter: JsonAdapter<FailedPredictNoStore> by lazy { OBJECT_MAPPER.adapter(FailedPredictNoStore::class.java) }
        private val notFoundPolygonAdapter: JsonAdapter<NotFoundPolygon> by lazy { OBJECT_MAPPER.adapter(NotFoundPolygon::class.java) }
        private val movingAdapter: JsonAdapter<Moving> by lazy { OBJECT_MAPPER.adapter(Moving::class.java) }
        private val myspotAdapter: JsonAdapter<Myspot> by lazy { OBJECT_MAPPER.adapter(Myspot::class.java) }

        // Reads only the type tag first, then decodes with the adapter of the matching subclass.
        fun fromJson(json: String): PolygonLog? {
            // A null first parse or a missing tag returns null early. For example, text whose type
            // is "Moving" is parsed a second time as Moving, while an unrecognized tag yields
            // null.
            return when ((typeAdapter.fromJson(json)?.type ?: return null)) {
                TYPE_MOVING -> movingAdapter.fromJson(json)
                TYPE_MYSPOT -> myspotAdapter.fromJson(json)
                TYPE_FAILED_PREDICT -> failedPredictAdapter.fromJson(json)
                TYPE_STORE -> storeAdapter.fromJson(json)
                TYPE_NOT_FOUND_POLYGON -> notFoundPolygonAdapter.fromJson(json)
                TYPE_FAILED_PREDICT_NO_STORE -> failedPredictNoStoreAdapter.fromJson(json)
                else -> null
            }
        }
    }

    /**
     * Every subclass must supply this timestamp, Type included.
     */
    abstract val time: Long

    abstract fun toJson(): String

    /**
     * fromJson uses this class only to read the tag; it passes no tag to the base class.
     */
    data class Type(override val time: Long) : PolygonLog() {
        override fun toJson(): String {
            return typeAdapter.toJson(this)
        }
    }

    data class Store(override val time: Long, val gid: String, val accuracy: Double) :
        PolygonLog(TYPE_STORE) {
        override fun toJson(): String {
            return storeAdapter.toJson(this)
        }
    }

    data class FailedPredict(override val time: Long) : PolygonLog(TYPE_FAILED_PREDICT) {
        override fun toJson(): String {
            return failedPredictAdapter.toJson(this)
        }
    }

    data class FailedPredictNoStore(override val time: Long) :
        PolygonLog(TYPE_FAILED_PREDICT_NO_STORE) {
        override fun toJson(): String {
            return failedPredictNoStoreAdapter.toJson(this)
        }
    }

    /**
     * Coordinates are kept as strings, so no numeric conversion happens here.
     */
    data class NotFoundPolygon(override val time: Long, val lat: String, val lon: String) :
        PolygonLog(TYPE_NOT_FOUND_POLYGON) {
        override fun toJson(): String {
            return notFoundPolygonAdapter.toJson(this)
        }
    }

    /**
     * Unlike Store's Double, accuracy here is a Float.
     */
    data class Moving(override val time: Long, val accuracy: Float) : PolygonLog(TYPE_MOVING) {
        override fun toJson(): String {
            return movingAdapter.toJson(this)
        }
    }

    data class Myspot(override val time: Long) : PolygonLog(TYPE_MYSPOT) {
        override fun toJson(): String {
            return myspotAdapter.toJson(this)
        }
    }
}
