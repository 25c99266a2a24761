package haas;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

import jp.co.weltalin.android.emg.view.AreaSettingsActivity;
import jp.co.weltalin.android.voice.ui.RecognizerConfig;
import jp.co.weltalin.android.voice.ui.VoiceConfig;
import jp.co.weltalin.android.voice.ui.internal.view.RevealAnimationLayout;

public final class VoiceUiController {
    public static final EmptyKey emptyKey = new EmptyKey();
    public static final ViewFinder bufferPool = new ViewFinder(24);
    public static final EntityMapper listPool = new EntityMapper(11);
    public static final AnimatorAdapter recyclerPool = new AnimatorAdapter();

    public DisplayPolicy defaultPoolHolder = emptyKey;
    public final ViewFinder bufferPoolRef = bufferPool;
    public final EntityMapper listPoolRef = listPool;
    public final AnimatorAdapter recyclerPoolRef = recyclerPool;

    public final AreaSettingsActivity activity;
    public final RequestBuilder audioHelper;
    public final RecognizerController recognizerController;

    public final ArrayList listeners = new ArrayList();
    public final ArrayList pendingTasks = new ArrayList();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public final StopTask stopTask;
    public final Runnable timeoutTask;

    public VoiceSession session;
    public final VoiceConfig voiceConfig;
    /** The suggestion texts the voice panel offers (the host sets them). */
    public final ArrayList strings = new ArrayList();
    /** The host screen, asked before the panel shows or hides and when a result is picked. */
    public VoiceUi.Callback callback;

    /**
     * Builds the recognizer UI config from "pref_voice_ui" and wires the stop, timeout and
     * recognizer callbacks back to this controller; must be constructed with a live activity.
     */
    public VoiceUiController(AreaSettingsActivity activity) {
        this.activity = activity;
        ObjectPool callFactory = new ObjectPool(11);
        ConfigFactory config = ((ConfigFactory.Builder) null).create(activity);
        AuthorizationUrlBuilder errorMapper = new AuthorizationUrlBuilder(9);

        SharedPreferences prefs = activity.getSharedPreferences("pref_voice_ui", Context.MODE_PRIVATE);
        Intrinsics.e(
                "context.getSharedPrefere\u2026xt.MODE_PRIVATE\n        )",
                prefs);
        VoiceConfig uiConfig = new VoiceConfig(activity, config);
        boolean logStore = prefs.getBoolean("LOG_STORE", true);
        RecognizerConfig recognizerConfig = uiConfig.n0;
        // LOG_STORE defaults to true when the preference has never been written.
        recognizerConfig.f = logStore;
        recognizerConfig.g = 12000;

        this.voiceConfig = uiConfig;
        this.audioHelper = new RequestBuilder(activity, voiceConfig);
        this.stopTask = new StopTask(this, 9);
        // Restarts recognition only when keepListening is set and a session exists (the member
        // of the R8-merged ViewTask, kind 5).
        this.timeoutTask = () -> {
            if (this.voiceConfig.keepListening && this.session != null) {
                this.session.restart();
            }
        };
        RecognizerListener listener = new RecognizerListener(this);
        this.recognizerController = new RecognizerController(
                activity,
                callFactory,
                voiceConfig.n0,
                listener,
                errorMapper);
    }


    /**
     * Removes both delayed tasks from the main handler; harmless when neither is posted.
     */
    public final void cancelPendingTasks() {
        Handler handler = mainHandler;
        handler.removeCallbacks(stopTask);
        handler.removeCallbacks(timeoutTask);
    }

    /**
     * Full teardown: stops the session, detaches its overlay view, restores orientation, then
     * frees audio and the recognizer. Safe to call when no session exists.
     */
    public final void stopVoiceUi() {
        VoiceSession voiceSession = session;
        if (voiceSession != null) {
            voiceSession.stop();
        }

        cancelPendingTasks();
        voiceSession = session;
        if (voiceSession != null) {
            // Only a view still attached to a parent is removed, so a second call does not remove
            // it twice or release the orientation lock again.
            boolean isValid = voiceSession.view.getParent() != null;

            if (isValid) {
                voiceSession.animationHolder.animator.cancel();
                voiceSession.windowManager.removeViewImmediate(voiceSession.view);
                // Orientation is restored before the lock is released so the activity never keeps
                // the locked orientation.
                voiceSession.activity.setRequestedOrientation(voiceSession.originalOrientation);
                voiceSession.orientationLock.release();
            }
        }

        // Cleared before audio teardown so later calls see no session.
        session = (VoiceSession) null;
        VibrationSoundPlayer audioPlayer = (VibrationSoundPlayer) audioHelper.player;
        ExecutorService executorService = audioPlayer.executorService;
        if (executorService != null) {
            // shutdownNow interrupts queued sound work; the field is nulled afterwards so a new
            // executor can be created later.
            executorService.shutdownNow();
        }

        audioPlayer.executorService = (ExecutorService) null;

        // Release and clearing happen under the player's lock so no concurrent load or play sees a
        // released pool with stale sound ids.
        synchronized (audioPlayer.lock) {
            SoundPool soundPool = audioPlayer.soundPool;
            if (soundPool != null) {
                soundPool.release();
            }

            audioPlayer.soundPool = (SoundPool) null;
            audioPlayer.loadedSounds.clear();
            audioPlayer.soundIds.clear();
            Unit unit = Unit.a;
        }

        RecognizerController recognizerController = this.recognizerController;
        // Released only while active to avoid releasing the recognizer twice.
        if (recognizerController.isActive()) {
            recognizerController.release();
        }

    }

    /**
     * Plays the closing animation, whose end runs stopVoiceUi, while stopping the session and
     * cancelling pending tasks immediately.
     */
    public final void dismissSession() {
        VoiceSession session = this.session;
        if (session != null) {
            RevealCallback onDismissed = VoiceUiController.this::stopVoiceUi;
            RevealAnimationLayout layout = session.layout;
            // The collapse of the reveal (the member of the R8-merged TaskRunnable4, kind 2).
            Runnable showRunnable = () -> layout.animateReveal(false, onDismissed);
            // Wait for the first layout pass when the view has no size yet
            if (layout.getWidth() == 0 || layout.getHeight() == 0) {
                ViewTreeObserver observer = layout.getViewTreeObserver();
                observer.addOnGlobalLayoutListener(new RevealOnLayout(showRunnable, layout));
            } else {
                showRunnable.run();
            }
        }

        // Re-read because showRunnable may already have run stopVoiceUi and cleared the session.
        VoiceSession session2 = this.session;
        if (session2 != null) {
            session2.stop();
        }

        cancelPendingTasks();
    }
}
