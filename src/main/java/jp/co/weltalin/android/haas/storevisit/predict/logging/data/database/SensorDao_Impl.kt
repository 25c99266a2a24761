/*
 * Stores, deletes and reads SensorTable rows in a Room database. Writes use three helpers: an
 * insertion adapter, a deletion adapter that matches on historyId, and a shared statement that
 * deletes every row. Each write runs in a transaction that commits only if the statement finishes
 * without throwing. Reads run a RoomSQLiteQuery, then map each cursor row to a SensorTable by
 * column name, so a NULL sensor column becomes null. The suspend methods go through
 * CoroutinesRoom.execute, the blocking ones first assert they are not inside a suspending
 * transaction, and findLatestObservable hands its query to the invalidation tracker.
 */
package jp.co.weltalin.android.haas.storevisit.predict.logging.data.database

import androidx.lifecycle.LiveData
import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import android.os.CancellationSignal
import java.util.concurrent.Callable
import kotlin.coroutines.coroutineContext

class SensorDao_Impl(db: RoomDatabase) : SensorDao {
    private val db: RoomDatabase
    /**
     * Compiles the INSERT OR REPLACE once and reuses it for every insert, so a row that breaks a
     * uniqueness constraint replaces the existing row instead of failing.
     */
    private val insertionAdapter: EntityInsertionAdapter<SensorTable>
    private val deletionAdapter: EntityDeletionOrUpdateAdapter<SensorTable>
    private val deleteAllStatement: SharedSQLiteStatement
    init {
        this.db = db
        this.insertionAdapter = object : EntityInsertionAdapter<SensorTable>(db) {
            override fun createQuery(): String {
                // The nine placeholders are bound by position in bind, so the column order here
                // must stay in step with the indexes 1 to 9 used there.
                return "INSERT OR REPLACE INTO `SensorTable` (`historyId`,`pressure`,`accelerometerX`,`accelerometerY`,`accelerometerZ`,`magneticX`,`magneticY`,`magneticZ`,`timestamp`) VALUES (?,?,?,?,?,?,?,?,?)"
            }

            // historyId and timestamp are non-null Longs and are always bound; each nullable Float
            // is bound as SQL NULL or widened to a double, e.g. pressure 1013.5f is bound as
            // 1013.5.
            override fun bind(statement: SupportSQLiteStatement, entity: SensorTable) {
                statement.bindLong(1, entity.historyId)
                if (entity.pressure == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindDouble(2, entity.pressure!!.toDouble())
                }
                if (entity.accelerometerX == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindDouble(3, entity.accelerometerX!!.toDouble())
                }
                if (entity.accelerometerY == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindDouble(4, entity.accelerometerY!!.toDouble())
                }
                if (entity.accelerometerZ == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindDouble(5, entity.accelerometerZ!!.toDouble())
                }
                if (entity.magneticX == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindDouble(6, entity.magneticX!!.toDouble())
                }
                if (entity.magneticY == null) {
                    statement.bindNull(7)
                } else {
                    statement.bindDouble(7, entity.magneticY!!.toDouble())
                }
                if (entity.magneticZ == null) {
                    statement.bindNull(8)
                } else {
                    statement.bindDouble(8, entity.magneticZ!!.toDouble())
                }
                statement.bindLong(9, entity.timestamp)
            }
        }
        // Binds only historyId, so delete removes whatever row has that id even if the entity's
        // other fields differ from the stored row.
        this.deletionAdapter = object : EntityDeletionOrUpdateAdapter<SensorTable>(db) {
            override fun createQuery(): String {
                return "DELETE FROM `SensorTable` WHERE `historyId` = ?"
            }

            override fun bind(statement: SupportSQLiteStatement, entity: SensorTable) {
                statement.bindLong(1, entity.historyId)
            }
        }
        // The statement is compiled once and shared; each use must pair acquire with release, as
        // deleteAll does.
        this.deleteAllStatement = object : SharedSQLiteStatement(db) {
            override fun createQuery(): String {
                // SQLite table names are case-insensitive, so sensortable refers to the same table
                // the adapters write as `SensorTable`.
                return "DELETE FROM sensortable"
            }
        }
    }

    /**
     * Returns the value from insertAndReturnId, which is the row id of the new or replacing row.
     */
    override suspend fun insert(entity: SensorTable): Long {
        val callable = object : Callable<Long> {
            override fun call(): Long {
                db.beginTransaction()
                try {
                    val insertAndReturnId = insertionAdapter.insertAndReturnId(entity)
                    // If insertAndReturnId throws, this line is skipped, and endTransaction in the
                    // finally block rolls the insert back before the exception propagates.
                    db.setTransactionSuccessful()
                    return insertAndReturnId
                } finally {
                    db.endTransaction()
                }
            }
        }
        // Already inside an open transaction: run in place, else switch to the transaction dispatcher.
        return CoroutinesRoom.execute(db, true, callable)
    }

    /**
     * Blocking delete by historyId. If no row matches, nothing changes and no error is raised,
     * because the affected-row count from handle is ignored.
     */
    override fun delete(entity: SensorTable) {
        // Fails fast when called from inside a suspending transaction on this database, where a
        // blocking call could not join that transaction.
        db.assertNotSuspendingTransaction()
        db.beginTransaction()
        try {
            deletionAdapter.handle(entity)
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    override fun deleteAll() {
        db.assertNotSuspendingTransaction()
        // Acquired outside the transaction and released in the outer finally, so the shared
        // statement is returned even if beginTransaction or the delete throws.
        val _stmt = deleteAllStatement.acquire()
        try {
            db.beginTransaction()
            try {
                _stmt.executeUpdateDelete()
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
            }
        } finally {
            deleteAllStatement.release(_stmt)
        }
    }

    /**
     * Reads the first row whose historyId matches and returns null when there is none.
     */
    override suspend fun find(historyId: Long): SensorTable? {
        val _sql = "SELECT * FROM sensortable WHERE historyId = ?"
        // The argument is bound before the query is handed to CoroutinesRoom.execute, so the
        // callable only reads from the cursor.
        val _statement = RoomSQLiteQuery.acquire(_sql, 1)
        var _argIndex = 1
        _statement.bindLong(_argIndex, historyId)
        // Passed to execute so that cancelling the calling coroutine can also cancel the running
        // query.
        val _cancellationSignal = CancellationSignal()
        return CoroutinesRoom.execute(db, false, _cancellationSignal, object : Callable<SensorTable?> {
            override fun call(): SensorTable? {
                val _cursor = query(db, _statement, false)
                try {
                    // Column positions are looked up by name, so a change in column order does not
                    // break the mapping; a missing column throws instead of reading the wrong
                    // data.
                    val _cursorIndexOfHistoryId = getColumnIndexOrThrow(_cursor, "historyId")
                    val _cursorIndexOfPressure = getColumnIndexOrThrow(_cursor, "pressure")
                    val _cursorIndexOfAccelerometerX = getColumnIndexOrThrow(_cursor, "accelerometerX")
                    val _cursorIndexOfAccelerometerY = getColumnIndexOrThrow(_cursor, "accelerometerY")
                    val _cursorIndexOfAccelerometerZ = getColumnIndexOrThrow(_cursor, "accelerometerZ")
                    val _cursorIndexOfMagneticX = getColumnIndexOrThrow(_cursor, "magneticX")
                    val _cursorIndexOfMagneticY = getColumnIndexOrThrow(_cursor, "magneticY")
                    val _cursorIndexOfMagneticZ = getColumnIndexOrThrow(_cursor, "magneticZ")
                    val _cursorIndexOfTimestamp = getColumnIndexOrThrow(_cursor, "timestamp")
                    val _result: SensorTable?
                    if (_cursor.moveToFirst()) {
                        val _tmpHistoryId: Long
                        _tmpHistoryId = _cursor.getLong(_cursorIndexOfHistoryId)
                        val _tmpPressure: Float?
                        if (_cursor.isNull(_cursorIndexOfPressure)) {
                            _tmpPressure = null
                        } else {
                            _tmpPressure = _cursor.getFloat(_cursorIndexOfPressure)
                        }
                        val _tmpAccelerometerX: Float?
                        if (_cursor.isNull(_cursorIndexOfAccelerometerX)) {
                            _tmpAccelerometerX = null
                        } else {
                            _tmpAccelerometerX = _cursor.getFloat(_cursorIndexOfAccelerometerX)
                        }
                        val _tmpAccelerometerY: Float?
                        if (_cursor.isNull(_cursorIndexOfAccelerometerY)) {
                            _tmpAccelerometerY = null
                        } else {
                            _tmpAccelerometerY = _cursor.getFloat(_cursorIndexOfAccelerometerY)
                        }
                        val _tmpAccelerometerZ: Float?
                        if (_cursor.isNull(_cursorIndexOfAccelerometerZ)) {
                            _tmpAccelerometerZ = null
                        } else {
                            _tmpAccelerometerZ = _cursor.getFloat(_cursorIndexOfAccelerometerZ)
                        }
                        val _tmpMagneticX: Float?
                        if (_cursor.isNull(_cursorIndexOfMagneticX)) {
                            _tmpMagneticX = null
                        } else {
                            _tmpMagneticX = _cursor.getFloat(_cursorIndexOfMagneticX)
                        }
                        val _tmpMagneticY: Float?
                        if (_cursor.isNull(_cursorIndexOfMagneticY)) {
                            _tmpMagneticY = null
                        } else {
                            _tmpMagneticY = _cursor.getFloat(_cursorIndexOfMagneticY)
                        }
                        val _tmpMagneticZ: Float?
                        if (_cursor.isNull(_cursorIndexOfMagneticZ)) {
                            _tmpMagneticZ = null
                        } else {
                            _tmpMagneticZ = _cursor.getFloat(_cursorIndexOfMagneticZ)
                        }
                        val _tmpTimestamp: Long
                        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp)
                        _result = SensorTable(
                            _tmpHistoryId,
                            _tmpPressure,
                            _tmpAccelerometerX,
                            _tmpAccelerometerY,
                            _tmpAccelerometerZ,
                            _tmpMagneticX,
                            _tmpMagneticY,
                            _tmpMagneticZ,
                            _tmpTimestamp
                        )
                    } else {
                        _result = null
                    }
                    return _result
                } finally {
                    _cursor.close()
                    // The query is released after this single run, unlike the one in
                    // findLatestObservable, which is rerun and kept.
                    _statement.release()
                }
            }
        })
    }

    /**
     * Blocking read of every row with the newest timestamp first; an empty table gives an empty
     * list.
     */
    override fun findAll(): List<SensorTable> {
        val _sql = "SELECT * FROM sensortable ORDER BY timestamp DESC"
        val _statement = RoomSQLiteQuery.acquire(_sql, 0)
        db.assertNotSuspendingTransaction()
        val _cursor = query(db, _statement, false)
        try {
            val _cursorIndexOfHistoryId = getColumnIndexOrThrow(_cursor, "historyId")
            val _cursorIndexOfPressure = getColumnIndexOrThrow(_cursor, "pressure")
            val _cursorIndexOfAccelerometerX = getColumnIndexOrThrow(_cursor, "accelerometerX")
            val _cursorIndexOfAccelerometerY = getColumnIndexOrThrow(_cursor, "accelerometerY")
            val _cursorIndexOfAccelerometerZ = getColumnIndexOrThrow(_cursor, "accelerometerZ")
            val _cursorIndexOfMagneticX = getColumnIndexOrThrow(_cursor, "magneticX")
            val _cursorIndexOfMagneticY = getColumnIndexOrThrow(_cursor, "magneticY")
            val _cursorIndexOfMagneticZ = getColumnIndexOrThrow(_cursor, "magneticZ")
            val _cursorIndexOfTimestamp = getColumnIndexOrThrow(_cursor, "timestamp")
            // The list is sized from the row count, so adding rows never has to grow it.
            val _result = ArrayList<SensorTable>(_cursor.getCount())
            // The cursor starts before the first row, so moveToNext both advances and ends the
            // loop after the last row.
            while (_cursor.moveToNext()) {
                val _item: SensorTable
                val _tmpHistoryId: Long
                _tmpHistoryId = _cursor.getLong(_cursorIndexOfHistoryId)
                val _tmpPressure: Float?
                if (_cursor.isNull(_cursorIndexOfPressure)) {
                    _tmpPressure = null
                } else {
                    _tmpPressure = _cursor.getFloat(_cursorIndexOfPressure)
                }
                val _tmpAccelerometerX: Float?
                if (_cursor.isNull(_cursorIndexOfAccelerometerX)) {
                    _tmpAccelerometerX = null
                } else {
                    _tmpAccelerometerX = _cursor.getFloat(_cursorIndexOfAccelerometerX)
                }
                val _tmpAccelerometerY: Float?
                if (_cursor.isNull(_cursorIndexOfAccelerometerY)) {
                    _tmpAccelerometerY = null
                } else {
                    _tmpAccelerometerY = _cursor.getFloat(_cursorIndexOfAccelerometerY)
                }
                val _tmpAccelerometerZ: Float?
                if (_cursor.isNull(_cursorIndexOfAccelerometerZ)) {
                    _tmpAccelerometerZ = null
                } else {
                    _tmpAccelerometerZ = _cursor.getFloat(_cursorIndexOfAccelerometerZ)
                }
                val _tmpMagneticX: Float?
                if (_cursor.isNull(_cursorIndexOfMagneticX)) {
                    _tmpMagneticX = null
                } else {
                    _tmpMagneticX = _cursor.getFloat(_cursorIndexOfMagneticX)
                }
                val _tmpMagneticY: Float?
                if (_cursor.isNull(_cursorIndexOfMagneticY)) {
                    _tmpMagneticY = null
                } else {
                    _tmpMagneticY = _cursor.getFloat(_cursorIndexOfMagneticY)
                }
                val _tmpMagneticZ: Float?
                if (_cursor.isNull(_cursorIndexOfMagneticZ)) {
                    _tmpMagneticZ = null
                } else {
                    _tmpMagneticZ = _cursor.getFloat(_cursorIndexOfMagneticZ)
                }
                val _tmpTimestamp: Long
                _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp)
                _item = SensorTable(
                    _tmpHistoryId,
                    _tmpPressure,
                    _tmpAccelerometerX,
                    _tmpAccelerometerY,
                    _tmpAccelerometerZ,
                    _tmpMagneticX,
                    _tmpMagneticY,
                    _tmpMagneticZ,
                    _tmpTimestamp
                )
                _result.add(_item)
            }
            return _result
        } finally {
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Emits the row with the largest timestamp, or null when the table is empty; if two rows share
     * that timestamp, the query does not fix which one is returned.
     */
    override fun findLatestObservable(): LiveData<SensorTable?> {
        val _sql = "SELECT * FROM sensortable ORDER BY timestamp DESC LIMIT 1"
        val _statement = RoomSQLiteQuery.acquire(_sql, 0)
        // The invalidation tracker reruns the callable whenever the sensortable table changes
        // while the LiveData is observed; false means the read does not run in a transaction.
        return db.invalidationTracker.createLiveData(arrayOf("sensortable"), false, object : Callable<SensorTable?> {
            override fun call(): SensorTable? {
                val _cursor = query(db, _statement, false)
                try {
                    val _cursorIndexOfHistoryId = getColumnIndexOrThrow(_cursor, "historyId")
                    val _cursorIndexOfPressure = getColumnIndexOrThrow(_cursor, "pressure")
                    val _cursorIndexOfAccelerometerX = getColumnIndexOrThrow(_cursor, "accelerometerX")
                    val _cursorIndexOfAccelerometerY = getColumnIndexOrThrow(_cursor, "accelerometerY")
                    val _cursorIndexOfAccelerometerZ = getColumnIndexOrThrow(_cursor, "accelerometerZ")
                    val _cursorIndexOfMagneticX = getColumnIndexOrThrow(_cursor, "magneticX")
                    val _cursorIndexOfMagneticY = getColumnIndexOrThrow(_cursor, "magneticY")
                    val _cursorIndexOfMagneticZ = getColumnIndexOrThrow(_cursor, "magneticZ")
                    val _cursorIndexOfTimestamp = getColumnIndexOrThrow(_cursor, "timestamp")
                    val _result: SensorTable?
                    if (_cursor.moveToFirst()) {
                        val _tmpHistoryId: Long
                        _tmpHistoryId = _cursor.getLong(_cursorIndexOfHistoryId)
                        val _tmpPressure: Float?
                        if (_cursor.isNull(_cursorIndexOfPressure)) {
                            _tmpPressure = null
                        } else {
                            _tmpPressure = _cursor.getFloat(_cursorIndexOfPressure)
                        }
                        val _tmpAccelerometerX: Float?
                        if (_cursor.isNull(_cursorIndexOfAccelerometerX)) {
                            _tmpAccelerometerX = null
                        } else {
                            _tmpAccelerometerX = _cursor.getFloat(_cursorIndexOfAccelerometerX)
                        }
                        val _tmpAccelerometerY: Float?
                        if (_cursor.isNull(_cursorIndexOfAccelerometerY)) {
                            _tmpAccelerometerY = null
                        } else {
                            _tmpAccelerometerY = _cursor.getFloat(_cursorIndexOfAccelerometerY)
                        }
                        val _tmpAccelerometerZ: Float?
                        if (_cursor.isNull(_cursorIndexOfAccelerometerZ)) {
                            _tmpAccelerometerZ = null
                        } else {
                            _tmpAccelerometerZ = _cursor.getFloat(_cursorIndexOfAccelerometerZ)
                        }
                        val _tmpMagneticX: Float?
                        if (_cursor.isNull(_cursorIndexOfMagneticX)) {
                            _tmpMagneticX = null
                        } else {
                            _tmpMagneticX = _cursor.getFloat(_cursorIndexOfMagneticX)
                        }
                        val _tmpMagneticY: Float?
                        if (_cursor.isNull(_cursorIndexOfMagneticY)) {
                            _tmpMagneticY = null
                        } else {
                            _tmpMagneticY = _cursor.getFloat(_cursorIndexOfMagneticY)
                        }
                        val _tmpMagneticZ: Float?
                        if (_cursor.isNull(_cursorIndexOfMagneticZ)) {
                            _tmpMagneticZ = null
                        } else {
                            _tmpMagneticZ = _cursor.getFloat(_cursorIndexOfMagneticZ)
                        }
                        val _tmpTimestamp: Long
                        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp)
                        _result = SensorTable(
                            _tmpHistoryId,
                            _tmpPressure,
                            _tmpAccelerometerX,
                            _tmpAccelerometerY,
                            _tmpAccelerometerZ,
                            _tmpMagneticX,
                            _tmpMagneticY,
                            _tmpMagneticZ,
                            _tmpTimestamp
                        )
                    } else {
                        _result = null
                    }
                    return _result
                } finally {
                    // Only the cursor is closed here; the statement stays open so the next
                    // invalidation can run the same query.
                    _cursor.close()
                }
            }

            // The query is reused on every invalidation, so it is released only with the callable.
            protected fun finalize() {
                _statement.release()
            }
        })
    }

    companion object {
        @JvmStatic
        fun getRequiredConverters(): List<Class<*>> {
            return emptyList()
        }
    }
}
