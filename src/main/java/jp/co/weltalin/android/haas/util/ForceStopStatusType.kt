/*
 * Names the force-stop outcomes that state objects pass to their listeners.
 */
package jp.co.weltalin.android.haas.util

enum class ForceStopStatusType(val value:String) {
    ForceStopApiRequestFailed("ForceStopApiRequestFailed"),
    ForceStopped("ForceStopped")
}
