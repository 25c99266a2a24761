/*
 * Stores the application context in a companion property when the app is created, then attaches
 * the listeners from the three log managers to HaasJobScheduler. Scheduler state, polygon logs and
 * area logs then reach those managers.
 */
package jp.co.weltalin.android.haas.debug

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import jp.co.weltalin.android.haas.HaasJobScheduler
import jp.co.weltalin.android.haas.debug.util.HaasAreaLogManager
import jp.co.weltalin.android.haas.debug.util.HaasLogManager
import jp.co.weltalin.android.haas.debug.util.HaasPolygonLogManager

open class DebugApplication : Application() {
    override fun onCreate() {
        super.onCreate()

        // Reading DebugApplication.context before this line runs throws, because the property is
        // lateinit.
        context = applicationContext

        HaasJobScheduler.apply {
            stateListener = HaasLogManager.listener
            polygonLogListener = HaasPolygonLogManager.listener
            areaLogListener = HaasAreaLogManager.listener
        }
    }

    companion object {
        @SuppressLint("StaticFieldLeak")
        lateinit var context: Context
            private set
    }
}
