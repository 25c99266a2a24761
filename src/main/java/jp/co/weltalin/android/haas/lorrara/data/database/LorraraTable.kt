package jp.co.weltalin.android.haas.lorrara.data.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Uses the same id, encoded, data, time and keyVersion layout as LorraraDsbTable, with sigType in
 * place of its dataset, sdkVersion and serviceKey.
 */
@Entity
internal data class LorraraTable(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,

    @ColumnInfo(name = "sigType")
    val sigType: String,
    @ColumnInfo(name = "encoded", defaultValue = "")
    val encoded: String,

    @ColumnInfo(name = "data")
    val data: String,

    @ColumnInfo(name = "time")
    val time: Long,

    @ColumnInfo(name = "keyVersion")
    val keyVersion: String,
)
