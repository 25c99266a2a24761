/*
 * A single Runnable class whose type field selects one of five jobs on target. Type 0 syncs app
 * locales on Android 13+, 1 runs a Task, 2 submits a Scheduler's pending task once, 3 unbinds a
 * bound service, and any other value starts voice UI feedback. target must be the type that branch
 * casts to, or run throws ClassCastException. The constructor takes target first and type second.
 */
package haas;

import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.os.LocaleList;

import java.lang.ref.WeakReference;

import jp.co.weltalin.android.voice.ui.VoiceConfig;

public final class TaskRunnable3 implements Runnable {
    public final int type;
    public final Object target;

    public TaskRunnable3(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0: {
                // On Android 13+, copies the stored app locales to the framework once.
                int i = Build.VERSION.SDK_INT;
                if (i >= 33) {
                    Context context = (Context) target;
                    // This component's enabled state records whether the copy has already
                    // happened: it is checked here and set to enabled at the end.
                    ComponentName componentName = new ComponentName(context, "androidx.appcompat.app.AppLocalesMetadataHolderService");
                    // 1 is COMPONENT_ENABLED_STATE_ENABLED, so any other state, including the
                    // default, means the copy has not run yet.
                    if (context.getPackageManager().getComponentEnabledSetting(componentName) != 1) {
                        Locales locales;
                        findLocales:
                        {
                            if (i >= 33) {
                                CompactArraySet<WeakReference<androidx.appcompat.app.c>> delegates = androidx.appcompat.app.c.g_2;
                                IndexedIterator iterator = delegates.new ElementIterator();
                                // Scans the weakly held delegates and skips those already
                                // collected or without a context. The first delegate with a
                                // context decides the result: if its context returns no locale
                                // service, the search stops at Locales.EMPTY rather than trying
                                // the next delegate. An exhausted scan also ends at Locales.EMPTY.
                                while (true) {
                                    Object localeManager;
                                    if (iterator.hasNext()) {
                                        androidx.appcompat.app.c delegate = (androidx.appcompat.app.c) ((WeakReference) iterator.next()).get();
                                        if (delegate == null) {
                                            continue;
                                        }
                                        Context delegateContext = delegate.f();
                                        if (delegateContext == null) {
                                            continue;
                                        }
                                        localeManager = delegateContext.getSystemService("locale");
                                    } else {
                                        localeManager = null;
                                    }
                                    if (localeManager != null) {
                                        // The LocaleList returned for that locale service is
                                        // wrapped as the result, ending the labeled block.
                                        LocaleList localeList = androidx.appcompat.app.c.b.a(localeManager);
                                        locales = new Locales(new FrameworkLocales(localeList));
                                        break findLocales;
                                    }
                                    break;
                                }
                                locales = Locales.EMPTY;
                            } else {
                                Locales requested = androidx.appcompat.app.c.c_3;
                                if (requested == null) {
                                    requested = Locales.EMPTY;
                                }
                                locales = requested;
                            }
                        }
                        // Only when the list found above is empty are the stored locales read.
                        // They are handed to c.b.b together with the locale service, and only if
                        // that service exists.
                        if (locales.impl.localeList.isEmpty()) {
                            String storedLocales = EnumEntriesUtil.getStoredLocales(context);
                            Object systemService = context.getSystemService("locale");
                            if (systemService != null) {
                                androidx.appcompat.app.c.b.b(systemService, androidx.appcompat.app.c.a.a(storedLocales));
                            }
                        }
                        // Sets the component enabled with flag 1 (DONT_KILL_APP), so later runs of
                        // type 0 skip the whole block.
                        context.getPackageManager().setComponentEnabledSetting(componentName, 1, 1);
                    }
                }
                // Assigned on every type-0 run, regardless of API level or component state.
                androidx.appcompat.app.c.f_2 = true;
                return;
            }
            // The Task's execute runs on whatever thread runs this Runnable.
            case 1:
                ((Task) target).execute();
                return;
            case 2: {
                final Scheduler scheduler = (Scheduler) target;
                Checks.checkNotNullParameter("this$0", scheduler);
                // pending is cleared and the callback detached before submitting, so repeated runs
                // submit the task only once until pending is set again.
                if (scheduler.pending) {
                    scheduler.pending = false;
                    scheduler.callbacks.setCallback(null);
                    scheduler.executor.execute(scheduler.task);
                }
                return;
            }
            case 3: {
                ServiceBinding serviceBinding = (ServiceBinding) target;
                // bound is cleared before unbindService, so a second call does not unbind twice;
                // it throws IllegalStateException instead.
                if (serviceBinding.bound) {
                    serviceBinding.bound = false;
                    serviceBinding.context.unbindService(serviceBinding);
                    return;
                }
                throw new IllegalStateException("bindService must be called before unbind");
            }
            default: {
                VoiceUiController voiceUiController = (VoiceUiController) ((VoiceUiHolder) target).controller;
                RequestBuilder requestBuilder = voiceUiController.audioHelper;
                // Each config flag gates one START effect on the player, and both are checked
                // independently.
                if (((VoiceConfig) requestBuilder.config).useVibration) {
                    ((VibrationSoundPlayer) requestBuilder.player).playSound(VibrationSoundPlayer.Effect.START);
                }
                RequestBuilder requestBuilder2 = voiceUiController.audioHelper;
                if (((VoiceConfig) requestBuilder2.config).keepScreenOn) {
                    ((VibrationSoundPlayer) requestBuilder2.player).vibratePattern(VibrationSoundPlayer.Effect.START);
                }
                // Results are discarded; these calls only fail fast with NullPointerException if
                // either pool reference is null.
                voiceUiController.bufferPoolRef.getClass();
                voiceUiController.recyclerPoolRef.getClass();
                VoiceSession voiceSession = voiceUiController.session;
                // Playback is posted to the session's handler, and only when a session exists and
                // its config enables jingles.
                if (voiceSession != null && voiceSession.config.playJingles) {
                    voiceSession.handler.post(new PlayRunnable(voiceSession, 9));
                }
                return;
            }
        }
    }
}
