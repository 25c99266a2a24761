/*
 * Binds MessengerService under Robolectric, gives the calling package a signature that differs
 * from the expected signer, sends the three request kinds, and expects a signature error for each.
 * Replies come back through a Messenger whose Handler runs on the main looper. That looper stays
 * paused until the test idles it, so the wait loop has to drive it until all three replies have
 * arrived.
 */
package jp.co.weltalin.android.haas.service

import android.content.Intent
import android.content.pm.Signature
import android.content.pm.SigningInfo
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.Messenger
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The other apps that carry the SDK bind this service to read this app's settings and to
 * start or stop its jobs; a caller without the maker's signature gets only the signature error.
 */
@RunWith(RobolectricTestRunner::class)
class MessengerServiceTest {

    @Test
    fun callerWithoutTheMakersSignatureIsRefused() {
        // The caller (this test, under this app's uid) is signed, but not with the maker's key.
        val app = RuntimeEnvironment.getApplication()
        // Replacing this package's signing info changes what any signature lookup for the test's
        // uid returns. It has to be in place before the first message is sent.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).signingInfo =
            SigningInfo().also { shadowOf(it).setSignatures(arrayOf(Signature("0102"))) }
        val service = Robolectric.buildService(MessengerService::class.java).create().get()
        val messenger = Messenger(service.onBind(Intent()))
        val replies = mutableListOf<Int>()
        // The Handler records only each reply's what code. Returning true marks the message as
        // handled.
        val replyTo = Messenger(Handler(Looper.getMainLooper()) { replies.add(it.what); true })

        // Every request carries a replyTo and an empty Bundle, so only the signature should decide
        // which reply comes back.
        for (what in listOf(MessengerService.MSG_GET_SETTING, MessengerService.MSG_START_JOB, MessengerService.MSG_STOP_JOB)) {
            messenger.send(Message.obtain(null, what).apply {
                this.replyTo = replyTo
                data = Bundle()
            })
        }

        // Each pass idles the main looper so that queued replies are delivered, then sleeps
        // briefly so other threads can progress. After 10 seconds without three replies, the test
        // fails with "timed out".
        val deadline = System.currentTimeMillis() + 10_000
        while (replies.size < 3) {
            assertTrue("timed out", System.currentTimeMillis() < deadline)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // Both the count and every code are checked: exactly three replies, all of them
        // MSG_SIGNATURE_ERROR.
        assertEquals(List(3) { MessengerService.MSG_SIGNATURE_ERROR }, replies)
        service.onUnbind(Intent())
    }
}
