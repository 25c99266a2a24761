/*
 * Wraps System.currentTimeMillis so callers read wall-clock milliseconds through one object.
 */
package jp.co.weltalin.android.haas.core.util

/**
 * Systemをラップするシングルトンクラス
 */
object SystemWrapper {
    fun currentTimeMillis() = System.currentTimeMillis()
}
