package jp.co.weltalin.android.haas.lorrara.data.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The defaultValue entries fill only rows written without those columns. The DAO's insert binds
 * all eight columns, so those defaults do not apply to its rows.
 */
@Entity
internal data class LorraraDsbTable(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,

    @ColumnInfo(name = "dataset", defaultValue = "data")
    val dataset: String,

    @ColumnInfo(name = "sdkVersion", defaultValue = "data")
    val sdkVersion: String,

    @ColumnInfo(name = "encoded", defaultValue = "")
    val encoded: String,

    @ColumnInfo(name = "data")
    val data: String,

    @ColumnInfo(name = "serviceKey")
    val serviceKey: String,

    @ColumnInfo(name = "time")
    val time: Long,

    @ColumnInfo(name = "keyVersion")
    val keyVersion: String,
)
