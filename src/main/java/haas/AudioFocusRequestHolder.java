/*
 * Bundles a focus-change listener, a handler and audio attributes into one value that can be
 * compared with equals. On API 26 and up it also builds a platform AudioFocusRequest from them.
 * Below API 26, if the handler's looper is not the main looper, the caller's listener is wrapped
 * in FocusChangeHandler. That wrapper re-posts each focus change as a Message to the handler's
 * looper, so the listener runs on that thread. equals and hashCode use the listener, handler and
 * attributes, together with the fixed gain and the fixed pause-when-ducked flag.
 */
package haas;

import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager.OnAudioFocusChangeListener;
import android.os.Build.VERSION;
import android.os.Build.VERSION_CODES;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Looper;
import android.os.Message;

import androidx.media.AudioAttributesCompat;
import androidx.media.AudioAttributesImpl;
import androidx.media.AudioAttributesImplApi21;
import androidx.media.AudioAttributesImplApi26;

import java.util.Objects;

public final class AudioFocusRequestHolder {

    public final Handler handler;
    public final AudioAttributesCompat audioAttributes;
    public final OnAudioFocusChangeListener focusChangeListener;

    /**
     * Holds an AudioFocusRequest on API 26 and above, and null below it.
     */
    public final Object focusRequest;

    // Default attributes are built once; the result is not kept
    static {
        AudioAttributesImpl.a attributesBuilder;
        // The builder implementation depends on the SDK level: the API 26 one from O up, the API
        // 21 one otherwise.
        if (VERSION.SDK_INT >= VERSION_CODES.O) {
            attributesBuilder = new AudioAttributesImplApi26.a();
        } else {
            attributesBuilder = new AudioAttributesImplApi21.a();
        }
        attributesBuilder.a();
        attributesBuilder.build();
    }

    public AudioFocusRequestHolder(
            FocusListener focusListener,
            Handler focusChangeHandler,
            AudioAttributesCompat audioAttributes) {
        // This flag is always false here, and that is why hashCode hashes a constant Boolean
        // false.
        boolean willPauseWhenDucked = false;
        this.handler = focusChangeHandler;
        this.audioAttributes = audioAttributes;
        // The wrapper is used only below O and only for a handler off the main looper. From O up
        // the handler goes into the request builder instead, so the listener is stored unwrapped.
        if (VERSION.SDK_INT < VERSION_CODES.O && focusChangeHandler.getLooper() != Looper.getMainLooper()) {
            this.focusChangeListener = new FocusChangeHandler(focusListener, handler);
        } else {
            this.focusChangeListener = focusListener;
        }
        if (VERSION.SDK_INT >= VERSION_CODES.O) {
            // The gain 2 passed here is the same constant that hashCode hashes. The compat
            // attributes are cast down to the platform AudioAttributes type.
            this.focusRequest =
                    FocusRequestBuilder.createRequest(
                            2,
                            (android.media.AudioAttributes) audioAttributes.a.b(),
                            willPauseWhenDucked,
                            focusChangeListener,
                            focusChangeHandler);
        } else {
            this.focusRequest = null;
        }
    }

    /**
     * Forwards focus changes to the looper of the given handler by sending tagged messages. Each
     * change is then handled on that looper's thread.
     */
    public static final class FocusChangeHandler implements Callback, OnAudioFocusChangeListener {

        public final Handler handler;
        private final FocusListener focusListener;

        public FocusChangeHandler(FocusListener focusListener, Handler handler) {
            this.focusListener = focusListener;
            // Creates a new Handler on the same looper with this object as its callback, so the
            // posted messages reach handleMessage below and not the original handler's callback.
            this.handler = new Handler(handler.getLooper(), /* callback= */ this);
        }

        @Override
        public boolean handleMessage(Message message) {
            // Only messages tagged 2782386 are consumed. Any other message returns false, so the
            // Handler's own handling still gets it.
            if (message.what == 2782386) {
                focusListener.onAudioFocusChange(message.arg1);
                return true;
            }
            return false;
        }

        /**
         * The focus change value travels in arg1, and arg2 is always 0.
         */
        @Override
        public void onAudioFocusChange(int focusChange) {
            // Dispatch focus state changes to the handler
            handler.sendMessage(
                    Message.obtain(handler, 2782386, focusChange, 0));
        }
    }

    public static final class FocusRequestBuilder {
        /**
         * The handler passed to setOnAudioFocusChangeListener decides which thread receives the
         * listener's callbacks.
         */
        public static AudioFocusRequest createRequest(
                int focusGain,
                AudioAttributes audioAttributes,
                boolean willPauseWhenDucked,
                OnAudioFocusChangeListener onAudioFocusChangeListener,
                Handler focusChangeHandler) {

            return new AudioFocusRequest.Builder(focusGain)
                    .setAudioAttributes(audioAttributes)
                    .setWillPauseWhenDucked(willPauseWhenDucked)
                    .setOnAudioFocusChangeListener(onAudioFocusChangeListener, focusChangeHandler)
                    .build();
        }
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AudioFocusRequestHolder)) {
            return false;
        }
        AudioFocusRequestHolder holder = (AudioFocusRequestHolder) other;
        // The listener is compared with Objects.equals, which accepts null, but handler and
        // audioAttributes are dereferenced directly. focusRequest is not compared. A
        // FocusChangeHandler wrapper has no equals of its own, so two holders that each wrapped
        // their listener are equal only if they share the same wrapper instance.
        return Objects.equals(focusChangeListener, holder.focusChangeListener)
                && handler.equals(holder.handler)
                && audioAttributes.equals(holder.audioAttributes);
    }

    @Override
    public int hashCode() {
        // The constants 2 and false stand in for the gain and the pause flag, keeping the hash in
        // step with the values the constructor fixes.
        return Objects.hash(
                Integer.valueOf(2),
                focusChangeListener,
                handler,
                audioAttributes,
                Boolean.valueOf(false));
    }
}
