package jp.co.weltalin.android.haas.storevisit.common.data.sensor

/**
 * Activity Recognition のインターフェース.
 */
internal interface ActRecognitionModel {
    /**
     * Activity Recognition によるアクティビティ変更イベントを受け取るためのセットアップ.
     */
    fun registerReceiver()

    /**
     * Activity Recognition によるアクティビティ変更イベントを受け取るための終了.
     */
    fun unregisterReceiver()
}
