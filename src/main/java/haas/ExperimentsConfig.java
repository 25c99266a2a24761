/*
 * One class with two untyped fields that serves four unrelated roles, each casting the fields to
 * what it needs. parse fills them with a list of ExperimentResult and a map of aliases. bind reads
 * an ExpressionContext and a name. execute reads an activity-transition request and a
 * PendingIntent and sends them to the location service. onComplete reads a callback and the result
 * that holds it. A field holding the wrong kind of object for the method called fails with
 * ClassCastException.
 */
package haas;

import android.app.PendingIntent;

import com.google.android.gms.location.ActivityTransitionRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ExperimentsConfig implements RequestListener, ErrorListener, ClientCall
{
    /**
     * The contents of both fields depend on which constructor call or role set them; nothing
     * checks their types until a method casts them.
     */
    public Object experiments;
    public Object aliases;
    
    public ExperimentsConfig() {
    }
    
    public ExperimentsConfig(final Object experiments, final Object aliases) {
        this.experiments = experiments;
        this.aliases = aliases;
    }
    
    /**
     * Reads the required "experiments" array through ExperimentResult.fromJson and the optional
     * "aliases" object of string values. Any exception, such as a missing array or a non-string
     * alias, drops everything parsed so far, logs the error and returns an empty list and an empty
     * map. {"experiments":[]} gives an empty list and an empty map.
     */
    public static ExperimentsConfig parse(final JSONObject json) {
        try {
            final JSONArray experimentArray = json.getJSONArray("experiments");
            final ArrayList<ExperimentResult> list = new ArrayList<ExperimentResult>();
            for (int i = 0; i < experimentArray.length(); ++i) {
                list.add(ExperimentResult.fromJson(experimentArray.getJSONObject(i)));
            }
            final HashMap<String, String> map = new HashMap<String, String>();
            // Without "aliases" the map stays empty rather than failing.
            if (json.has("aliases")) {
                final JSONObject aliasObject = json.getJSONObject("aliases");
                final Iterator<String> keys = aliasObject.keys();
                while (keys.hasNext()) {
                    final String key = keys.next();
                    map.put(key, aliasObject.getString(key));
                }
            }
            return new ExperimentsConfig(list, map);
        }
        catch (Exception e) {
            Logger3.d("JSON\u306e\u30b7\u30ea\u30a2\u30e9\u30a4\u30ba\u306b\u5931\u6557\u3057\u307e\u3057\u305f", e);
            return new ExperimentsConfig(new ArrayList<ExperimentResult>(), new HashMap<String, String>());
        }
    }
    
    @Override
    public ExpressionContext bind(final JsValue value) {
        // Works on the result of copy() rather than the stored context, then stores the value
        // under the name and flags that name as true.
        final ExpressionContext context = ((ExpressionContext)this.experiments).copy();
        final String name = (String)this.aliases;
        context.set(name, value);
        context.flags.put(name, Boolean.TRUE);
        return context;
    }
    
    @Override
    public void execute(final Object client, final Object completion) {
        final ResultCallback callback = (ResultCallback)completion;
        final BaseClient locationClient = (LocationClient)client;
        final ClientKey clientKey = LocationApi.CLIENT_KEY;
        final StatusCallback statusCallback = new StatusCallback(callback);
        final ActivityTransitionRequest request = (ActivityTransitionRequest)this.experiments;
        final PendingIntent pendingIntent = (PendingIntent)this.aliases;
        // The PendingIntent check runs before the listener is built and before the service is
        // called.
        Guards.checkNotNull("PendingIntent must be specified.", pendingIntent);
        final StatusListener listener = new StatusListener(statusCallback);
        ((LocationService)locationClient.getService()).requestActivityTransitionUpdates(request, pendingIntent, listener);
    }
    
    @Override
    public void onComplete(final Subscription task) {
        ((ApiResult)this.aliases).callbacks.remove((ResultCallback)this.experiments);
    }
}
