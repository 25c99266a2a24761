package jp.co.weltalin.android.haas.storevisit.common.util

/**
 * ポリゴン検知のステータス列挙型です。
 *
 * @property value ステータスの文字列
 */
enum class SvPolygonStatusType(val value: String) {
    /**
     *  ポリゴン検知を開始します。
     */
    EventStarted("SvPolygonEventStarted"),

    /**
     *  在店予測に成功し、送信対象となるデータがある場合に呼び出されます。
     */
    EventSent("SvPolygonEventSent"),

    /**
     *  送信上限に達した場合に呼び出されます。
     */
    EventLimit("SvPolygonSendLimit"),

    /**
     * ポリゴンのWKTの文字列がパースできない場合に呼び出されます。
     */
    EventInvalidWKT("SvPolygonEventInvalidWKT"),

    /**
     *  ポリゴン検知を完了しました。
     */
    EventFinished("SvPolygonEventFinished"),

    /**
     *  ユーザーの位置情報、拠点IDの取得に失敗した場合、または位置情報取得から
     *  ポリゴン検知実行の経過が指定されたインターバルを超えた場合に呼び出されます。
     */
    SkipInvalidAccuracy("SvPolygonSkipInvalidAccuracy"),

    /**
     * ユーザーが一定速度より早く移動していることを検知してポリゴン取得をスキップしたことを示すステータスです。
     */
    SkipFastMovement("SvPolygonSkipFastMovement"),

    /**
     * 自宅で拠点検知をしているためスキップされたことを送信します。
     */
    SkipMySpot("SvPolygonSkipMySpot"),

    /**
     * ポリゴンの取得に失敗したことを示すステータスです。
     */
    FailedGetPolygon("SvPolygonFailedGetPolygon"),

    /**
     * 在店予測に失敗した場合に呼び出されます。
     */
    FailedPredict("SvPolygonFailedPredict"),

    /**
     * 対象の店舗がないため在店予測に失敗したことを示すステータスです。
     */
    FailedPredictNoStore("SvPolygonFailedPredictNoStore"),

    /**
     * 拠点検知の暗号化に失敗した場合に呼び出されます。
     */
    FailedEncrypt("SvPolygonFailedEncrypt"),

    /**
     * 送信に失敗した場合に呼び出されます。
     */
    FailedSend("SvPolygonFailedSend")
}
