/*
 * Observable that broadcasts a JSONObject; setChanged runs first because notifyObservers otherwise
 * notifies nobody.
 */
package haas;

import java.util.Observable;

import org.json.JSONObject;

public final class JsonChangeNotifier extends Observable {

    public final void publishJson(JSONObject json) {
        setChanged();
        notifyObservers(json);
    }
}
