/*
 * Requests audio focus in a way that works on every Android level. After rejecting null arguments,
 * on API 26 and later it hands the request's framework AudioFocusRequest to the AudioManager. On
 * older levels it falls back to the call that takes a listener and a stream type.
 */
package haas;

import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;

public final class AudioManagerCompat {
    public static int requestAudioFocus(AudioManager audioManager, AudioFocusRequestCompat request) {
        if (audioManager == null) {
            throw new IllegalArgumentException("AudioManager must not be null");
        }
        if (request == null) {
            throw new IllegalArgumentException("AudioFocusRequestCompat must not be null");
        }
        if (Build.VERSION.SDK_INT >= 26) {
            return Api26Impl.requestFocus(audioManager, (AudioFocusRequest) request.audioFocusRequest);
        }
        // The legacy call takes a stream type instead of attributes, so the type is read from the
        // request's audio attributes; the fixed last argument is the duration hint.
        int streamType = request.audioAttributes.impl.getStreamType();
        return audioManager.requestAudioFocus(request.focusChangeListener, streamType, 2);
    }

    /**
     * Groups the calls that exist only from API 26, so callers must check the SDK level first, as
     * requestAudioFocus does.
     */
    public static final class Api26Impl {
        public static int abandonFocus(AudioManager audioManager, AudioFocusRequest audioFocusRequest) {
            return audioManager.abandonAudioFocusRequest(audioFocusRequest);
        }

        public static int requestFocus(AudioManager audioManager, AudioFocusRequest audioFocusRequest) {
            return audioManager.requestAudioFocus(audioFocusRequest);
        }
    }
}
