package haas;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

import jp.co.weltalin.android.voice.ui.RecognizerConfig;

/**
 * Stand-in for the voice SDK's speech recognizer, whose recognition server and codec can't be had
 * here. A started recognition records the microphone (16 kHz mono PCM) until it is stopped (the
 * panel's stop task or a tap), then posts the recording to the recognition server at
 * {@link #serverUrl} and reports the answer's "text" to the listener (on the main thread). The
 * server's address is in no file: a setting, empty by default; without it (or on any failure, or
 * an empty text) the recognition ends at once as an error, so the voice panel goes back to its
 * start state.
 */
public final class RecognizerController {
    /** The recognition server's address (a setting, empty by default: no file gives it). */
    public static String serverUrl = "";

    private static final int RATE = 16000;

    /** What the recognizer reports. */
    public interface Listener {
        void onResult(String text);

        void onError();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    public final Context context;
    public final RecognizerConfig config;
    public final Listener listener;
    private volatile boolean active;
    private volatile boolean recording;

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
        final String url = serverUrl;
        if (url == null || url.isEmpty()) {
            handler.post(this::fail);
            return;
        }
        recording = true;
        new Thread(() -> {
            String text = null;
            try {
                text = recognize(url, record());
            } catch (Exception | LinkageError e) {
                // no microphone or no server: ends as an error below
            }
            final String result = text;
            handler.post(() -> {
                if (!active) return;
                active = false;
                if (result == null || result.isEmpty()) {
                    listener.onError();
                } else {
                    listener.onResult(result);
                }
            });
        }, "voice-recognizer").start();
    }

    /** Ends the recording; what was recorded is still recognized. */
    public void stop() {
        recording = false;
    }

    public void release() {
        active = false;
        recording = false;
        handler.removeCallbacksAndMessages(null);
    }

    private void fail() {
        if (active) {
            active = false;
            listener.onError();
        }
    }

    private byte[] record() {
        int size = Math.max(AudioRecord.getMinBufferSize(RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT), RATE / 5);
        AudioRecord recorder = new AudioRecord(MediaRecorder.AudioSource.VOICE_RECOGNITION, RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, size);
        ByteArrayOutputStream audio = new ByteArrayOutputStream();
        try {
            recorder.startRecording();
            byte[] buffer = new byte[size];
            // At most 10 s of audio.
            while (recording && active && audio.size() < RATE * 2 * 10) {
                int read = recorder.read(buffer, 0, buffer.length);
                if (read < 0) break;
                audio.write(buffer, 0, read);
            }
            recorder.stop();
        } finally {
            recorder.release();
        }
        return audio.toByteArray();
    }

    private static String recognize(String url, byte[] audio) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestProperty("Content-Type", "audio/L16; rate=" + RATE + "; channels=1");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(audio);
            }
            if (connection.getResponseCode() / 100 != 2) return null;
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) body.write(buffer, 0, n);
            }
            return new JSONObject(body.toString("UTF-8")).optString("text", "");
        } finally {
            connection.disconnect();
        }
    }
}
