/*
 * Holds one untyped object in instance, chosen by whichever constructor ran, and each method casts
 * it to the type that method needs. A method works only when the constructor stored a matching
 * object; otherwise its cast throws ClassCastException. The methods cover upload failures,
 * serialization, dispatching a request, HTTP status mapping, handling a delete result, a
 * ring-buffer write, analytics tracker selection, a FIDO2 sign call and a latch countdown.
 */
package haas

import android.util.SparseArray
import android.view.View
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialRequestOptions
import java.io.IOException
import java.io.StringWriter
import java.nio.Buffer
import java.nio.BufferOverflowException
import java.nio.ByteBuffer
import java.util.HashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.atomic.AtomicBoolean
import jp.co.weltalin.android.emg.R
import jp.co.weltalin.android.emg.view.disaster_map.DisasterMapActivity
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ResponseAdapter : ResponseListener, RequestHandler, ClientCall, CompletionListener {
    /**
     * Set once by a constructor and never reassigned.
     */
    @JvmField
    val instance: Any?

    constructor(client: FidoApiClient, options: PublicKeyCredentialRequestOptions) {
        // Only the options are kept; the client is not stored.
        instance = options
    }

    /**
     * The leading true is passed unchanged to the upload handler, and s and map are not used.
     */
    override fun onFailure(s: String?, code: Int, e: IOException?, bytes: ByteArray?, map: Map<*, *>?) {
        (instance as UploadHandler).handleResponse(true, code, e, bytes)
    }

    /**
     * The writer's style, escaping, digest and indent come from the WriterFormat in instance. An
     * IOException is caught, so the result is whatever reached the StringWriter, possibly empty.
     */
    fun serialize(obj: Any?): String {
        val sw = StringWriter()
        try {
            val format = instance as WriterFormat
            val writer = ValueWriter(sw, format.style, format.escape, format.digest, format.indent)
            writer.write(obj)
            writer.close()
            writer.out.flush()
        } catch (e: IOException) {
        }

        return sw.toString()
    }

    /**
     * Suspends the caller while RequestTask runs on the dispatcher in instance. The kind/flag
     * constructor stores Dispatchers.IO for any kind except 5 and 7.
     */
    suspend fun sendRequest(type: String?, list: ArrayList<*>?): Any {
        return withContext(instance as CoroutineDispatcher) {
            RequestTask(type, list).execute()
        }
    }

    /**
     * A non-null result counts as success and runs the cleanup and UI steps; null forwards
     * request.error to the listener.
     */
    override fun onDeleteResult(result: Any?) {
        val request = instance as ApiRequest
        val listener = request.listener
        if (result != null) {
            val controller = listener.owner
            val prefs = controller.prefs
            val store = CacheStore.getInstance()
            val context = prefs.context
            val data = store.load(context)
            val histories = data.entries()

            val id = listener.id
            // The search stops at the first entry whose id matches, so at most one entry is
            // removed per call.
            var history: CacheData.Entry? = null
            for (h in histories) {
                if (id == h.id) {
                    history = h
                    break
                }
            }
            // The store is saved only when an entry was removed, but the page update and dialog
            // below run either way.
            if (history != null) {
                histories.remove(history)
                store.cache.remove(id)
                store.save(context, data)
            }

            val activity = controller.activity
            // The id is quoted inside the script, so id 12 produces deleteComplete('12').
            activity.webView.loadUrl("javascript:deleteComplete('$id');")
            activity.progressDialog.dismiss()

            val res = activity.resources
            val builder = CommonUtils2.createAlertDialogBuilder(activity)
            builder.setMessage(res.getString(R.string.map_history_delete_finish))
            builder.setPositiveButton(res.getString(R.string.ok), DialogClickListener())
            val dialog = DisasterMapActivity.createNonCancelableDialog(builder)
            dialog.show()
        } else {
            listener.onError(request.error)
        }
    }

    /**
     * Maps the status to an error or a body. -1 gives NOT_CONNECT and 200 returns the body.
     * 400–499 gives BAD_REQUEST_HTTP when the body contains the marker text, else FAILED_HTTP. Any
     * other code, such as 201 or 503, gives FAILED_HTTP. Null is returned whenever an error is
     * set.
     */
    override fun parseResponse(bytes: ByteArray?, code: Int): String? {
        val request = instance as ApiRequest

        if (code == -1) {
            request.error = ErrorCode.NOT_CONNECT
        } else if (code >= 400 && code < 500) {
            // For 4xx and 200 the bytes must be non-null, or !! throws.
            if (String(bytes!!).contains("40002")) {
                request.error = ErrorCode.BAD_REQUEST_HTTP
            } else {
                request.error = ErrorCode.FAILED_HTTP
            }
        } else if (code == 200) {
            return String(bytes!!)
        } else {
            request.error = ErrorCode.FAILED_HTTP
        }
        return null
    }

    /**
     * Returns the first float stored for view and type. NaN comes back when either key is absent
     * or the array is null or empty.
     */
    fun getAnimatedValue(view: View?, type: String?): Float {
        @Suppress("UNCHECKED_CAST")
        val map = instance as HashMap<View?, HashMap<String?, FloatArray?>?>
        return if (!map.containsKey(view)) {
            Float.NaN
        } else {
            val values = map.get(view)
            if (values != null && values.containsKey(type)) {
                val floats = values.get(type)
                if (floats == null) Float.NaN else if (floats.size > 0) floats[0] else Float.NaN
            } else {
                Float.NaN
            }
        }
    }

    /**
     * Copies buffer bytes from position up to length into ring.data and adds that count to
     * ring.count. Position ends at 0 and the limit at length.
     */
    fun writeBuffer(buffer: ByteBuffer, length: Int) {
        (buffer as Buffer).limit(length)
        val ring = (instance as AudioCapture).ringBuffer
        if (buffer.limit() != buffer.position()) {
            // A chunk larger than the whole ring is rejected, and so is one that would push count
            // past capacity.
            if (ring.data.capacity() < buffer.remaining()) {
                throw BufferOverflowException()
            }
            val count = ring.count
            if (buffer.remaining() + count > ring.data.capacity()) {
                throw IndexOutOfBoundsException()
            }
            if (ring.data.remaining() >= buffer.remaining()) {
                val remaining = buffer.remaining()
                // Locking ring.data keeps other code that locks it from seeing a half-done write.
                // mark/reset puts the source position back after put advances it.
                synchronized(ring.data) {
                    (buffer as Buffer).mark()
                    ring.data.put(buffer)
                    ring.count += remaining
                    (buffer as Buffer).reset()
                }
            } else {
                // Fill up to the end of the ring, then wrap around to its start
                val remaining = buffer.remaining()
                val limit = buffer.limit()
                val position = buffer.position()
                (buffer as Buffer).limit(ring.data.remaining() + position)
                synchronized(ring.data) {
                    (buffer as Buffer).mark()
                    ring.data.put(buffer)
                    (ring.data as Buffer).position(0)
                    (buffer as Buffer).limit(limit)
                    ring.data.put(buffer)
                    ring.count += remaining
                    (buffer as Buffer).reset()
                }
            }
        }
        (buffer as Buffer).rewind()
    }

    /**
     * For AppOpen and Detail, first takes priority over hasMagnitude. One to three labels choose
     * the matching send call; zero or more than three send only the action.
     */
    fun sendEvent(category: EventCategory, action: String?, labels: List<*>, first: Boolean, hasMagnitude: Boolean) {
        val service = instance as AnalyticsService
        val tracker = when (category) {
            EventCategory.ShakeEvent -> service.trackers().shakeTracker
            EventCategory.AppOpenEvent -> if (first) {
                service.trackers().appOpenFirstTracker
            } else {
                if (!hasMagnitude) service.trackers().appOpenTracker
                else service.trackers().appOpenMagnitudeTracker
            }
            EventCategory.DetailEvent -> {
                if (first) {
                    service.trackers().detailFirstTracker
                } else {
                    if (!hasMagnitude) service.trackers().detailTracker
                    else service.trackers().detailMagnitudeTracker
                }

            }
            EventCategory.SettingsEvent -> service.trackers().settingsTracker
            else -> service.trackers().defaultTracker
        }

        when(labels.size) {
            1 -> tracker.sendWithLabel(action, labels[0])
            2 -> tracker.sendWithTwoLabels(action, labels[0], labels[1])
            3 -> tracker.sendWithThreeLabels(action, labels[0], labels[1], labels[2])
            else -> tracker.send(action)
        }
    }

    /**
     * Starts the FIDO2 sign request for the stored options and reports the result to the callback.
     */
    override fun onRequest(client: Any?, callback: Any?) {
        val iClient = client as FidoClient
        val iCallback = callback as CompletionSource
        // ResultAdapter wraps the callback so the sign outcome is reported through it.
        val adapter = ResultAdapter(iCallback)
        (iClient.service as Fido2Service).sign(adapter, instance as PublicKeyCredentialRequestOptions)
    }

    /**
     * Releases one count on the latch; task is not read.
     */
    override fun onComplete(task: TaskResult?) {
        (instance as CountDownLatch).countDown()
    }

    constructor(obj: Any?) {
        instance = obj
    }

    constructor(handler: UploadHandler, name: String?) {
        instance = handler
    }

    // The kind selects which shared object this adapter holds
    constructor(kind: Int, flag: Boolean) {
        // flag is not used.
        instance = when (kind) {
            5 -> HashMap<Any?, Any?>()
            7 -> LinkedBlockingQueue<Any?>()
            else -> Dispatchers.IO
        }
    }

    /**
     * kind is not used; 10 is the initial capacity.
     */
    constructor(kind: Int) {
        instance = SparseArray<Any?>(10)
    }

    constructor(flag: Boolean) {
        instance = AtomicBoolean(flag)
    }
}
