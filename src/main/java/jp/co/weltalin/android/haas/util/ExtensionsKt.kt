/*
 * Helpers that move data between components through WorkManager Data and Bundle. They read a
 * LocationSource or ServiceType from work input, store a string map as one Bundle string, read
 * per-feature force-stop flags, and enqueue PredictEdgeUseCase with a Location's fields.
 * predictEdge stores LocationSource.name under the "source" key, which is the key and the form
 * that getLocationSource parses back with valueOf.
 */
package jp.co.weltalin.android.haas.util

import android.content.Context
import android.location.Location
import android.os.Bundle

import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

import java.util.Collections

import jp.co.weltalin.android.haas.model.FeatureType
import jp.co.weltalin.android.haas.storevisit.predict.common.domain.LocationSource
import jp.co.weltalin.android.haas.usecase.PredictEdgeUseCase

/**
 * WorkManagerのパラメータから値を取得する拡張関数
 * WorkManagerにパラメータをセットしていない場合などLocationSource.Unknownが返る
 * @return 位置情報取得元
 */
internal fun Data.getLocationSource(): LocationSource {
    // A missing key and a name that matches no constant (valueOf is case-sensitive) both give
    // Unknown, so callers never see the exception.
    return getString("source")?.let {
        try {
            LocationSource.valueOf(it)
        } catch (e: IllegalArgumentException) {
            LocationSource.Unknown
        }
    } ?: LocationSource.Unknown
}
/**
 * WorkManagerのParameterからサービスタイプを取得
 *
 * @return ServiceTypeの値
 */
fun Data.getServiceType():ServiceType{
    // Uses the same fallback as getLocationSource: an absent or unrecognized service_type gives
    // ServiceType.Unknown.
    return getString("service_type")?.let {
        try{
            ServiceType.valueOf(it)
        }catch(e:IllegalArgumentException){
            ServiceType.Unknown
        }
    }?:ServiceType.Unknown
}
/**
 * Bundleから文字列Mapを取得する拡張関数
 *
 * @param key Mapを取得するキー
 * @param defaultValue デフォルト値
 * @return 取得できたらMap、失敗したらdefaultValue
 */
fun Bundle.getStringMap(key: String, defaultValue: Map<String, String>): Map<String, String> {
    // Parses the form putStringMap writes: "a=1,b=2," splits into "a=1", "b=2" and a trailing "",
    // and that last piece is dropped. An absent key returns defaultValue, but a stored empty
    // string returns an empty map.
    return getString(key)?.let { rawText ->
        mutableMapOf<String, String>().also { map ->
            rawText.split(",").forEach { kv ->
                kv.split("=").let {
                    // Only pieces with exactly one '=' are kept. For example, "a=b=c" has three
                    // parts and is skipped. A later duplicate key overwrites the earlier one.
                    if (it.size == 2) {
                        map[it[0]] = it[1]
                    } // ELSE: 保存時に異常な文字列が入ってもスルー
                }
            }
        }.toMap()
    } ?: defaultValue
}
/**
 * Bundleに文字列Mapを保存する拡張関数
 *
 * @param key キー
 * @param value データ
 */
fun Bundle.putStringMap(key: String, value: Map<String, String>){
    // Every entry gets a trailing comma, so {a=1} becomes "a=1," and an empty map becomes "".
    // getStringMap reads both.
    putString(key,StringBuilder().apply {
        value.forEach {
            append("${it.key}=${it.value},")
        }
    }.toString())
}

/**
 * サービス毎の WorkManager の停止情報を取得する拡張関数。
 *
 * @param featureType Feature Type
 * @return 停止しているか
 */
fun Data.isStopped(featureType: FeatureType):Boolean{
    // feature_type holds feature names and force_stop_results holds the flags at matching
    // positions. For example, keys [A,B] with flags [false,true] give true for B. A missing array,
    // an unlisted feature or an index past the flags array all give false.
    return this.getStringArray("feature_type")?.let { keys ->
        this.getBooleanArray("force_stop_results")?.let { vals ->

            // サービス毎のステータスを取得する
            keys.indexOf("${featureType.value}").let {
                if (it>=0 && it <= (vals.size - 1)) {
                    vals[it]
                } else {
                    false
                }
            }
        }
    } ?: false
}
/**
 * 位置情報を入力として PredictEdgeUseCase をキューに登録する
 * @param context コンテキスト
 * @param source 位置情報取得元
 */
internal fun Location.predictEdge(context:Context,source: LocationSource){
    // Each call enqueues a new one-time request; repeated calls with the same location are not
    // merged.
    val manager = WorkManager.getInstance(context)
    val builder = OneTimeWorkRequest.Builder(PredictEdgeUseCase::class.java)
    builder.setInputData(Data.Builder().apply {
        // Data.Builder.put keeps each field's own type (Double, Long or Float) in the input Data,
        // and the source is stored as its enum name.
        arrayOf(
            "latitude" to latitude,
            "longitude" to longitude,
            "time" to time,
            "accuracy" to accuracy,
            "altitude" to altitude,
            "speed" to speed,
            "source" to source.name
        ).forEach { (key, value) -> put(key, value) }
    }.build())
    val request = builder.build()
    manager.enqueue(Collections.singletonList(request))
}
