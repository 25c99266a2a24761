/*
 * Reports whether this process is foreground or background by reading its importance from
 * ActivityManager.
 */
@file:JvmName("AppStateUtilKt")

package jp.co.weltalin.android.haas.storevisit.common.util

import android.app.ActivityManager
import jp.co.weltalin.android.haas.storevisit.common.model.AppState

val appState: AppState
    get() {
        val runningAppProcessInfo = ActivityManager.RunningAppProcessInfo()

        // getMyMemoryState fills the passed object; if it throws, the importance cannot be read
        // and UNKNOWN is returned.
        runCatching { ActivityManager.getMyMemoryState(runningAppProcessInfo) }
            .onFailure { return AppState.UNKNOWN }

        return when (runningAppProcessInfo.importance) {
            // Only these two importance levels count as foreground; visible, service, cached and
            // every other level map to BACKGROUND.
            ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND,
            ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND_SERVICE -> AppState.FOREGROUND
            else -> AppState.BACKGROUND
        }
    }
