/*
 * Gives the device's SDK level, read anew on every access.
 */
package jp.co.weltalin.android.emg.ui.tutorial

import android.os.Build

/** The device's API level, as the tutorial screens compare it. */
object AndroidVersion {
    val sdkInt: Int
        get() = Build.VERSION.SDK_INT
}
