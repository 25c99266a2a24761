package jp.co.weltalin.android.haas.storevisit.predict.logging.data.database

import androidx.lifecycle.LiveData

/**
 * センサーデータを読み書きするためのデータアクセスオブジェクトインターフェースです。
 */
public interface SensorDao {
  /**
   * SensorTableへセンサーデータを挿入します。
   *
   * @param  entity  挿入するセンサーデータのテーブルデータ
   */
  public suspend fun insert(entity: SensorTable): Long

  /**
   * SensorTableからセンサーデータを読み出します。
   *
   * @param  historyId 履歴の識別ID
   * @return historyId に一致するセンサーデータ
   */
  public suspend fun find(historyId: Long): SensorTable?

  /**
   * SensorTableから全てのセンサーデータを読み出します。
   *
   * @return 全てのセンサーデータ
   */
  public fun findAll(): List<SensorTable>

  /**
   * SensorTableから全てのセンサーデータを削除します。
   */
  public fun deleteAll(): Unit

  /**
   * SensorTableから、指定したセンサーデータを削除します。
   */
  public fun delete(entity: SensorTable): Unit

  /**
   * SensorTableの最新のセンサーデータを監視します。
   */
  public fun findLatestObservable(): LiveData<SensorTable?>

}
