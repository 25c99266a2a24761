/*
 * Builds a MethodInvocation telemetry record when a Subscription completes and posts it to the
 * ApiManager handler as message 18. Its extra values come from the root telemetry configuration,
 * or from the per-connection configuration that getTelemetryConfig filters by method id and
 * invocation count, when the client is connected and has connection info. Timing fields are filled
 * only when startTimeMillis is positive and the configurations allow it.
 */
package haas;


import com.google.android.gms.common.api.internal.ApiKey;
import android.os.Handler;
import android.os.SystemClock;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.ConnectionTelemetryConfiguration;
import com.google.android.gms.common.internal.MethodInvocation;
import com.google.android.gms.common.internal.RootTelemetryConfiguration;
import com.google.android.gms.common.internal.zzk;

public final class TelemetryRequestFactory implements RequestListener {
    public final ApiManager apiManager;
    public final int methodId;
    public final ApiKey clientKey;
    public final long startTimeMillis;
    public final long endTimeMillis;

    public TelemetryRequestFactory(ApiManager apiManager, int methodId, ApiKey clientKey, long startTimeMillis, long endTimeMillis) {
        this.apiManager = apiManager;
        this.methodId = methodId;
        this.clientKey = clientKey;
        this.startTimeMillis = startTimeMillis;
        this.endTimeMillis = endTimeMillis;
    }

    @Override
    public final void onComplete(Subscription subscription) {
        ApiManager apiManager = this.apiManager;
        // Nothing is recorded unless telemetry is enabled, and a root configuration whose b flag
        // is false also stops it.
        if (apiManager.isTelemetryEnabled()) {
            RootTelemetryConfiguration cfgInstance = TelemetryConfigHolder.getInstance().configuration;
            if (cfgInstance != null && !cfgInstance.b) return;

            ApiKey key = this.clientKey;
            // Only clients registered under clientKey and backed by a BaseClient produce a record;
            // others are skipped without notice.
            ApiRequest request = (ApiRequest) apiManager.clients.get(key);
            if (request != null) {
                ApiDefinition.Client apiClient = request.client;
                if (apiClient instanceof BaseClient) {
                    BaseClient client = (BaseClient) apiClient;
                    long startTime = this.startTimeMillis;
                    // A start time of 0 or less turns timing off.
                    boolean timingEnabled = startTime > 0L;
                    int h = client.serviceId;
                    int timeoutMsg;
                    int maxRetries;
                    int sampleRate;
                    if (cfgInstance != null) {
                        timingEnabled &= cfgInstance.c;
                        int hasConnectionInfo = client.connectionInfo != null ? 1 : 0;
                        timeoutMsg = cfgInstance.d;
                        maxRetries = cfgInstance.a;
                        // For a connected client with connection info, the per-connection
                        // configuration replaces the root one; if it rejects this method, no
                        // record is sent.
                        if (hasConnectionInfo != 0 && !client.isConnecting()) {
                            ConnectionTelemetryConfiguration telemetryCfg = getTelemetryConfig(request, client, this.methodId);
                            if (telemetryCfg == null) {
                                return;
                            }

                            timingEnabled = (!telemetryCfg.c ? false : startTime > 0L);
                            sampleRate = telemetryCfg.e;
                        } else {
                            sampleRate = cfgInstance.e;
                        }
                    } else {
                        // Without a root configuration, fixed values 5000, 0 and 100 are used.
                        timeoutMsg = 5000;
                        maxRetries = 0;
                        sampleRate = 100;
                    }

                    int status = -1;
                    int retries;
                    int code;

                    // Success gives 0 and 0. A canceled task gives 100 and any other failure 101,
                    // unless an ApiStatusException2 supplies its Status a value. The second code
                    // is then that status's ConnectionResult b, or -1 when absent.
                    if (subscription.isSuccessful()) {
                        code = 0;
                        retries = code;
                    } else {
                        code = 101;
                        if (subscription.isCanceled()) {
                            code = 100;
                        } else {
                            Exception e = subscription.getException();
                            if (e instanceof ApiStatusException2) {
                                Status status2 = ((ApiStatusException2) e).status;
                                code = status2.a;
                                ConnectionResult ch = status2.d;
                                if (ch != null) {
                                    status = ch.b;
                                }
                            }
                        }

                        // retries now holds the status code and code the connection result code,
                        // passed in that order to MethodInvocation.
                        retries = code;
                        code = status;
                    }

                    long endTime;
                    int requestMethodResult;
                    long currentTime;
                    if (timingEnabled) {
                        currentTime = System.currentTimeMillis();
                        endTime = this.endTimeMillis;
                        // Measured on the elapsedRealtime clock, so endTimeMillis must come from
                        // that clock too; e.g. 10000 then and 10250 now gives 250.
                        requestMethodResult = (int) (SystemClock.elapsedRealtime() - endTime);
                    } else {
                        // Without timing, the duration is -1 and both timestamps are 0.
                        requestMethodResult = -1;
                        currentTime = 0L;
                        startTime = currentTime;
                    }

                    MethodInvocation invocation = new MethodInvocation(this.methodId, retries, code, startTime, currentTime, null, null, h, requestMethodResult);
                    TelemetryRecord task = new TelemetryRecord(invocation, maxRetries, timeoutMsg, sampleRate);
                    Handler handler = apiManager.handler;
                    // The record is handed to the manager's Handler, so it is processed on that
                    // handler's thread.
                    handler.sendMessage(handler.obtainMessage(18, task));
                }
            }
        }
    }

    /**
     * Returns the connection's configuration only when it exists and its b flag is true, the
     * method passes the list checks, and the invocation count is still under its limit; otherwise
     * it returns null.
     */
    public static ConnectionTelemetryConfiguration getTelemetryConfig(ApiRequest request, BaseClient client, int methodKey) {
        zzk connectionInfo = client.connectionInfo;
        ConnectionTelemetryConfiguration configuration = connectionInfo == null ? null : connectionInfo.d;
        if (configuration != null && configuration.b) {
            int[] keys = configuration.d;
            int index = 0;
            int excludedIndex;
            // With a d array, the method must be listed: d = {3, 7} accepts 7 and rejects 5.
            if (keys != null) {
                while (true) {
                    if (index >= keys.length) {
                        return null;
                    }

                    if (keys[index] == methodKey) {
                        break;
                    }

                    ++index;
                }
            } else {
                // Without d, an f array rejects the methods it lists, and having neither array
                // accepts every method.
                keys = configuration.f;
                if (keys != null) {
                    for (excludedIndex = 0; excludedIndex < keys.length; ++excludedIndex) {
                        if (keys[excludedIndex] == methodKey) return null;
                    }
                }
            }

            // An accepted method is still dropped once invocationCount reaches the configuration's
            // e value.
            if (request.invocationCount < configuration.e) return configuration;
            else return null;
        } else {
            return null;
        }
    }
}
