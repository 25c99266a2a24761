/*
 * Calls InitializeLorrara.initialize directly with a receiver name, a logging type and a ground.
 * It then reads the measurement SDK's own preferences to confirm the receiver was stored under its
 * listener key. If either the type or the ground is NONE, initialize throws IllegalStateException
 * instead.
 */
package jp.co.weltalin.android.haas.lorrara.domain

import android.content.Context
import jp.co.lorrara.networkreachability.utils.PrefsWrapper
import jp.co.weltalin.android.haas.lorrara.model.LorraraNetworkLoggingGround
import jp.co.weltalin.android.haas.lorrara.model.LorraraNetworkLoggingType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * HaaS side: initializing network logging starts the measurement SDK with the SDK's
 * types and names the receiver that its records are broadcast to.
 */
@RunWith(RobolectricTestRunner::class)
class InitializeLorraraTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun receiverIsRegisteredWithTheMeasurementSdk() {
        InitializeLorrara(context).initialize(
            RECEIVER, LorraraNetworkLoggingType.BOTH, LorraraNetworkLoggingGround.BACKGROUND, false
        )
        // The receiver name is stored unchanged under the key the measurement SDK reads its
        // listener from.
        assertEquals(
            RECEIVER,
            PrefsWrapper(context).preferences.getString("pref_on_network_connectivity_listener_key", null)
        )
    }

    @Test
    fun unsetTypeOrGroundIsRefused() {
        // Each call sets only one argument to NONE and keeps the other valid, so either one alone
        // is refused.
        assertThrows(IllegalStateException::class.java) {
            InitializeLorrara(context).initialize(
                RECEIVER, LorraraNetworkLoggingType.NONE, LorraraNetworkLoggingGround.BACKGROUND, false
            )
        }
        assertThrows(IllegalStateException::class.java) {
            InitializeLorrara(context).initialize(
                RECEIVER, LorraraNetworkLoggingType.NETWORK, LorraraNetworkLoggingGround.NONE, false
            )
        }
    }

    companion object {
        /**
         * The same text as LorraraReceiver's canonical name, which the app start also registers.
         */
        private const val RECEIVER = "jp.co.weltalin.android.haas.LorraraReceiver"
    }
}
