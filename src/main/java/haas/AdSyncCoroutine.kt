/*
 * Decides whether a cookie sync request is due and, if so, sends it through a shared queue. run
 * loads the stored preferences, waits two seconds, then compares the current advertising ID,
 * limit-ad-tracking flag and clock with the saved GAID, OPTOUT and EXPIRE values, and stops when
 * nothing changed and the expiry has not passed. Otherwise it picks a request type from the login
 * state, queues a RequestQueueElement and, unless the sync is busy or expireState.kind is
 * positive, drains the queue one element at a time. The busy flag and expireState.kind are set for
 * each element and reset after it, so a run that finds the flag set leaves its element queued.
 */
package haas

import android.content.Context
import android.content.SharedPreferences
import kotlinx.coroutines.delay
import java.util.concurrent.LinkedBlockingQueue

internal class AdSyncCoroutine(private val sync: AcookieStrategyB, private val context: Context) {

    suspend fun run() {
        sync.cookiePrefs.load(context)

        delay(2_000)

        val newGaid = AdUtils.getAdvertisingId(context)
        val newIsLimitAdTracking = AdUtils.isLimitAdTrackingEnabled(context)
        val oldGaid = sync.cookiePrefs.getString(context, "GAID", null)
        val oldIsLimitAdTracking =
            (sync.cookiePrefs.preferences as SharedPreferences?)?.getBoolean("OPTOUT", false) ?: false
        val oldExpired =
            (sync.cookiePrefs.preferences as SharedPreferences?)?.getLong("EXPIRE", 0L) ?: 0L
        val oldRegistered =
            (sync.cookiePrefs.preferences as SharedPreferences?)?.getInt("TYPE", 0) ?: 0

        // The early return needs a non-empty, unchanged ID, a flag that was read (not null) and
        // matches, and now in seconds at most EXPIRE; for example EXPIRE 1000 with now 1001 still
        // sends a request.
        if (newGaid != null && newGaid.isNotEmpty() && newGaid == oldGaid && newIsLimitAdTracking != null && newIsLimitAdTracking == oldIsLimitAdTracking && System.currentTimeMillis() / 1000 <= oldExpired) {
            return
        }

        val accessToken = AdUtils.getAccessToken(context)
        val isAccessTokenExpired = AdUtils.isAccessTokenExpired(context)
        var isGaidSame = false
        if (newGaid != null && newGaid.isNotEmpty() && newGaid == oldGaid) {
            isGaidSame = true
        }
        var isOptOutSame = false
        if (newIsLimitAdTracking != null && newIsLimitAdTracking == oldIsLimitAdTracking) {
            isOptOutSame = true
        }
        // The request type depends on the login state only when nothing changed or a type was already stored.
        val requestType = if ((isGaidSame && isOptOutSame) || oldRegistered != 0) {
            // A null or empty token gives type 2, a valid token 1 and an expired token 0; a
            // changed ID with TYPE still 0 skips this and uses 0.
            if (accessToken == null || accessToken.isEmpty()) {
                2
            } else if (!isAccessTokenExpired) {
                1
            } else {
                0
            }
        } else {
            0
        }
        val element = RequestQueueElement(context, requestType, 0)
        val expireState = sync.expireState
        // When expireState.kind is positive the element is neither queued nor sent in this run.
        if (expireState.kind > 0) {
            val enabled = DrawStyleSpec.isEnabled
        } else {
            val queue = sync.queueHolder.queue as LinkedBlockingQueue<RequestQueueElement>
            try {
                queue.offer(element)
            } catch (_: NullPointerException) {
            }

            // The flag is read once before draining; each pass takes the head, so elements left
            // queued by earlier runs that found the flag set are sent here too.
            if (!sync.busyFlag.value) {
                while (true) {
                    if (queue.peek() == null) break
                    val head = try {
                        queue.poll()
                    } catch (_: InterruptedException) {
                        null
                    }
                    if (head == null) break

                    val context2 = head.context
                    // The state is marked before the request and reset after the block, including
                    // when the storage write failed.
                    expireState.kind = head.kind
                    sync.busyFlag.value = true

                    run block@{

                        try {
                            // If writing null under EXPIRE throws, the storage failure handler
                            // runs and this element is skipped without a request.
                            sync.cookiePrefs.putString(context2, "EXPIRE", null)
                        } catch (_: Exception) {
                            sync.handleStorageFailure(context2)
                            return@block
                        }
                        sync.cookiePrefs.load(context2)
                        sync.cookiePrefs1.load(context2)
                        val acookieValue: String? =
                            sync.cookiePrefs.getString(context2, "ACOOKIE_VALUE", "")
                        val acookiePreId: String? =
                            sync.cookiePrefs1.getString(context2, "ACOOKIE_PRE_ID", null)
                        val gaid: String = AdUtils.getAdvertisingId(context2) ?: ""
                        val isLimitAdTrackingEnabled: Boolean =
                            AdUtils.isLimitAdTrackingEnabled(context2) ?: false
                        // The token is sent only while it is not expired; an expired one is
                        // replaced by null.
                        val accessToken2: String? = if (AdUtils.isAccessTokenExpired(context2)) {
                            null
                        } else {
                            AdUtils.getAccessToken(context2)
                        }
                        // The ACookieFailureHandler built here receives the sync, the element, and
                        // the GAID and flag sent with this request.
                        AcookieApi.requestAcookie(
                            head.context,
                            acookieValue,
                            acookiePreId,
                            gaid,
                            isLimitAdTrackingEnabled,
                            accessToken2,
                            head.requestType,
                            head.kind,
                            sync.firstOption.value,
                            sync.secondOption.value,
                            ACookieFailureHandler(
                                sync,
                                head,
                                gaid,
                                isLimitAdTrackingEnabled,
                                1
                            )
                        )
                    }

                    expireState.kind = -1
                    sync.busyFlag.value = false
                }
            } else {
                val enabled = DrawStyleSpec.isEnabled
            }
        }
    }
}
