/*
 * Lists the statuses of the location save step, each carrying a fixed string in value;
 * HaasSdkSvState.changeStatus passes them unchanged to the listener.
 */
package jp.co.weltalin.android.haas.storevisit.common.util

/**
 * 拠点検知で横取りする位置情報保存のステータス列挙型です。
 *
 * @property value ステータスの文字列
 */
enum class SvSaveLocationStatusType(val value: String) {
    /**
     * 位置情報保存を開始します。
     */
    EventStarted("SvSaveLocationEventStarted"),

    /**
     * 位置情報保存を完了しました。
     */
    EventFinished("SvSaveLocationEventFinished"),

    /**
     * 最新の登録を有効にされ、位置情報保存をOFFにします。
     */
    LocationDisabled("SvSaveLocationDisabled"),

    /**
     * Shared names with SaveLocationStatusType get strings that differ only by the Sv prefix, so
     * the two enums stay distinguishable by string alone.
     */
    EventSaved("SvSaveLocationEventSaved"),

    SkipInvalidAccuracy("SvSaveLocationSkipInvalidAccuracy"),

    SkipDuplicate("SvSaveLocationSkipDuplicate"),

    SkipFastMovement("SvSaveLocationSkipFastMovement"),

    SkipMySpot("SvSaveLocationSkipMySpot")
}
