package jp.co.weltalin.android.haas.storevisit.predict.common.data.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

import jp.co.weltalin.android.haas.storevisit.common.model.AppState
import jp.co.weltalin.android.haas.storevisit.predict.common.domain.LocationSource

/**
 * GPSテーブル。
 * @param id ID。
 * @param data SDKで取得したGPSのJSON文字列。
 * @param createTime 取得時刻。Unix時間(ミリ秒)。
 * @param measurementTime Android OSが取得したGPS時刻。Unix時間(ミリ秒)。
 * @param sendTime サーバへ送信した時間。Unix時間(ミリ秒)。
 * @param source データの取得元。
 * @param appState アプリの起動状態。
 */
@Entity
data class GpsTable(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val data: String,
    val createTime: Long,
    val measurementTime: Long,
    val sendTime: Long?,
    @ColumnInfo(defaultValue = "Unknown") val source: LocationSource,
    @ColumnInfo(defaultValue = "UNKNOWN") val appState: AppState
)
