package jp.co.weltalin.android.haas.location.util

/**
 * 圧力センサーイベント送信状態を表す種別。
 *
 * @property value 種別文字列
 * @property EventStarted イベント送信開始
 * @property EventCompleted イベント送信完了
 */
internal enum class HaasSensorEventStatusType(val value: String) {
    /**
     * The string values differ from the save statuses, so send and save states never collide when
     * compared by string.
     */
    EventStarted("HaasSensorEventEventStarted"),
    EventCompleted("HaasSensorEventEventCompleted")
}
