package jp.co.weltalin.android.haas.storevisit.common.util

/**
 * 位置情報保存のステータスの列挙型です。
 *
 * @property value ステータスの文字列
 */
enum class SaveLocationStatusType(val value: String) {
    /**
     * 位置情報保存を開始します。
     */
    EventStarted("SaveLocationEventStarted"),

    /**
     * 位置情報をスキップします(精度不足)
     */
    SkipInvalidAccuracy("SaveLocationSkipInvalidAccuracy"),

    /**
     * 位置情報をスキップします（位置情報重複）
     */
    SkipDuplicate("SaveLocationSkipDuplicate"),

    /**
     * 位置情報保存を完了しました。
     */
    EventFinished("SaveLocationEventFinished"),

    /**
     * SvPointに位置情報が保存されました。
     */
    EventSavedSvPoint("SaveLocationEventSavedSvPoint"),

    /**
     * ユーザーのYJLocationに位置情報が保存されました。
     */
    EventSavedHaasLocation("SaveLocationEventSavedHaasLocation"),

    /**
     * ユーザーのSvLocationに位置情報が保存されました。
     */
    EventSavedSvLocation("SaveLocationEventSavedSvLocation"),

    /**
     * ユーザー以外のSVLocationに位置情報が保存されました。
     */
    EventSavedExternLocation("SaveLocationEventSavedExternLocation"),

    /**
     * どこかのテーブルに位置情報が保存されました。
     */
    EventSavedUnknown("SaveLocationEventSavedUnknown"),

    /**
     * 最新の登録を有効にされ、位置情報保存をOFFにします。
     */
    LocationDisabled("SaveLocationDisabled")
}
