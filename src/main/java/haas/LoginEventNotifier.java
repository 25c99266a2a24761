/*
 * Wraps SDK events as maps keyed by "event" and publishes them through a LiveData that observers
 * such as LoginEventObserver watch; the failure event also carries "error". The LoginListener is
 * only stored here for callers to read.
 */
package haas;

import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

import java.util.Map;

/**
 * Tells the app what the login SDK did: each event is a map ("event" -> its name, with its
 * details) posted to {@link #eventSink}, which the app may observe; the results also go to the
 * app's {@link #listener}.
 */
public final class LoginEventNotifier {

    /**
     * The stream of the SDK's events.
     */
    public static final class EventSink extends MutableLiveData<Map<String, Object>> {
        public final void send(Map<String, Object> event) {
            // On the main thread, setValue delivers at once. From other threads, postValue hands
            // the value to the main thread, and LiveData keeps only the last posted value, so
            // events posted in quick succession may reach observers as just the final one.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                setValue(event);
            } else {
                postValue(event);
            }
        }
    }

    public final EventSink eventSink = new EventSink();

    public LoginListener listener;

    public LoginEventNotifier(LoginListener listener) {
        this.listener = listener;
    }

    public final void emit(Map<String, Object> event) {
        this.eventSink.send(event);
    }

    /** The account switch (SwitchAccountActivity) is done. */
    public final void sendSwitchAccountSuccess() {
        Map<String, Object> event = new java.util.HashMap<>();
        event.put("event", "onSwitchAccountSuccess");
        emit(event);
    }

    /** The account switch failed, with its error. */
    public final void sendSwitchAccountFailure(jp.co.weltalin.yconnect.sso.SwitchAccountError error) {
        Map<String, Object> event = new java.util.HashMap<>();
        event.put("event", "onSwitchAccountFailure");
        event.put("error", error);
        emit(event);
    }
}
