/*
 * Runs one of five tasks on target, chosen by kind: focusing an edit text, executing a pending
 * task, turning off looping sound, collapsing a toolbar's action view, or, for any other kind,
 * resetting the voice screen after recognition fails. target is cast according to kind, so a
 * mismatched pair throws ClassCastException. The constructor takes target before kind.
 */
package haas;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import jp.co.weltalin.android.voice.ui.VoiceConfig;

public final class TaskRunner2 implements Runnable {

    public final int kind;
    public final Object target;

    public TaskRunner2(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: { // Focus the edit text
                View editText = (EditText) target;
                editText.requestFocus();
                // Posted after requestFocus, so the follow-up runs on a later pass of the view's
                // queue, once focus is set.
                editText.post(new ViewRunnable(editText, 1));
                break;
            }
            case 1: {
                PendingTask scheduler = (PendingTask) target;
                PendingTask.execute(scheduler);
                break;
            }
            case 2: { // Stop looping playback
                EmergencySoundHelper helper = (EmergencySoundHelper) target;
                // Acts only while the looping flag is set: it clears the flag first, then tells
                // the static shared MediaPlayer, which may be null.
                if (helper.looping) {
                    helper.looping = false;
                    MediaPlayer mediaPlayer = EmergencySoundHelper.mediaPlayer;
                    if (mediaPlayer != null) {
                        mediaPlayer.setLooping(false);
                    }
                }
                break;
            }
            case 3: { // Collapse action view in toolbar
                Toolbar toolbar = (Toolbar) target;
                Toolbar.f expanded = toolbar.g0;
                // Either link in the chain may be null, in which case nothing is collapsed.
                androidx.appcompat.view.menu.h menuPresenter = expanded == null ? null : expanded.b;
                if (menuPresenter != null) {
                    menuPresenter.collapseActionView();
                }
                break;
            }
            default: { // Handle a failed voice recognition
                // Reached for every kind other than 0 to 3.
                SpeechSession session = (SpeechSession) target;
                RecognizerListener recognizer = session.recognizer;
                // With no recognizer, the task does nothing.
                if (recognizer != null) {
                    RecognizerHolder holder = (RecognizerHolder) recognizer.target;
                    holder.reset();

                    VoiceUiController controller = (VoiceUiController) holder.controller;
                    VoiceUiScreen screen = controller.session;
                    if (screen != null) {
                        screen.startIntroAnimation();
                    }

                    RequestBuilder request = controller.audioHelper;
                    boolean useVibration = ((VoiceConfig) request.first).useVibration;
                    VibrationSoundPlayer.Effect failure = VibrationSoundPlayer.Effect.FAILURE;
                    VibrationSoundPlayer player = (VibrationSoundPlayer) request.second;
                    // The failure effect is played as a sound or a vibration according to two
                    // VoiceConfig flags read from request.first.
                    if (useVibration) {
                        player.playSound(failure);
                    }
                    if (((VoiceConfig) request.first).keepScreenOn) {
                        player.vibratePattern(failure);
                    }

                    // getClass() dereferences both references, so a null one stops the task here
                    // with NullPointerException before the screen is updated.
                    controller.bufferPoolRef.getClass();
                    controller.recyclerPoolRef.getClass();

                    // The session is read again and checked for null on its own.
                    VoiceUiScreen screen2 = controller.session;
                    if (screen2 != null) {
                        VoiceConfig config = screen2.config;
                        config.getClass();
                        TextView resultText = screen2.resultText;
                        RuntimeChecks.checkParameter("textView", resultText);
                        // Shows the not-recognized hint from the config's resource id and text,
                        // then returns the screen to its start state.
                        VoiceConfig.setHint(resultText, config.notRecognizedHintRes, config.notRecognizedHint);
                        screen2.showStartState();
                    }
                }
                break;
            }
        }
    }
}
