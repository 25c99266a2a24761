/*
 * Lists the counters reported while checking location opt-in; each string value is the constant's
 * name prefixed with CheckLocationOptIn.
 */
package jp.co.weltalin.android.haas.util

/**
 * HaasSdkState and HaasSdkCheckinState pass these constants, unchanged, to their listener's
 * onChanged overload.
 */
enum class CheckLocationOptInStatusType(val value:String) {
    // イベントカウント用
    // オプトインスケジュールが実行された回数
    EventStarted("CheckLocationOptInEventStarted"),
    // オプトインスケジュールがキャンセルされた回数
    EventFinished("CheckLocationOptInEventFinished"),
    // オプトインしていた回数
    EventGranted("CheckLocationOptInEventGranted"),
    // 非オプトインだった回数
    EventNotGranted("CheckLocationOptInEventNotGranted"),
    // トークンが取れていない回数
    AccessTokenEmpty("CheckLocationOptInAccessTokenEmpty"),
    // オプトインしているかどうかのリクエストに失敗した回数
    OptInRequestFailed("CheckLocationOptInOptInRequestFailed"),
    // オプトインしているかどうかのリクエストの結果が無効だった回数
    OptInInvalidResponse("CheckLocationOptInOptInInvalidResponse")
}
