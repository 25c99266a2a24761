/*
 * Broadcasts each upload result object to every registered observer.
 */
package haas;

import java.util.Observable;

import org.json.JSONObject;

/**
 * Hands each upload result ({"status", "response"}) of the custom-log SDK to the observers that
 * the app added through CustomLogger.addObserver.
 */
public class EventSink extends Observable {
    public void send(JSONObject result) {
        // notifyObservers skips the observers unless this flag is set.
        setChanged();
        notifyObservers(result);
    }
}
