/*
 * Routes point data among three sources built from one context and SDK state. Point records are
 * saved to the local source, and single points are sent through the network source along with
 * options, location source and app state. The surrounding source produces a flow of points for a
 * list of spots. Unsent ranges, deletion and send-time updates go to the local source as well. The
 * class adds no logic of its own, so each return value comes straight from the source it delegates
 * to.
 */
package jp.co.weltalin.android.haas.storevisit.predict.logging.data.repository

import android.content.Context
import jp.co.weltalin.android.haas.core.logger.LoggerEvent
import jp.co.weltalin.android.haas.storevisit.common.model.AppState
import jp.co.weltalin.android.haas.storevisit.common.model.PointData
import jp.co.weltalin.android.haas.storevisit.common.util.HaasSdkSvState
import jp.co.weltalin.android.haas.storevisit.predict.common.domain.LocationSource
import jp.co.weltalin.android.haas.storevisit.predict.logging.model.Myspot
import jp.co.weltalin.storevisit.moment.common.entity.Point
import kotlinx.coroutines.flow.Flow

internal class PointRepository(
    context: Context,
    val state: HaasSdkSvState,
) {
    private val surroundingDataSource = SurroundingPointDataSource(context, state)
    private val localDataSource = LocalPointDataSource(context)
    /**
     * The network source is given a LoggerEvent made from the same context as the other sources.
     */
    private val remoteDataSource = NetworkPointDataSource(LoggerEvent(context))

    /**
     * The two addData overloads are told apart only by their parameter types: a PointData record
     * is stored locally and returns a Long, while a Point is sent remotely and returns a Boolean.
     */
    suspend fun addData(data: PointData, appState: AppState): Long {
        return localDataSource.addData(
            wifi = data.wifi,
            gps = data.gps,
            sensor = data.sensorData,
            createTime = data.createTime,
            appState = appState
        )
    }

    suspend fun addData(
        data: Point,
        option: Map<String, String>,
        source: LocationSource,
        appState: AppState
    ): Boolean {
        return remoteDataSource.addData(data, option, source, appState)
    }

    suspend fun getData(myspotList: List<Myspot>): Flow<PointData> {
        return surroundingDataSource.getData(myspotList)
    }

    /**
     * 未送信データの区間を設定し、その間のデータを取得する。
     *
     * @param from 未送信データの開始時刻
     * @param to 未送信データの終了時刻
     * @return 送信用データ
     */
    suspend fun getUnsentData(from: Long, to: Long): List<Point> {
        return localDataSource.getUnsentData(from = from, to = to)
    }

    /**
     * 送信済データの情報を削除する。
     */
    suspend fun deleteSentData() {
        localDataSource.deleteSentData()
    }

    /**
     * 古いデータを削除する
     *
     * @param to 有効なデータの時刻(指定時刻以前のデータを削除する)
     */
    suspend fun deleteData(to: Long) {
        localDataSource.deleteData(to)
    }

    /**
     * 送信済み時刻の更新を行う。
     * @param from 未送信データの開始時刻
     * @param to 未送信データの終了時刻
     */
    suspend fun updateSendTime(from: Long, to: Long): Int {
        return localDataSource.updateSendTime(from, to)
    }
}
