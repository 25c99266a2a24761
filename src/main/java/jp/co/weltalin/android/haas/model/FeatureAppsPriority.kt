/*
 * Groups app statuses into three priority lists.
 */
package jp.co.weltalin.android.haas.model

/**
 * Each list defaults to empty.
 */
internal data class FeatureAppsPriority(
    val high: List<AppStatus> = emptyList(),
    val middle: List<AppStatus> = emptyList(),
    val low: List<AppStatus> = emptyList()
)
