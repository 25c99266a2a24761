/*
 * Turns the area log stream from the load use case into filtered, time-sorted rows for the debug
 * check screen. The stream is mapped twice, into view data and into a loading flag. The view data
 * and the filter set are then added back as sources of that same mediator, so a change to either
 * reruns filterLogs and republishes logs. Those sources only run while the mediator is active, for
 * example while isLoading is observed.
 */
package jp.co.weltalin.android.haas.debug.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import jp.co.weltalin.android.haas.debug.domain.ClearAreaLogUseCase
import jp.co.weltalin.android.haas.debug.domain.DebugAppUseCaseResult
import jp.co.weltalin.android.haas.debug.domain.LoadAreaLogUseCase
import jp.co.weltalin.android.haas.storevisit.predict.area.model.AreaLog

/**
 * 判定結果確認画面のViewModelです。
 */
internal class ConfirmAreaLogViewModel(application: Application) : AndroidViewModel(application) {

    private val loadLogs = LoadAreaLogUseCase()
    private val clearLogs = ClearAreaLogUseCase()

    private val _logs = MutableLiveData<List<AreaLogViewData>>()
    val logs: MutableLiveData<List<AreaLogViewData>>
        get() = _logs

    /**
     * The cast assumes observe() returns a MediatorLiveData; any other LiveData makes construction
     * throw ClassCastException.
     */
    private val _allLogs = loadLogs.observe() as MediatorLiveData<DebugAppUseCaseResult<List<AreaLog>>>

    /**
     * Any result other than Success yields an empty list. Success data is sorted oldest first by
     * time, and only AreaLog.Success entries keep their geoHash and japanMesh.
     */
    private val _allLogViewData = _allLogs.map {
        val list = (it as? DebugAppUseCaseResult.Success)?.data
            ?: return@map emptyList<AreaLogViewData>()

        return@map list.sortedBy { it.time }.map {
            when (it) {
                is AreaLog.Success -> {
                    AreaLogViewData(
                        type = LogType.Success,
                        geoHash = it.geoHash,
                        japanMesh = it.japanMesh,
                        areaLog = it
                    )
                }
                is AreaLog.FailedPredict -> {
                    AreaLogViewData(
                        type = LogType.FailedPredict,
                        geoHash = null,
                        japanMesh = null,
                        areaLog = it
                    )
                }
                is AreaLog.InvalidAccuracy -> {
                    AreaLogViewData(
                        type = LogType.InvalidAccuracy,
                        geoHash = null,
                        japanMesh = null,
                        areaLog = it
                    )
                }
                else -> {
                    // 上記以外のAreaLogは考慮しない。
                    throw IllegalStateException("Unknown log type. $it.")
                }
            }
        }
    }

    private val _isLoading = _allLogs.map {
        return@map it is DebugAppUseCaseResult.Loading
    }

    val isLoading: LiveData<Boolean>
        get() = _isLoading

    /**
     * Starts unset, which filterLogs treats as an empty allow set, so no rows show until setFilter
     * is called.
     */
    private val filters = MutableLiveData<Set<LogType>>()

    init {
        _allLogs.addSource(_allLogViewData) {
            filterLogs()
        }

        _allLogs.addSource(filters) {
            filterLogs()
        }
    }

    /**
     * Keeps only entries whose type is in the current filter; for example, a filter of {Success}
     * over [Success, FailedPredict] publishes just the Success row.
     */
    private fun filterLogs() {
        val items = _allLogViewData.value ?: emptyList()
        val allowFilter: Collection<LogType> = filters.value ?: emptyList()

        val filteredLogs = items.filter { allowFilter.contains(it.type) }
        _logs.value = filteredLogs
    }

    /**
     * Starts the clear and then requests a reload; the refreshed data reaches logs through
     * _allLogs and filterLogs.
     */
    fun clearLogs() {
        clearLogs.invoke(viewModelScope, Unit)
        loadLogs()
    }

    fun loadLogs() {
        loadLogs.invoke(viewModelScope, Unit)
    }

    fun setFilter(types: Set<LogType>) {
        filters.value = types
    }
}
