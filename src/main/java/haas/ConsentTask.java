/*
 * Runs one of four actions picked by a mode number, keeping the objects each action needs in two
 * untyped slots, payload and target. Mode 0 forwards a source's result to a callback when the
 * source has one. Mode 1 queues measurement triggers newer than their recorded timestamps and then
 * processes them. Mode 2 stores a new current id and resets identity state when it replaces a
 * different id. The remaining mode stores a DMA consent if its source may override the stored one,
 * then pushes the change to the consent manager.
 */
package haas;

import android.content.SharedPreferences;
import android.os.Build;
import android.util.SparseArray;

import com.google.android.gms.measurement.internal.zzmu;

import java.util.List;

public final class ConsentTask implements Runnable {
    public final int mode;
    public Object payload;
    public Object target;

    /**
     * Leaves payload and target null; both are public and must be filled before run for any mode
     * that reads them.
     */
    public ConsentTask(int i) {
        mode = i;
    }

    public ConsentTask(ResultSource source, ResultSource.Callback callback) {
        mode = 0;

        payload = source;
        target = callback;
    }

    /**
     * Consent goes in payload and the frontend in target, the reverse of modes 1 and 2, which read
     * the frontend from payload.
     */
    public ConsentTask(MeasurementFrontend frontend, DmaConsent consent) {
        mode = 3;

        payload = consent;
        target = frontend;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                ResultSource source = (ResultSource) payload;
                ResultSource.Callback callback = (ResultSource.Callback) target;
                SourceResult result = source.result;
                // A source with no result yet is skipped, and this task does not retry later.
                if (result != null) {
                    callback.onResult(result);
                }
                return;
            }
            case 1: {
                MeasurementFrontend frontend = (MeasurementFrontend) payload;

                frontend.checkThread();
                // Below API level 30 the trigger list in target is ignored, though the thread
                // check above still runs.
                if(Build.VERSION.SDK_INT >= 30) {
                    SparseArray<Long> timestamps = frontend.prefs().triggerTimestamps();
                    for (zzmu trigger : ((List<zzmu>) target)) {
                        // Keep only triggers newer than the last one recorded for the same source
                        if (!timestamps.contains(trigger.c) || timestamps.get(trigger.c)
                                .longValue() < trigger.b) {
                            // Equal timestamps count as already seen: with 1000 recorded for a
                            // source, a trigger stamped 1000 is dropped and one stamped 1001 is
                            // queued.
                            frontend.pendingTriggers().add(trigger);
                        }
                    }
                    frontend.processTriggers();
                }
                return;
            }
            case 2: {
                ServiceRegistry registry = (ServiceRegistry) ((MeasurementFrontend) payload).context;
                IdentityState identity = registry.identity();
                String s = identity.currentId;
                String s2 = (String) target;
                boolean flag = false;
                // Reset happens only when an existing id is replaced by a different value, null
                // included; a first assignment from null, or the same id again, keeps identity
                // state.
                if (s != null && !s.equals(s2)) {
                    flag = true;
                }
                identity.currentId = s2;
                if(flag) {
                    registry.identity().reset();
                }
                return;
            }
            default: {
                MeasurementFrontend frontend = (MeasurementFrontend) target;
                MeasurementPrefs prefs = frontend.prefs();
                prefs.checkThread();
                prefs.checkThread();
                // A missing stored setting is parsed from null. The proposed consent is written
                // only when canOverride accepts its source against the stored source.
                DmaConsent stored = DmaConsent.parse(prefs.sharedPreferences().getString("dma_consent_settings", null));
                DmaConsent proposed = (DmaConsent) payload;
                int storedSource = stored.source;
                int proposedSource = proposed.source;
                if (ConsentSources.canOverride(proposedSource, storedSource)) {
                    SharedPreferences.Editor editor = prefs.sharedPreferences().edit();
                    editor.putString("dma_consent_settings", proposed.settings);
                    editor.apply();

                    frontend.log().info.log("Setting DMA consent(FE)", proposed);

                    ServiceRegistry registry = (ServiceRegistry) frontend.context;
                    ConsentManager manager = registry.consentManager();
                    manager.checkThread();
                    manager.checkInitialized();
                    // A remote consent manager with service version below 241200 gets a direct
                    // updateConsent(false). Otherwise a kind-1 ServiceCall owned by the manager is
                    // submitted.
                    if(!manager.isRemote() || manager.utils().serviceVersion() >= 241200) {
                        ConsentManager current = registry.consentManager();
                        current.checkThread();
                        current.checkInitialized();
                        ServiceCall call = new ServiceCall(1);
                        call.owner = current;
                        current.submit(call);
                    }
                    else {
                        registry.consentManager().updateConsent(false);
                    }
                } else {
                    MeasurementLog log = frontend.log();
                    Integer source = proposedSource;
                    // A rejected proposal leaves the stored setting unchanged and only logs the
                    // proposed source number.
                    log.warn.log("Lower precedence consent source ignored, proposed source", source);
                }
                return;
            }
        }
    }
}
