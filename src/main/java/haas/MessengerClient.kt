/*
 * Queues messages for a bound service and sends them through a Messenger once one is connected.
 * ServiceConnectionImpl sets and clears messenger, and on connect it drains the pending deque into
 * sendNextMessage. sendMessage also drains that deque, appends the new code and hands the batch
 * over. Both paths share the deque, which holds at most 20 messages. SessionUpdateHandler runs on
 * the main looper and logs replies.
 */
package haas

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.Messenger
import java.util.concurrent.LinkedBlockingDeque
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class MessengerClient(private val scope: CoroutineContext)  {

    val connection = ServiceConnectionImpl()
    /**
     * offer returns false once 20 messages are held, so any further message is dropped.
     */
    private val pendingMessages = LinkedBlockingDeque<Message>(20)
    var messenger: Messenger? = null
        private set

    inner class ServiceConnectionImpl : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            log("onServiceConnected pendingMessages ${pendingMessages.size}")
            // Set before draining, so sendNextMessage finds a messenger and sends rather than
            // queueing again.
            messenger = Messenger(service)
            val remainingMessages = ArrayList<Message>()
            pendingMessages.drainTo(remainingMessages)
            sendNextMessage(remainingMessages)
        }

        override fun onServiceDisconnected(name: ComponentName) {
            messenger = null
        }
    }

    // Sends the newest message of each code; messages are queued again while no messenger is bound
    private fun sendNextMessage(messages: ArrayList<Message>) = CoroutineScope(scope).launch {
        messages.map { it.what }.distinct().forEach { what ->
            val msg = latestMessageWithWhat(messages, what) ?: return@forEach
            // Read once, so the null check and the send use the same instance even if a disconnect
            // clears the field meanwhile.
            val thisMessenger = messenger
            if (thisMessenger == null) {
                pendingMessages.offer(msg)
            } else {
                thisMessenger.send(msg)
            }
        }
    }

    class SessionUpdateHandler(private val scope: CoroutineContext) : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (msg.what == 3) {
                // Empty string when the bundle or the key is missing.
                val update = msg.data?.getString("SessionUpdateExtra") ?: ""
                CoroutineScope(scope).launch {
                    log("IPC Result $update")
                }
            } else {
                log(msg.toString())
                super.handleMessage(msg)
            }
        }
    }

    fun sendMessage(message: Int) {
        val messages = ArrayList<Message>()
        pendingMessages.drainTo(messages)
        val newMsg = Message.obtain(null, message, 0, 0)
        messages.add(newMsg)
        sendNextMessage(messages)
    }

    /**
     * On equal `when` values maxByOrNull keeps the first in list order; it returns null only if no
     * message has that code.
     */
    private fun latestMessageWithWhat(messages: ArrayList<Message>, what: Int) = messages
        .filter { it.what == what }
        .maxByOrNull { it.`when` }
}
