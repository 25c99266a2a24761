package jp.co.weltalin.android.emg.view;

import haas.AreaEventListener;

/**
 * Holds a callback and a listener together; both final and may be null.
 */
public final class EventPair {

    public final AreaEventActivity.Callback callback;
    public final AreaEventListener listener;

    public EventPair(AreaEventActivity.Callback callback, AreaEventListener listener) {
        this.callback = callback;
        this.listener = listener;
    }
}
