/*
 * A service type contract that exposes a single string value.
 */
package jp.co.weltalin.android.haas.core.util

interface BaseServiceType {
    val value: String
}
