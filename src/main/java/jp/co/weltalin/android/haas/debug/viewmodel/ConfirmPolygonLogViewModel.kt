/*
 * Builds a filtered, time-ordered list of polygon log rows for display, plus a loading flag, from
 * two use-case result streams. The log stream, a gid-to-name map and a type filter all feed one
 * mediator, which rebuilds the whole list whenever any of them changes. Asking for a store row's
 * name by position starts a POI lookup. A successful lookup is merged into the name map, which
 * relabels store rows. Clearing requests a clear and then a reload.
 */
package jp.co.weltalin.android.haas.debug.viewmodel

import android.app.Application
import android.text.format.DateFormat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import jp.co.weltalin.android.haas.debug.domain.ClearPolygonLogUseCase
import jp.co.weltalin.android.haas.debug.domain.DebugAppUseCaseResult
import jp.co.weltalin.android.haas.debug.domain.DebugAppUseCaseResult.Companion.getData
import jp.co.weltalin.android.haas.debug.domain.DebugAppUseCaseResult.Companion.isLoading
import jp.co.weltalin.android.haas.debug.domain.LoadPoiInfoUseCase
import jp.co.weltalin.android.haas.debug.domain.LoadPolygonLogUseCase
import jp.co.weltalin.android.haas.storevisit.predict.polygon.model.PolygonLog

class ConfirmPolygonLogViewModel(
    application: Application,
) : AndroidViewModel(application) {
    enum class LogType {
        Store, // 店舗判定
        Moving, // 移動判定
        Myspot, // マイスポット判定
        FailedPredict, // 推定失敗判定
        FailedPredictNoStore, // 店舗なし推定失敗判定
        NotFoundPolygon, // ポリゴン未検出判定
    }

    data class LogViewData(
        val type: LogType,
        val storeName: String?,
        val accuracy: Double?,
        internal val polygonLog: PolygonLog
    ) {
        /**
         * Formatted again on every read, with minute precision.
         */
        val time: String
            get() = DateFormat.format("yyyy/MM/dd HH:mm", polygonLog.time).toString()
    }

    /**
     * Grows by one entry per successful POI lookup keyed by gid; a null name is stored as-is.
     */
    private val _gidToName = MutableLiveData(emptyMap<String, String?>())

    /**
     * Starts as an empty set, so no rows show until changeFilter supplies types; only a null value
     * would show every row.
     */
    private val _filteredType = MutableLiveData(emptySet<LogType>())
    // ローディング状態
    private val _isLoading = MediatorLiveData<Boolean>()
    val isLoading: LiveData<Boolean> = _isLoading

    /**
     * Shared by both streams, so the flag is true while either of them reports loading.
     */
    private val isLoadingObserver = Observer<Any> {
        _isLoading.value = _polygonLog.value.isLoading() || _poiInfo.value.isLoading()
    }

    private val _data = MediatorLiveData<List<LogViewData>?>()
    val data: LiveData<List<LogViewData>?> = _data

    // フィルタ(未設定なら全件、空なら0件)を適用し、時刻順に並べて表示用データへ変換する
    private val dataObserver = Observer<Any> {
        // Matches on enum name against the log's type string, so a log with type "Store" shows
        // only when LogType.Store is in the filter. A store whose name is not yet loaded is
        // labelled "null (gid)". A null result from getData gives a null list. A PolygonLog
        // subclass not handled below throws.
        _data.value = _polygonLog.value.getData()
            ?.filterTo(ArrayList()) { log ->
                _filteredType.value?.any { type -> type.name == log.type } ?: true
            }
            ?.sortedBy { it.time }
            ?.map { log ->
                when (log) {
                    is PolygonLog.Store ->
                        ConfirmPolygonLogViewModel.LogViewData(
                            ConfirmPolygonLogViewModel.LogType.Store, String.format("%s (%s)", _gidToName.value?.get(log.gid), log.gid), log.accuracy, log
                        )

                    is PolygonLog.Moving ->
                        ConfirmPolygonLogViewModel.LogViewData(
                            ConfirmPolygonLogViewModel.LogType.Moving, null, log.accuracy.toDouble(), log
                        )

                    is PolygonLog.Myspot ->
                        ConfirmPolygonLogViewModel.LogViewData(
                            ConfirmPolygonLogViewModel.LogType.Myspot, null, null, log
                        )

                    is PolygonLog.FailedPredict ->
                        ConfirmPolygonLogViewModel.LogViewData(
                            ConfirmPolygonLogViewModel.LogType.FailedPredict, null, null, log
                        )

                    is PolygonLog.FailedPredictNoStore ->
                        ConfirmPolygonLogViewModel.LogViewData(
                            ConfirmPolygonLogViewModel.LogType.FailedPredictNoStore, null, null, log
                        )

                    is PolygonLog.NotFoundPolygon ->
                        ConfirmPolygonLogViewModel.LogViewData(
                            ConfirmPolygonLogViewModel.LogType.NotFoundPolygon, null, null, log
                        )

                    else -> throw IllegalStateException("Unknown log type. $it")
                }
            }
    }

    private val loadPolygonLogUseCase = LoadPolygonLogUseCase()
    /**
     * Declared after the observers that read it; they run only once init, which follows every
     * initializer, registers them.
     */
    private val _polygonLog = loadPolygonLogUseCase.observe()

    private val clearPolygonLogUseCase = ClearPolygonLogUseCase()

    private val loadPoiInfoUseCase = LoadPoiInfoUseCase()
    private val _poiInfo = loadPoiInfoUseCase.observe()

    // どのログを表示するか
    fun changeFilter(filter: Set<LogType>) {
        _filteredType.value = filter
    }

    // ログを全て削除
    fun clearLogs() {
        clearPolygonLogUseCase.invoke(viewModelScope, Unit)
        // Reloads right after requesting the clear, so data is rebuilt from the reloaded log.
        updateLog()
    }

    // storeNameを取得する
    fun loadGidToName(position: Int) {
        // A position outside the current list throws from get; a null list returns without a
        // lookup.
        val data = _data.value?.get(position)

        // storeのみ返す
        val gid = (data?.polygonLog as? PolygonLog.Store)?.gid ?: return
        loadPoiInfoUseCase.invoke(
            viewModelScope,
            LoadPoiInfoUseCase.Params(gid)
        )
    }

    // data取得
    fun updateLog() {
        loadPolygonLogUseCase.invoke(viewModelScope, Unit)
    }

    /**
     * Failed or loading results are ignored; each success copies the map and adds or replaces one
     * gid.
     */
    private val poiInfoObserver = Observer<DebugAppUseCaseResult<LoadPoiInfoUseCase.Result>> {
        if (it is DebugAppUseCaseResult.Success) {
            _gidToName.postValue(
                (_gidToName.value ?: emptyMap()).toMutableMap().apply {
                    put(it.data.gid, it.data.name)
                }
            )
        }
    }

    init {
        _isLoading.addSource(_polygonLog, isLoadingObserver)
        _isLoading.addSource(_poiInfo, isLoadingObserver)
        _data.addSource(_polygonLog, dataObserver)
        _data.addSource(_gidToName, dataObserver)
        _data.addSource(_filteredType, dataObserver)
        // Observed forever rather than as a mediator source, so names are merged even when nothing
        // observes data.
        _poiInfo.observeForever(poiInfoObserver)
    }
}
