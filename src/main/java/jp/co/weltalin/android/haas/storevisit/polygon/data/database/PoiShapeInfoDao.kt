/*
 * Declares the row operations DatabaseProvider calls on POI shape records keyed by lat and lng.
 * Reads return raw cursors, and writes return row counts or the new row id.
 */
package jp.co.weltalin.android.haas.storevisit.polygon.data.database

import android.database.Cursor

interface PoiShapeInfoDao {

    fun findAll(): Cursor

    fun find(lat: String, lng: String): Cursor?

    fun findPath(lat: String, lng: String): Cursor?

    fun findUpdateTime(lat: String, lng: String): Cursor?

    fun findLength(before: Long): Cursor?

    fun totalSize(): Cursor

    fun insert(data: PoiShapeInfoTable): Long

    fun updateTime(lat: String, lng: String, updateTime: Long): Int

    fun updateLength(lat: String, lng: String, length: Long): Int

    fun delete(lat: String, lng: String): Int

    fun deleteAll(): Int
}
