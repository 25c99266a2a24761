/*
 * Maps this module's logging-type and ground enums onto NetworkConnectivity's own types, builds a
 * Configuration from them and the debug flag, then initializes the SDK with the held context and
 * registers a listener. Both mappings finish before any SDK call, so an unmatched value throws
 * before initialization begins.
 */
package jp.co.weltalin.android.haas.lorrara.domain

import android.content.Context
import jp.co.lorrara.networkreachability.NetworkConnectivity
import jp.co.weltalin.android.haas.lorrara.model.LorraraNetworkLoggingGround
import jp.co.weltalin.android.haas.lorrara.model.LorraraNetworkLoggingType

/**
 * Agoopの初期化をするユースケース
 * @param context アプリケーションのcontext
 */
internal class InitializeLorrara(private val context: Context) {
    fun initialize(
        receiverCanonicalName: String,
        networkLoggingType: LorraraNetworkLoggingType,
        networkLoggingGround: LorraraNetworkLoggingGround,
        isDebugMode: Boolean
    ) {
        // Each of the three logging types maps one-to-one; any other value falls to the else
        // branch and throws IllegalStateException.
        val loggingType = when (networkLoggingType) {
            LorraraNetworkLoggingType.NETWORK -> NetworkConnectivity.LoggingType.Network
            LorraraNetworkLoggingType.THROUGHPUT -> NetworkConnectivity.LoggingType.Throughput
            LorraraNetworkLoggingType.BOTH -> NetworkConnectivity.LoggingType.Both
            else -> throw IllegalStateException("定義以外の値")
        }
        val loggingGroundType = when (networkLoggingGround) {
            LorraraNetworkLoggingGround.FOREGROUND -> NetworkConnectivity.GroundType.Foreground
            LorraraNetworkLoggingGround.BACKGROUND -> NetworkConnectivity.GroundType.Background
            else -> throw IllegalStateException("定義以外の値")
        }

        val configuration = NetworkConnectivity.Configuration(
            loggingType,
            loggingGroundType,
            isDebugMode
        )
        NetworkConnectivity.initializeSdk(context, configuration)
        // The listener is passed as a canonical class name string, not an instance, and is
        // registered after initializeSdk.
        NetworkConnectivity.setOnNetworkConnectivityListener(receiverCanonicalName)
    }
}
