/*
 * Decides whether an app takes part in the HaaS location feature and orders the candidate groups.
 * The class is open, so subclasses can override either rule.
 */
package jp.co.weltalin.android.haas.domain

import jp.co.weltalin.android.haas.model.AppStatus
import jp.co.weltalin.android.haas.model.FeatureAppsPriority

/**
 * Selector for the HaaS location feature: an app takes part when its haas flag is 1 (enabled).
 */
internal open class HaasSelector : JobAppSelector.Selector {

    override fun isEnabled(app: AppStatus): Boolean {
        // Any other value, including 0, leaves the app out.
        return app.options.haasEnabled == 1
    }

    override fun select(
        all: List<AppStatus>,
        anyTimeFine: List<AppStatus>,
        anyTimeCoarse: List<AppStatus>,
        onlyInUse: List<AppStatus>,
    ): FeatureAppsPriority {
        // Background fine location first, then background coarse, then in-use only.
        return FeatureAppsPriority(
            anyTimeFine,
            anyTimeCoarse,
            onlyInUse,
        )
    }
}
