package jp.co.weltalin.android.haas.storevisit.common.model

/**
 * 気圧、角度（軸）、加速度（軸）等のセンサー情報をまとめたデータクラスです。
 *
 * @property press 気圧
 * @property accelerometer 加速度
 * @property magnetic 地磁気、方位
 */
data class SerializeSensorData constructor(
    var press: Float,
    var accelerometer: Vector3,
    var magnetic: Vector3
) {
    /**
     * Three labelled lines in a fixed order: pressure, accelerometer, magnetic.
     */
    fun toStringList(): ArrayList<String> {
        val strings = arrayListOf<String>()
        strings.add("気圧: $press")
        strings.add("傾き: $accelerometer")
        strings.add("磁気: $magnetic")
        return strings
    }
}
