/*
 * Pairs a package name with its launch options and execute type.
 */
package jp.co.weltalin.android.haas.model

import jp.co.weltalin.android.haas.HaasJobScheduler

internal data class SelectedAppInfo(
    val packageName: String,
    val options: HaasJobScheduler.LaunchOptions,
    val executeType: FeatureExecuteType
)
