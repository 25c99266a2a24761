package jp.co.weltalin.android.haas.storevisit.common.util

/**
 * エリア検知のステータス列挙型です。
 *
 * @property value ステータスの文字列
 */
enum class SvAreaStatusType(val value: String) {
    /**
     *  エリア検知を開始します。
     */
    EventStarted("SvAreaEventStarted"),

    /**
     *  在店予測に成功し、送信対象となるデータがある場合に呼び出されます。
     */
    EventSent("SvAreaEventSent"),

    /**
     *  送信上限に達した場合に呼び出されます。
     */
    EventLimit("SvAreaSendLimit"),

    /**
     *  対象となるデータが空の場合に呼び出されます。
     */
    EventDataEmpty("SvAreaEventDataEmpty"),

    /**
     *  エリア検知を完了しました。
     */
    EventFinished("SvAreaEventFinished"),

    /**
     *  ユーザーの位置情報、拠点IDの取得に失敗した場合、または位置情報取得から
     *  エリア検知実行の経過が指定されたインターバルを超えた場合に呼び出されます。
     */
    SkipInvalidAccuracy("SvAreaSkipInvalidAccuracy"),

    /**
     *  在店予測に失敗したことを示します。
     */
    FailedPredict("SvAreaFailedPredict"),

    /**
     *  送信に失敗したことを示します。
     */
    FailedSend("SvAreaFailedSend")
}
