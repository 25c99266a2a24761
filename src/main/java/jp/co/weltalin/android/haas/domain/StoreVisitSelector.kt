/*
 * Selector for the store-visit feature.
 */
package jp.co.weltalin.android.haas.domain

import jp.co.weltalin.android.haas.model.AppStatus
import jp.co.weltalin.android.haas.model.FeatureAppsPriority

internal open class StoreVisitSelector : JobAppSelector.Selector {

    override fun isEnabled(app: AppStatus): Boolean {
        // Only the value 1 enables it; any other value counts as disabled.
        return app.options.storeVisitEnabled == 1
    }

    override fun select(
        all: List<AppStatus>,
        anyTimeFine: List<AppStatus>,
        anyTimeCoarse: List<AppStatus>,
        onlyInUse: List<AppStatus>,
    ): FeatureAppsPriority {
        // Ignores the full list and passes the three permission groups through in order.
        return FeatureAppsPriority(
            anyTimeFine,
            anyTimeCoarse,
            onlyInUse,
        )
    }
}
