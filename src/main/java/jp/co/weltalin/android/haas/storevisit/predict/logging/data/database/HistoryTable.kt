package jp.co.weltalin.android.haas.storevisit.predict.logging.data.database

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 履歴テーブル
 *
 * @property historyId 履歴のID
 * @property uuid UUID
 * @property timelineId TimelineのID
 * @property createTime 履歴の生成日時
 * @property sendTime 送信日時
 */
@Entity
data class HistoryTable(
    @PrimaryKey(autoGenerate = true)
    var historyId: Long,
    var uuid: String,
    var timelineId: Long? = null,
    var createTime: Long,
    var sendTime: Long? = null
)
