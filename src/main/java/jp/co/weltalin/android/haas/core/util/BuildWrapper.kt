/*
 * Reads the device model and SDK level from android.os.Build on each access.
 */
package jp.co.weltalin.android.haas.core.util

import android.os.Build

/**
 * Buildをラップするシングルトンクラス
 */
object BuildWrapper {
    val model: String
        get() = Build.MODEL

    val versionSDKInt: Int
        get() = Build.VERSION.SDK_INT
}
