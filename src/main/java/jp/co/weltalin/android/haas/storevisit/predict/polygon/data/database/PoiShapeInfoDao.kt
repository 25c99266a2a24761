/*
 * Room queries on the poishapeinfo table, where rows are addressed by lat and lng strings. Reads
 * return raw Cursors that DatabaseProvider passes straight to its callers, and writes return the
 * new row id or the affected row count.
 */
package jp.co.weltalin.android.haas.storevisit.predict.polygon.data.database

import android.database.Cursor

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

@Dao
interface PoiShapeInfoDao {

    @Insert
    fun insert(entity: PoiShapeInfoTable): Long

    @Query("SELECT * FROM poishapeinfo")
    fun findAll(): Cursor

    @Query("SELECT * FROM poishapeinfo WHERE lat=:lat AND lng=:lng")
    fun find(lat: String, lng: String): Cursor

    @Query("DELETE FROM poishapeinfo WHERE lat=:lat AND lng=:lng")
    fun delete(lat: String, lng: String): Int

    @Query("DELETE FROM poishapeinfo")
    fun deleteAll(): Int

    @Query("SELECT path, lastModified FROM poishapeinfo WHERE lat=:lat AND lng=:lng")
    fun findPath(lat: String, lng: String): Cursor

    @Query("SELECT updateTime FROM poishapeinfo WHERE lat=:lat AND lng=:lng")
    fun findUpdateTime(lat: String, lng: String): Cursor

    @Query("UPDATE poishapeinfo SET length=:length WHERE lat=:lat AND lng=:lng")
    fun updateLength(lat: String, lng: String, length: Long): Int

    @Query("UPDATE poishapeinfo SET updateTime=:updateTime WHERE lat=:lat AND lng=:lng")
    fun updateTime(lat: String, lng: String, updateTime: Long): Int

    /**
     * SUM over an empty table still yields one row, whose length is null.
     */
    @Query("SELECT SUM(length) AS length FROM poishapeinfo")
    fun totalSize(): Cursor

    /**
     * Returns at most one whole row, the one with the smallest updateTime below before; e.g.
     * updateTimes 5, 9 and 20 with before 10 give the row with 5.
     */
    @Query("SELECT * FROM poishapeinfo WHERE updateTime < :before ORDER BY updateTime LIMIT 1")
    fun findLength(before: Long): Cursor
}
