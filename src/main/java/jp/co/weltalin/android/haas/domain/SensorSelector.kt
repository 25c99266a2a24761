/*
 * Selects sensor-event apps: an app qualifies only when its sensorDataRetrieveEnabled option
 * equals 1, and select places every given app in the first FeatureAppsPriority argument.
 */
package jp.co.weltalin.android.haas.domain

import jp.co.weltalin.android.haas.model.AppStatus
import jp.co.weltalin.android.haas.model.FeatureAppsPriority

class SensorSelector: JobAppSelector.Selector {
    override fun isEnabled(app: AppStatus): Boolean {
        return app.options.sensorDataRetrieveEnabled == 1
    }

    /**
     * Ignores the permission-split lists.
     */
    override fun select(
        all: List<AppStatus>,
        anyTimeFine: List<AppStatus>,
        anyTimeCoarse: List<AppStatus>,
        onlyInUse: List<AppStatus>
    ): FeatureAppsPriority {

        // センサーイベント取得先は全て対象
        return FeatureAppsPriority(all, emptyList(), emptyList())
    }
}
