package jp.co.weltalin.android.haas.storevisit.predict.logging.data.database

import haas.Av
import haas.Di0
import haas.f90

/**
 * Writes HistoryTable rows. Nullable fields are bound as SQL NULL.
 */
class HistoryTableInsertionAdapter(__db: f90) : Av<HistoryTable>(__db) {
    public override fun createQuery(): String =
        "INSERT OR REPLACE INTO `HistoryTable` (`historyId`,`uuid`,`timelineId`,`createTime`,`sendTime`) VALUES (nullif(?, 0),?,?,?,?)"

    public override fun bind(statement: Di0, entity: HistoryTable) {
        statement.I(1, entity.historyId)
        statement.m(2, entity.uuid)
        val _tmpTimelineId: Long? = entity.timelineId
        // A null timelineId is stored as NULL rather than 0.
        if (_tmpTimelineId == null) {
            statement.i0(3)
        } else {
            statement.I(3, _tmpTimelineId)
        }
        statement.I(4, entity.createTime)
        val _tmpSendTime: Long? = entity.sendTime
        if (_tmpSendTime == null) {
            statement.i0(5)
        } else {
            statement.I(5, _tmpSendTime)
        }
    }
}
