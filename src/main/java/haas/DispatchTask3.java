/*
 * Runnable that runs one of three jobs, chosen by variant. Variant 0 uploads a batch of log events
 * and deletes them from the buffer once the upload succeeds. Variant 1 acknowledges a received
 * cloud message over IPC and counts down a latch when that finishes. Any other variant asks a
 * consent-gated service for the app instance id and reports it to a callback. The meaning of
 * first, second and third depends on the variant, and each case casts them to the types it needs.
 */
package haas;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;

import com.google.android.gms.cloudmessaging.CloudMessage;
import com.google.android.gms.measurement.internal.zzo;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;

import jp.co.weltalin.android.customlog.CustomLogUtil;
import jp.co.weltalin.android.customlog.EventBuffer;

public final class DispatchTask3 implements Runnable {
    public final int variant;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * The cloud message form: first is the Context, second is the message, and third is the latch.
     */
    public DispatchTask3(Context context, CloudMessage cloudMessage, CountDownLatch countDownLatch) {
        this.variant = 1;
        this.first = context;
        this.second = cloudMessage;
        this.third = countDownLatch;
    }

    /**
     * The first argument goes into third and the next two into first and second, so callers must
     * pass them in the order each case expects.
     */
    public DispatchTask3(Object obj, Object obj2, Object obj3, int i) {
        this.variant = i;
        this.third = obj;
        this.first = obj2;
        this.second = obj3;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.variant) {
            case 0:
                try {
                    LogUploader logUploader = (LogUploader) this.third;
                    JSONArray jSONArray = (JSONArray) this.first;
                    ArrayList arrayList = (ArrayList) this.second;
                    logUploader.getClass();
                    try {
                        // Events are deleted only after send reports success, so a failed upload
                        // leaves them buffered for a later attempt.
                        if (logUploader.send(jSONArray, false)) {
                            CustomLogUtil.logDebug();
                            EventBuffer eventBuffer = logUploader.config.eventBuffer;
                            if (eventBuffer != null && arrayList != null) {
                                eventBuffer.deleteEvents(arrayList);
                            }
                        } else {
                            CustomLogUtil.logDebug();
                        }
                    } catch (Exception unused) {
                        CustomLogUtil.logError();
                    }
                    // Clears the suspended flag whether the send succeeded, failed or threw an
                    // Exception, so uploading can go on.
                    LogUploader.setSuspended(false);
                    return;
                } catch (Throwable th) {
                    CustomLogUtil.logThrowable(th);
                    CustomLogUtil.logError();
                    return;
                }
            case 1:
                CloudMessage cloudMessage = (CloudMessage) this.second;
                Intent intent = cloudMessage.a;
                String stringExtra = intent.getStringExtra("google.message_id");
                // The "google.message_id" extra is tried first and "message_id" second. If neither
                // holds a non-empty id, a completed task with a null result stands in for the IPC
                // call.
                if (stringExtra == null) {
                    stringExtra = intent.getStringExtra("message_id");
                }
                TaskCompleter e;
                if (TextUtils.isEmpty(stringExtra)) {
                    e = Tasks.forResult(null);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("google.message_id", stringExtra);
                    Integer productId = null;
                    // The product id is copied only when the extra is present, so the 0 default is
                    // never forwarded.
                    if (intent.hasExtra("google.product_id")) {
                        productId = intent.getIntExtra("google.product_id", 0);
                    }
                    if (productId != null) {
                        bundle.putInt("google.product_id", productId);
                    }
                    bundle.putBoolean("supports_message_handled", true);
                    IpcClient client = IpcClient.getInstance((Context) this.first);
                    int requestId;
                    // Taking the next request id inside the lock keeps concurrent callers from
                    // getting the same id.
                    synchronized (client) {
                        requestId = client.nextRequestId++;
                    }
                    e = client.send(new IpcRequest(requestId, 2, bundle));
                }
                // The ResponseAdapter wrapping the latch is registered in both branches, and the
                // empty-id branch's task is already complete, so the latch is handed over
                // whichever way the id check went.
                e.addOnCompleteListener(CallingThreadExecutor.INSTANCE, new ResponseAdapter((CountDownLatch) this.third));
                return;
            default:
                zzo zzoVar = (zzo) this.first;
                InstanceIdCallback callback = (InstanceIdCallback) this.second;
                ConsentManager consentManager = (ConsentManager) this.third;
                String str = null;
                try {
                    try {
                        // Without analytics storage consent, the stored id is cleared in both the
                        // identity store and the persisted config, and the callback receives null.
                        if (!consentManager.getPersistedConfig().getConsentSettings().isAllowed(ConsentSettings.StorageType.ANALYTICS_STORAGE)) {
                            consentManager.getLog().info.log("Analytics storage consent denied; will not get app instance id");
                            consentManager.getIdentityStore().setAppInstanceId(null);
                            consentManager.getPersistedConfig().appInstanceId.set(null);
                        } else {
                            ConsentService consentService = consentManager.service;
                            if (consentService == null) {
                                consentManager.getLog().error.log("Failed to get app instance id");
                            } else {
                                // The id is stored only when it is not null.
                                // onServiceCallCompleted runs after every service call that
                                // returns without throwing.
                                str = consentService.getAppInstanceId(zzoVar);
                                if (str != null) {
                                    consentManager.getIdentityStore().setAppInstanceId(str);
                                    consentManager.getPersistedConfig().appInstanceId.set(str);
                                }
                                consentManager.onServiceCallCompleted();
                            }
                        }
                    } catch (RemoteException e2) {
                        // A RemoteException is logged, and the callback still gets the id, which
                        // is null at this point.
                        consentManager.getLog().error.logWithDetail("Failed to get app instance id", e2);
                    }
                } catch (Throwable th2) {
                    // Sends the current result even when a Throwable escapes and then rethrows it,
                    // so the callback is reached on every path.
                    consentManager.getResultDispatcher().sendAppInstanceId(str, callback);
                    throw th2;
                }
                consentManager.getResultDispatcher().sendAppInstanceId(str, callback);
                return;
        }
    }
}
