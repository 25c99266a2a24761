/*
 * Runs as a Kotlin coroutine body that queues a cookie request and, unless work is already in
 * progress, drains the shared queue with one AcookieApi.requestAcookie call per element. The
 * CookieSyncer supplies all shared state: its preferences, the queue, ExpireState.activePriority
 * and BusyFlag.busy, which together mark a request in progress. For each drained element the loop
 * first clears the EXPIRE entry, then reloads preferences and gathers the identifiers and consent.
 * It then fires the request with an ACookieFailureHandler.
 */
package haas;

import kotlin.coroutines.Continuation;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import android.content.Context;

import java.util.concurrent.LinkedBlockingQueue;

import kotlinx.coroutines.CoroutineScope;

public final class CookieCleanupJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context context;
    public final CookieSyncer syncer;

    public CookieCleanupJob(CookieSyncer cookieSyncer, Context context, Continuation continuation) {
        super(2, continuation);
        this.syncer = cookieSyncer;
        this.context = context;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new CookieCleanupJob(this.syncer, this.context, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((CookieCleanupJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure instead of a value.
        ResultKt.throwOnFailure(obj);
        CookieSyncer cookieSyncer = this.syncer;
        Context context = this.context;
        cookieSyncer.prefs.load(context);
        String advertisingId = AdUtils.getAdvertisingId(context);
        boolean trackingLimited = AdUtils.isTrackingLimited(context);
        // A null or empty advertising id gives 2; otherwise limited tracking gives 0 and unlimited
        // gives 1. For example, an id that is present with tracking limited yields 0.
        int i = (advertisingId == null || advertisingId.length() == 0) ? 2 : trackingLimited ? 0 : 1;
        RequestQueueElement requestQueueElement = new RequestQueueElement(context, i, 1);
        CookiePrefs cookiePrefs = cookieSyncer.prefs;
        ExpireState expireState = cookieSyncer.expireState;
        int activePriority = expireState.activePriority;
        // When the running element's priority is above 1, this run queues nothing; the -1 written
        // after every element reopens this check.
        if (activePriority > 1) {
            // the debug flag is read but not used here
            boolean debugEnabled = AbstractTransitionHelper.initialized;
        } else {
            LinkedBlockingQueue linkedBlockingQueue = (LinkedBlockingQueue) cookieSyncer.queueHolder.queue;
            try {
                linkedBlockingQueue.offer(requestQueueElement);
            } catch (NullPointerException e) {
            }
            BusyFlag busyFlag = cookieSyncer.busyFlag;
            // While busy, the element just offered stays queued for the loop that set the flag,
            // which peeks again after its current element.
            if (busyFlag.busy) {
                boolean debugEnabled = AbstractTransitionHelper.initialized;
            } else {
                while ((RequestQueueElement) linkedBlockingQueue.peek() != null) {
                    String optOutId = null;
                    RequestQueueElement next = (RequestQueueElement) linkedBlockingQueue.poll();
                    if (next == null) {
                        break;
                    }
                    Context context2 = next.context;
                    // Priority and busy flag stay set for the length of one element so other runs
                    // of this job see work in progress.
                    expireState.activePriority = next.priority;
                    busyFlag.busy = true;
                    request:
                    {
                        try {
                            // If clearing EXPIRE throws, cookies are restored and this element's
                            // request is skipped, but the state below is still reset and the loop
                            // moves on.
                            cookiePrefs.write(context2, "EXPIRE", null);
                        } catch (Exception e) {
                            cookieSyncer.restoreCookies(context2);
                            break request;
                        }
                        cookiePrefs.load(context2);
                        CookiePrefs preIdPrefs = cookieSyncer.preIdPrefs;
                        preIdPrefs.load(context2);
                        String acookie = cookiePrefs.read(context2, "ACOOKIE_VALUE", "");
                        String preId = preIdPrefs.read(context2, "ACOOKIE_PRE_ID", null);
                        String identifier = AdUtils.getIdentifier(context2);
                        if (identifier == null) {
                            identifier = "";
                        }
                        Boolean consent = AdUtils.getTrackingConsent(context2);
                        boolean consentValue = consent != null ? consent.booleanValue() : false;
                        // The advertising id is sent only when tracking is not limited; optOutId
                        // starts as null on every iteration, so one element's id never carries
                        // into the next.
                        if (!AdUtils.isTrackingLimited(context2)) {
                            optOutId = AdUtils.getAdvertisingId(context2);
                        }
                        boolean primaryOption = cookieSyncer.primaryOption.value;
                        boolean secondaryOption = cookieSyncer.secondaryOption.value;
                        ACookieFailureHandler failureHandler = new ACookieFailureHandler(cookieSyncer, next, identifier, consentValue, 0);
                        AcookieApi.requestAcookie(next.context, acookie, preId, identifier, consentValue, optOutId, next.type, next.priority, primaryOption, secondaryOption, failureHandler);
                    }
                    expireState.activePriority = -1;
                    busyFlag.busy = false;
                }
            }
        }
        return Unit.INSTANCE;
    }
}
