/*
 * Bundles the two selectors needed to build a JobAppSelector.
 */
package jp.co.weltalin.android.haas.domain

internal data class SetScheduleUseCaseParameter(
    val storeVisitSelector: StoreVisitSelector,
    val haasSelector: HaasSelector,
)
