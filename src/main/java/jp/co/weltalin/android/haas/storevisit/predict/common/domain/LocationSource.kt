/*
 * Tags a saved location with where it came from. Each source is paired with the
 * SaveLocationStatusType that SaveLocationUseCase reports after storing it, and with a base tag
 * used for custom logs.
 */
package jp.co.weltalin.android.haas.storevisit.predict.common.domain

import jp.co.weltalin.android.haas.storevisit.common.model.AppState
import jp.co.weltalin.android.haas.storevisit.common.util.SaveLocationStatusType

/**
 * 保存した位置情報のソース
 */
enum class LocationSource(
    val type: SaveLocationStatusType,
    private val customLogType: String
) {
    /**
     * SV位置登頂時の取得データ
     */
    SvPoint(
        SaveLocationStatusType.EventSavedSvPoint,
        "flp"
    ),

    /**
     * HAASライブラリでの取得データ
     */
    HaasLocation(
        SaveLocationStatusType.EventSavedHaasLocation,
        "flp"
    ),

    /**
     * SV利用開始時の取得データ
     */
    SvLocation(
        SaveLocationStatusType.EventSavedSvLocation,
        "flp"
    ),

    /**
     * HAAS以外の別アプリ（SV含む）の位置情報提供(Broadcast)の取得データ
     */
    ExternLocation(
        SaveLocationStatusType.EventSavedExternLocation,
        "external"
    ),

    /**
     * 位置情報の提供元不明
     */
    Unknown(SaveLocationStatusType.EventSavedUnknown, "unknown");

    /**
     * Appends an app-state suffix to the base tag, so ExternLocation in BACKGROUND gives
     * external_bg and SvPoint in UNKNOWN gives plain flp. The when is exhaustive, so a new
     * AppState value needs its own branch here.
     */
    fun customLogType(appState: AppState): String {
        return customLogType + when (appState) {
            AppState.FOREGROUND -> "_fg"
            AppState.BACKGROUND -> "_bg"
            AppState.UNKNOWN -> ""
        }
    }
}
