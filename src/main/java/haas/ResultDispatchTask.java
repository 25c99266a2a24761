/*
 * Runnable that runs one of three actions, chosen by kind, on a target and a payload. Kind 0
 * applies translation responses to an accessibility helper. Kind 1 completes a Completer with a
 * supplier's result or exception. Any other kind delivers a parsed speech result to the voice UI.
 * That path picks plain or alternative text by filter mode, formats it, refreshes the session,
 * plays feedback and offers the text to a result handler. If the handler does not consume it, the
 * path runs the beating view's sequential animation and cancels pending tasks.
 */
package haas;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.text.TextUtils;
import android.util.LongSparseArray;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;

import jp.co.weltalin.android.emg.view.AreaSettingsActivity;
import jp.co.weltalin.android.voice.ui.RecognizerConfig;
import jp.co.weltalin.android.voice.ui.VoiceConfig;
import jp.co.weltalin.android.voice.ui.internal.view.BeatingView;

public final class ResultDispatchTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;

    public ResultDispatchTask(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    public final void run() {
        Object obj = this.payload;
        Object obj2 = this.target;
        switch (this.kind) {
            case 0:
                ((ViewAccessibilityHelper.TranslationHelper) null).applyTranslationResponses((ViewAccessibilityHelper) obj2, (LongSparseArray) obj);
                return;

            case 1:
                Completer completer = (Completer) obj;
                ResultSupplier supplier = (ResultSupplier) obj2;
                // Exceptions thrown by get() go to setException instead of leaving run; Errors are
                // not caught here.
                try {
                    completer.setResult(supplier.get());
                } catch (Exception e) {
                    completer.setException(e);
                }
                return;

            default:
                SpeechSession speechSession = (SpeechSession) obj2;
                ParsedResult result = (ParsedResult) obj;
                RH.f("$result", result);
                ListenerRef holder = speechSession.recognizer;
                // With no recognizer attached, the result is dropped and no callback method is
                // called.
                if (holder != null) {
                    RecognitionCallback callback = (RecognitionCallback) holder.target;
                    // beginResult is called before any text check, so it also precedes
                    // onEmptyResult.
                    callback.beginResult();
                    VoiceUiController voiceUiController = (VoiceUiController) callback.owner;
                    FilterMode filterMode = voiceUiController.voiceConfig.n0.d;
                    String text = result.text;
                    String str = result.altText;
                    // Without an alternative text, both choices fall back to the plain text.
                    if (str == null) {
                        str = text;
                    }

                    int i;
                    // A null filter mode gives -1, which takes the plain-text branch below.
                    if (filterMode == null) {
                        i = -1;
                    } else {
                        i = FilterModeMappings.$SwitchMap$haas$FilterMode[filterMode.ordinal()];
                    }

                    // 1: keep both texts, 2: use the alternative text, otherwise use the plain text
                    if (i != 1) {
                        // Afterwards, text is what gets formatted and passed to the handler, and
                        // str is what gets shown. For example, with mode 2, text "a" and altText
                        // "b", both become "b"; with mode 1 they stay "a" and "b".
                        if (i == 2) {
                            text = str;
                        } else {
                            str = text;
                        }
                    }

                    // Empty display text goes straight to onEmptyResult.
                    if (!TextUtils.isEmpty(str)) {
                        char[] charArray = str.toCharArray();
                        RH.e("this as java.lang.String).toCharArray()", charArray);
                        // The loop only looks for the first character that is not a dot, and its
                        // body always returns, so it acts at most once. Text made only of dots,
                        // such as "...", falls through to onEmptyResult like empty text.
                        for (char c : charArray) {
                            if (c != '.') {
                                ResultTextFormatter formatter = voiceUiController.resultFormatter;
                                // getClass() acts here as a null check and throws if the formatter
                                // is missing.
                                formatter.getClass();
                                AreaSettingsActivity context = voiceUiController.activity;
                                RH.f("context", context);
                                RecognizerConfig recognizerConfig = formatter.config;
                                // Text is formatted when h has ordinal 0, or when h has ordinal 2,
                                // c has ordinal 0 or 1 and b is PHRASE. Any other combination
                                // leaves text as chosen above.
                                int ordinal = recognizerConfig.h.ordinal();
                                if (ordinal != 0) {
                                    if (ordinal == 2) {
                                        int ordinal2 = recognizerConfig.c.ordinal();
                                        if ((ordinal2 == 0 || ordinal2 == 1) && recognizerConfig.b == GrammarType.PHRASE) {
                                            text = formatter.format(context, text);
                                        }
                                    }

                                } else {
                                    text = formatter.format(context, text);
                                }

                                // The session is refreshed before the display text str is shown,
                                // which may differ from the formatted text.
                                VoiceSession session = voiceUiController.session;
                                if (session != null) {
                                    session.refresh();
                                }

                                VoiceSession session2 = voiceUiController.session;
                                if (session2 != null) {
                                    session2.showResult(str);
                                }

                                RequestBuilder requestBuilder = voiceUiController.audioHelper;
                                // Sound and vibration are gated separately, each by its own flag
                                // on the config.
                                if (((VoiceConfig) requestBuilder.config).Z) {
                                    ((VibrationSoundPlayer) requestBuilder.feedback).playSound(VibrationSoundPlayer.Effect.SUCCESS);
                                }

                                if (((VoiceConfig) requestBuilder.config).a0) {
                                    ((VibrationSoundPlayer) requestBuilder.feedback).vibratePattern(VibrationSoundPlayer.Effect.SUCCESS);
                                }

                                // Both pool references are only null checked through getClass()
                                // before the handler runs.
                                voiceUiController.bufferPoolRef.getClass();
                                voiceUiController.recyclerPoolRef.getClass();
                                // If the handler reports the text as consumed, run returns at
                                // once. This skips the animation, the second refresh and
                                // cancelPendingTasks.
                                if (voiceUiController.defaultPoolHolder.onResult(voiceUiController, text)) {
                                    return;
                                }

                                VoiceSession session3 = voiceUiController.session;
                                if (session3 != null) {
                                    Task task = new Task(voiceUiController);
                                    BeatingView beatingView = session3.beatingView;
                                    beatingView.e();
                                    BeatingUpdateListener update = new BeatingUpdateListener(beatingView, 0);
                                    VoiceConfig config = beatingView.K;

                                    // When all three durations are zero or negative, no animator
                                    // is built, l is cleared and the task's completion runs at
                                    // once.
                                    if (config.c <= 0 && config.d <= 0 && config.e <= 0) {
                                        beatingView.l = null;
                                        task.onAnimationDone();
                                    } else {
                                        // All three animators run linearly from 0 to 1 and share
                                        // one update listener. Each is built whenever any duration
                                        // is positive, but only those with a positive duration are
                                        // queued below.
                                        ValueAnimator firstAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
                                        firstAnimator.setInterpolator(new LinearInterpolator());
                                        firstAnimator.addUpdateListener(update);
                                        firstAnimator.setDuration(beatingView.K.c);
                                        beatingView.m = firstAnimator;

                                        ValueAnimator secondAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
                                        secondAnimator.setInterpolator(new LinearInterpolator());
                                        secondAnimator.addUpdateListener(update);
                                        secondAnimator.setDuration(beatingView.K.d);
                                        beatingView.n = secondAnimator;

                                        ValueAnimator thirdAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
                                        thirdAnimator.setInterpolator(new LinearInterpolator());
                                        thirdAnimator.addUpdateListener(update);
                                        thirdAnimator.setDuration(beatingView.K.e);
                                        beatingView.o = thirdAnimator;

                                        ArrayList<Animator> animators = new ArrayList<>();

                                        if (beatingView.K.c > 0) {
                                            ValueAnimator valueAnimator = beatingView.m;

                                            if (valueAnimator != null) {
                                                animators.add(valueAnimator);
                                            }
                                        }

                                        if (beatingView.K.d > 0) {
                                            ValueAnimator valueAnimator = beatingView.n;

                                            if (valueAnimator != null) {
                                                animators.add(valueAnimator);
                                            }
                                        }

                                        if (beatingView.K.e > 0) {
                                            ValueAnimator valueAnimator = beatingView.o;

                                            if (valueAnimator != null) {
                                                animators.add(valueAnimator);
                                            }
                                        }

                                        // The queued animators play one after another; for
                                        // example, durations 200, 0 and 300 play the first and
                                        // third, for 500 ms in all.
                                        AnimatorSet animatorSet = new AnimatorSet();
                                        beatingView.l = animatorSet;
                                        animatorSet.playSequentially(animators);

                                        Animator animator = beatingView.l;

                                        if (animator != null) {
                                            // The end listener wrapping the task is attached
                                            // before start, so the end of the sequence reaches the
                                            // task.
                                            animator.addListener(new AnimatorEndCallback(task, 0));
                                        }

                                        AnimatorSet animatorSet2 = beatingView.l;

                                        if (animatorSet2 != null) {
                                            animatorSet2.start();
                                        }
                                    }
                                }

                                // The second refresh and the cancel run right after the animation
                                // starts, without waiting for it to end.
                                VoiceSession session4 = voiceUiController.session;
                                if (session4 != null) {
                                    session4.refresh();
                                }

                                voiceUiController.cancelPendingTasks();
                                return;
                            }
                        }
                    }

                    // Reached when the chosen display text is empty or made only of dots.
                    callback.onEmptyResult();
                }
                return;
        }
    }
}
