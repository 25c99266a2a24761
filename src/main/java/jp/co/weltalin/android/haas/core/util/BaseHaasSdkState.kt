/*
 * Describes an SDK state by its listener, service type and numeric id.
 */
package jp.co.weltalin.android.haas.core.util

interface BaseHaasSdkState {
    val listener: Any?
    val service: BaseServiceType
    val stateId: Int
}
