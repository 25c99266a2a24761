/*
 * Three-valued classification, distinct from the view model's nested LogType.
 */
package jp.co.weltalin.android.haas.debug.viewmodel

enum class LogType {
    Success,
    FailedPredict, // 推定失敗判定
    InvalidAccuracy
}
