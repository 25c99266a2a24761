/*
 * Runs one of several small actions on a target chosen by kind. The actions are: showing a loading
 * bar, enabling a view, ending a location request, activating an object, writing an install
 * profile, or restarting voice recognition.
 */
package haas;

import android.content.Context;
import android.view.View;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.profileinstaller.ProfileInstaller;

public final class ViewTask implements Runnable {
    public final int kind;
    public final Object target;

    public ViewTask(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void run() {
        Object obj = this.target;
        switch (this.kind) {
            case 0:
                int ignored = ContentLoadingProgressBar.c;
                ContentLoadingProgressBar contentLoadingProgressBar = (ContentLoadingProgressBar) obj;
                System.currentTimeMillis();
                // 0 is View.VISIBLE.
                contentLoadingProgressBar.setVisibility(0);
                return;
            case 1:
                FidoPromotionStartFragment.Companion companion = FidoPromotionStartFragment.Companion;
                ((View) obj).setEnabled(true);
                return;
            case 2:
                CurrentLocationRequest request = (CurrentLocationRequest) obj;
                // The flag is cleared before the sink completes, so code run on completion already
                // sees the request idle.
                request.requesting = false;
                request.resultSink.complete(null);
                return;
            case 3:
                ((Activatable) obj).setActive(true);
                return;
            case 4:
                DirectExecutor executor = new DirectExecutor();
                ProfileInstaller.DiagnosticsCallback diagnostics = ProfileInstaller.EMPTY_DIAGNOSTICS;
                // Runs through a direct executor with the empty diagnostics callback, with forced
                // writing turned off.
                ProfileInstaller.writeProfile((Context) obj, executor, diagnostics, false);
                return;
            default:
                VoiceUiController voiceUiController = (VoiceUiController) obj;
                // Restarts only when keepListening is set and a session exists. Otherwise this
                // kind does nothing.
                if (voiceUiController.voiceConfig.keepListening) {
                    RecognitionSession session = voiceUiController.session;
                    if (session != null) {
                        session.restart();
                    }
                }
                return;
        }
    }
}
