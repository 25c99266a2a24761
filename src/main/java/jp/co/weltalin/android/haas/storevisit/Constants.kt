/*
 * Builds a user-agent string of the form packageName(versionName) from the app's own package info.
 */
package jp.co.weltalin.android.haas.storevisit

import android.content.Context

internal fun svUserAgent(context: Context): String {
    val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)

    return "${context.packageName}(${packageInfo.versionName})"
}
