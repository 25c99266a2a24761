/*
 * Exposes the SDK version string through a getter with a fixed value.
 */
package jp.co.weltalin.android.haas.core.util

/**
 * SDKのビルド情報を提供するシングルトンクラス
 */
object BuildConfigWrapper {
    val sdkVersion: String
        get() = "2.5.0"
}
