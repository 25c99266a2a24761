/*
 * Binds a HistoryTable's five fields, in column order, to an INSERT OR REPLACE statement for
 * HistoryDao_Impl's insert. A null timelineId or sendTime is bound as SQL NULL.
 */
package jp.co.weltalin.android.haas.storevisit.predict.logging.data.database

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement

class HistoryTableInsertionAdapter(__db: RoomDatabase) : EntityInsertionAdapter<HistoryTable>(__db) {
    /**
     * nullif(?, 0) stores a historyId of 0 as NULL instead of 0. With OR REPLACE, a conflicting
     * existing row is replaced.
     */
    public override fun createQuery(): String =
        "INSERT OR REPLACE INTO `HistoryTable` (`historyId`,`uuid`,`timelineId`,`createTime`,`sendTime`) VALUES (nullif(?, 0),?,?,?,?)"

    public override fun bind(statement: SupportSQLiteStatement, entity: HistoryTable) {
        statement.bindLong(1, entity.historyId)
        statement.bindString(2, entity.uuid)
        val _tmpTimelineId: Long? = entity.timelineId
        if (_tmpTimelineId == null) {
            statement.bindNull(3)
        } else {
            statement.bindLong(3, _tmpTimelineId)
        }
        statement.bindLong(4, entity.createTime)
        val _tmpSendTime: Long? = entity.sendTime
        if (_tmpSendTime == null) {
            statement.bindNull(5)
        } else {
            statement.bindLong(5, _tmpSendTime)
        }
    }
}
