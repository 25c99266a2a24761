package jp.co.weltalin.android.haas.storevisit.common.util

/**
 * 位置情報DBのクリア周りのステータスの列挙型です。
 *
 * @property value ステータスの文字列
 */
enum class ClearLocationStatusType(val value: String) {
    /**
     * クリアを開始します。
     */
    EventStarted("ClearLocationStarted"),

    /**
     * クリアを完了しました。
     */
    EventFinished("ClearLocationFinished")
}
