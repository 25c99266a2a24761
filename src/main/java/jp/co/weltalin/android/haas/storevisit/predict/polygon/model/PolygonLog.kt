/*
 * Defines the internal logs recorded during polygon processing as a sealed hierarchy, with each
 * subclass fixing a type tag in the base constructor. Each is converted to JSON through a Moshi
 * adapter held lazily in the companion object. fromJson reads the JSON in two passes: the Type
 * adapter first gets the type tag, then the adapter for that tag parses the whole string again. A
 * missing or unknown tag returns null.
 */
package jp.co.weltalin.android.haas.storevisit.predict.polygon.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonClass
import jp.co.weltalin.android.haas.core.util.OBJECT_MAPPER

/**
 * ポリゴン処理において記録される内部ログ
 */
sealed class PolygonLog(var type: String? = null) {

    /**
     * Each subclass supplies this as its first constructor property, so it is a required field in
     * every JSON form.
     */
    abstract val time: Long

    /**
     * Each subclass delegates to its own companion adapter, so adding a subclass needs a matching
     * adapter field.
     */
    abstract fun toJson(): String

    companion object {

        /**
         * fromJson compares these strings exactly and is case-sensitive, so changing one stops
         * already-stored logs of that kind from being read back.
         */
        const val TYPE_MOVING = "Moving"
        const val TYPE_MYSPOT = "Myspot"
        const val TYPE_FAILED_PREDICT = "FailedPredict"
        const val TYPE_STORE = "Store"
        const val TYPE_NOT_FOUND_POLYGON = "NotFoundPolygon"
        const val TYPE_FAILED_PREDICT_NO_STORE = "FailedPredictNoStore"
        /**
         * Created on first access and then shared by all instances. Kotlin's default lazy
         * initialization is synchronized, so concurrent first calls build one adapter.
         */
        private val typeAdapter: JsonAdapter<Type> by lazy {
            OBJECT_MAPPER.adapter<Type>(Type::class.java)
        }
        private val storeAdapter: JsonAdapter<Store> by lazy {
            OBJECT_MAPPER.adapter<Store>(Store::class.java)
        }
        private val failedPredictAdapter: JsonAdapter<FailedPredict> by lazy {
            OBJECT_MAPPER.adapter<FailedPredict>(FailedPredict::class.java)
        }
        private val failedPredictNoStoreAdapter: JsonAdapter<FailedPredictNoStore> by lazy {
            OBJECT_MAPPER.adapter<FailedPredictNoStore>(FailedPredictNoStore::class.java)
        }
        private val notFoundPolygonAdapter: JsonAdapter<NotFoundPolygon> by lazy {
            OBJECT_MAPPER.adapter<NotFoundPolygon>(NotFoundPolygon::class.java)
        }
        private val movingAdapter: JsonAdapter<Moving> by lazy {
            OBJECT_MAPPER.adapter<Moving>(Moving::class.java)
        }
        private val myspotAdapter: JsonAdapter<Myspot> by lazy {
            OBJECT_MAPPER.adapter<Myspot>(Myspot::class.java)
        }

        /**
         * Json文字列からインスタンスを生成する
         *
         * @param json Json文字列
         * @return PolygonLog
         */
        fun fromJson(json: String): PolygonLog? {
            // パラメータのtypeによって処理を変える
            val log = typeAdapter.fromJson(json)
            // For example, JSON whose type is "Store" is parsed a second time with storeAdapter,
            // which also needs gid and accuracy. A type of "store" falls to else and gives null. A
            // null result from the first parse also gives null.
            return when (log?.type) {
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
     * 移動
     *
     * @property type String "Moving"
     * @property time Long 時刻
     * @property accuracy Float 精度
     */
    @JsonClass(generateAdapter = true)
    data class Moving(
        override val time: Long,
        val accuracy: Float
    ) : PolygonLog(TYPE_MOVING) {
        /**
         * Moving's accuracy is a Float, while Store's is a Double, so the two are not
         * interchangeable in stored JSON.
         */
        override fun toJson(): String = movingAdapter.toJson(this)
    }

    /**
     * マイスポット
     *
     * @property type String "Myspot"
     * @property time Long 時刻
     */
    @JsonClass(generateAdapter = true)
    data class Myspot(
        override val time: Long
    ) : PolygonLog(TYPE_MYSPOT) {
        override fun toJson(): String = myspotAdapter.toJson(this)
    }

    /**
     * ポリゴン判定失敗
     *
     * @property type String "FailedPredict"
     * @property time Long 時刻
     */
    @JsonClass(generateAdapter = true)
    data class FailedPredict(
        override val time: Long
    ) : PolygonLog(TYPE_FAILED_PREDICT) {
        override fun toJson(): String = failedPredictAdapter.toJson(this)
    }

    /**
     * 店舗滞在判定
     *
     * @property type String "Store"
     * @property time Long 時刻
     * @property gid String 店舗GID
     * @property accuracy Double 精度
     */
    @JsonClass(generateAdapter = true)
    data class Store(
        override val time: Long,
        val gid: String,
        val accuracy: Double
    ) : PolygonLog(TYPE_STORE) {
        override fun toJson(): String = storeAdapter.toJson(this)
    }

    /**
     * ポリゴン取得失敗
     *
     * @property type String "NotFoundPolygon"
     * @property time Long 時刻
     * @property lat String 緯度
     * @property lon String 経度
     */
    @JsonClass(generateAdapter = true)
    data class NotFoundPolygon(
        override val time: Long,
        val lat: String,
        val lon: String
    ) : PolygonLog(TYPE_NOT_FOUND_POLYGON) {
        override fun toJson(): String = notFoundPolygonAdapter.toJson(this)
    }

    /**
     * 店舗候補なし
     *
     * @property type String "FailedPredictNoStore"
     * @property time Long 時刻
     */
    @JsonClass(generateAdapter = true)
    data class FailedPredictNoStore(
        override val time: Long
    ) : PolygonLog(TYPE_FAILED_PREDICT_NO_STORE) {
        override fun toJson(): String = failedPredictNoStoreAdapter.toJson(this)
    }

    /**
     * typeの判別用
     */
    @JsonClass(generateAdapter = true)
    data class Type(
        override val time: Long
    ) : PolygonLog() {
        /**
         * Type passes no tag, so its type stays null unless deserialization sets it. It exists
         * only so fromJson can peek at the tag.
         */
        override fun toJson(): String = typeAdapter.toJson(this)
    }
}
