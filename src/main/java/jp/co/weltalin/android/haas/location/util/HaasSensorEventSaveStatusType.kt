package jp.co.weltalin.android.haas.location.util

/**
 * 圧力センサーイベント保存状態を表す種別。
 *
 * @property value 種別文字列
 * @property EventStarted イベント保存開始
 * @property EventFinished イベント保存完了
 * @property EventSavedBattery バッテリー状態を保存した
 * @property EventSavedPressure 圧力センサーの値を保存した
 */
internal enum class HaasSensorEventSaveStatusType(val value: String) {
    /**
     * The value strings are the names other code sees, so renaming a constant is safe but changing
     * its string is not.
     */
    EventStarted("HaasSensorEventSaveStarted"),
    EventFinished("HaasSensorEventSaveFinished"),
    EventSavedBattery("HaasSensorEventSavedBattery"),
    EventSavedPressure("HaasSensorEventSavedPressure")
}
