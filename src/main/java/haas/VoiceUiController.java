/*
 * Runs the life of a voice input panel on an area settings screen. The constructor reads the
 * LOG_STORE preference to decide whether recognizer sounds play. It then builds the voice config,
 * the sound helper, the stop and hint tasks, and a RecognizerController whose listener points back
 * here. session holds the panel being shown. dismissSession plays the reveal in reverse and calls
 * stopVoiceUi at the end; that call removes the panel and releases the audio and the recognizer.
 * Delayed tasks go through the main-thread handler, and both teardown paths remove them.
 */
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
    /**
     * These static objects are shared by every controller; the instance fields below only point to
     * them.
     */
    public static final EmptyKey emptyKey = new EmptyKey();
    public static final ViewFinder bufferPool = new ViewFinder(24);
    public static final AnimatorAdapter recyclerPool = new AnimatorAdapter();

    public DisplayPolicy defaultPoolHolder = emptyKey;
    public final ViewFinder bufferPoolRef = bufferPool;
    public final AnimatorAdapter recyclerPoolRef = recyclerPool;

    public final AreaSettingsActivity activity;
    public final VoiceSoundHelper audioHelper;
    public final RecognizerController recognizerController;

    public final ArrayList listeners = new ArrayList();
    public final ArrayList pendingTasks = new ArrayList();
    /**
     * Bound to the main looper, so tasks posted through it run on the UI thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public final StopTask stopTask;
    public final Runnable timeoutTask;

    public VoiceUiScreen session;
    public final VoiceConfig voiceConfig;
    /** The suggestion texts the voice panel offers (the host sets them). */
    public final ArrayList strings = new ArrayList();
    /** The host screen, asked before the panel shows or hides and when a result is picked. */
    public VoiceUi.Callback callback;

    public VoiceUiController(AreaSettingsActivity activity) {
        this.activity = activity;
        ColorTheme config = ColorTheme.fromContext(activity);

        SharedPreferences prefs = activity.getSharedPreferences("pref_voice_ui", Context.MODE_PRIVATE);
        Intrinsics.checkNotNullExpressionValue(
                "context.getSharedPrefere\u2026xt.MODE_PRIVATE\n        )",
                prefs);
        VoiceConfig uiConfig = new VoiceConfig(activity, config);
        // A missing key counts as true, so sounds play unless the preference was turned off.
        boolean logStore = prefs.getBoolean("LOG_STORE", true);
        RecognizerConfig recognizerConfig = uiConfig.getRecognizerConfig();
        recognizerConfig.setPlaySounds(logStore);
        recognizerConfig.setMaxResults(12000);

        this.voiceConfig = uiConfig;
        this.audioHelper = new VoiceSoundHelper(activity, voiceConfig);
        this.stopTask = new StopTask(this, 9);
        // With hints on, the listening timeout shows the panel's hints (the member of the
        // R8-merged ViewTask, kind 5).
        this.timeoutTask = () -> {
            if (this.voiceConfig.getShowWave() && this.session != null) {
                this.session.showSuggestions();
            }
        };
        RecognizerListener listener = new RecognizerListener(this);
        this.recognizerController = new RecognizerController(
                activity,
                voiceConfig.getRecognizerConfig(),
                listener);
    }


    /**
     * Removes both delayed tasks from the main handler; removing a task that was never posted has
     * no effect.
     */
    public final void cancelPendingTasks() {
        Handler handler = mainHandler;
        handler.removeCallbacks(stopTask);
        handler.removeCallbacks(timeoutTask);
    }

    /**
     * Each step first checks its resource: session, attachment, executor, SoundPool and recognizer
     * activity. A second call after a teardown therefore releases nothing again.
     */
    public final void stopVoiceUi() {
        VoiceUiScreen voiceSession = session;
        if (voiceSession != null) {
            voiceSession.reset();
        }

        // Runs after reset so that a queued stop or hint task does not run against the panel being
        // removed.
        cancelPendingTasks();
        voiceSession = session;
        if (voiceSession != null) {
            // Only an attached panel is removed, because removeViewImmediate throws for a view the
            // window manager does not hold; the orientation saved in the session is then restored.
            boolean isValid = voiceSession.getRootView().getParent() != null;

            if (isValid) {
                voiceSession.getScrollAnimator().animator.cancel();
                voiceSession.getWindowManager().removeViewImmediate(voiceSession.getRootView());
                voiceSession.getMActivity().setRequestedOrientation(voiceSession.getCurrentIndex());
                voiceSession.getTouchHandler().callback.release();
            }
        }

        session = (VoiceUiScreen) null;
        VibrationSoundPlayer audioPlayer = audioHelper.player;
        ExecutorService executorService = audioPlayer.executorService;
        if (executorService != null) {
            executorService.shutdownNow();
        }

        audioPlayer.executorService = (ExecutorService) null;

        // The pool release and the clearing of both sound lists happen together under the player's
        // lock, leaving the player empty for a later load.
        synchronized (audioPlayer.lock) {
            SoundPool soundPool = audioPlayer.soundPool;
            if (soundPool != null) {
                soundPool.release();
            }

            audioPlayer.soundPool = (SoundPool) null;
            audioPlayer.loadedSounds.clear();
            audioPlayer.soundIds.clear();
        }

        RecognizerController recognizerController = this.recognizerController;
        if (recognizerController.isActive()) {
            recognizerController.release();
        }

    }

    /**
     * Starts the closing animation, and stopVoiceUi runs only when it ends; the session reset and
     * task cancelling happen at once. With no session it only cancels the tasks.
     */
    public final void dismissSession() {
        VoiceUiScreen session = this.session;
        if (session != null) {
            RevealCallback onDismissed = VoiceUiController.this::stopVoiceUi;
            RevealAnimationLayout layout = session.getRevealLayout();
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

        // This reset runs before the animation ends; stopVoiceUi resets the same session again
        // once the collapse finishes.
        VoiceUiScreen session2 = this.session;
        if (session2 != null) {
            session2.reset();
        }

        cancelPendingTasks();
    }
}
