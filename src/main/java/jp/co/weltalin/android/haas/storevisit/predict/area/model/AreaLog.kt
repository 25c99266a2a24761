/*
 * Models one logged location fix as one of three outcomes (success, failed prediction or rejected
 * accuracy), each serialized to JSON together with a type tag. Each outcome subclass passes its
 * tag constant up to the shared type property, and its toJson sends the object through a Moshi
 * adapter for its own class. Reading goes the other way: fromJson first decodes the string as the
 * tag-reading Type class, then decodes the same string a second time with the adapter that the tag
 * selects.
 */
package jp.co.weltalin.android.haas.storevisit.predict.area.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonClass
import jp.co.weltalin.android.haas.core.util.OBJECT_MAPPER

/**
 * type is a var outside the data-class constructors, so the subclasses' equals, hashCode, copy and
 * toString ignore it. An adapter can overwrite it after construction when the JSON carries a type
 * key.
 */
sealed class AreaLog(var type: String?) {
    abstract val time: Long
    abstract val lat: Double
    abstract val lng: Double
    abstract val accuracy: Float

    abstract fun toJson(): String

    @JsonClass(generateAdapter = true)
    data class Success(override val time: Long,
                       override val lat: Double,
                       override val lng: Double,
                       override val accuracy: Float,
                       val geoHash: String,
                       val japanMesh: String?
    ) : AreaLog(TYPE_SUCCESS) {
        override fun toJson(): String = successAdapter.toJson(this)
    }

    @JsonClass(generateAdapter = true)
    data class FailedPredict(override val time: Long,
                             override val lat: Double,
                             override val lng: Double,
                             override val accuracy: Float
    ) : AreaLog(TYPE_FAILED_PREDICT) {
        override fun toJson(): String = failedAdapter.toJson(this)
    }

    @JsonClass(generateAdapter = true)
    data class InvalidAccuracy(override val time: Long,
                               override val lat: Double,
                               override val lng: Double,
                               override val accuracy: Float
    ) : AreaLog(TYPE_INVALID_ACCURACY) {
        override fun toJson(): String = invalidAccuracyAdapter.toJson(this)
    }

    @JsonClass(generateAdapter = true) // typeの読み取りに使う
    data class Type(override val time: Long,
                    override val lat: Double,
                    override val lng: Double,
                    override val accuracy: Float
    ) : AreaLog(null) {
        override fun toJson(): String = typeAdapter.toJson(this)
    }

    companion object {
        /**
         * Returns null when the tag is absent, null or not one of the three constants. For
         * example, a JSON whose type is "SUCCESS" is decoded a second time as Success.
         */
        fun fromJson(json: String): AreaLog? {
            val type = typeAdapter.fromJson(json)?.type
            return when (type) {
                TYPE_FAILED_PREDICT -> failedAdapter.fromJson(json)
                TYPE_SUCCESS -> successAdapter.fromJson(json)
                TYPE_INVALID_ACCURACY -> invalidAccuracyAdapter.fromJson(json)
                else -> null
            }
        }
        const val TYPE_SUCCESS = "SUCCESS"
        const val TYPE_FAILED_PREDICT = "FAILED_PREDICT"
        const val TYPE_INVALID_ACCURACY = "INVALID_ACCURACY"

        /**
         * by lazy builds each adapter once, on first use, under Kotlin's default synchronized
         * initialization.
         */
        private val typeAdapter: JsonAdapter<Type> by lazy { OBJECT_MAPPER.adapter(Type::class.java) }

        private val successAdapter: JsonAdapter<Success> by lazy { OBJECT_MAPPER.adapter(Success::class.java) }

        private val failedAdapter: JsonAdapter<FailedPredict> by lazy { OBJECT_MAPPER.adapter(FailedPredict::class.java) }

        private val invalidAccuracyAdapter: JsonAdapter<InvalidAccuracy> by lazy { OBJECT_MAPPER.adapter(InvalidAccuracy::class.java) }
    }

}
