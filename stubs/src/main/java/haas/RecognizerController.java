package haas;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import jp.co.weltalin.android.voice.ui.RecognizerConfig;

/**
 * Stand-in for the voice SDK's speech recognizer, whose recognition server can't be had here: a
 * started recognition records nothing and ends at once, reported to the listener as an error (on
 * the main thread), so the voice panel goes back to its start state.
 */
public final class RecognizerController {
    /** What the recognizer reports. */
    public interface Listener {
        void onError();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    public final Context context;
    public final RecognizerConfig config;
    public final Listener listener;
    private boolean active;

    public RecognizerController(Context context, RecognizerConfig config, Listener listener) {
        this.context = context;
        this.config = config;
        this.listener = listener;
    }

    public boolean isActive() {
        return active;
    }

    public void start() {
        active = true;
        handler.post(() -> {
            if (active) {
                active = false;
                listener.onError();
            }
        });
    }

    public void stop() {
        active = false;
    }

    public void release() {
        active = false;
        handler.removeCallbacksAndMessages(null);
    }
}
