/*
 * Builds an immutable dialog description, either directly from parts or by parsing a JSON object.
 * Parsing reads the id, title, message and display condition. It then turns each entry of a
 * "buttons" array into a ButtonData.
 */
package haas;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All fields are typed Object, so readers must cast them to the type that the chosen constructor
 * stored.
 */
public final class InfoDialog {
    public final Object message;
    public final Object messageId;
    public final Object buttons;
    public final Object title;
    public final Object displayCondition;

    /**
     * hostComponent is accepted but not stored.
     */
    public InfoDialog(HostComponent hostComponent, RecognizerSettings messageId, TaggedHolder title, EventHost2 message, ItemSource buttons, DeviceInfo displayCondition) {
        this.messageId = messageId;
        this.title = title;
        this.message = message;
        this.buttons = buttons;
        this.displayCondition = displayCondition;
    }

    public InfoDialog(JSONObject jSONObject) throws JSONException {
        this.messageId = StackTraceTrimmer.optString(jSONObject, "id");
        this.displayCondition = StackTraceTrimmer.optValue(jSONObject, "displayCondition");
        this.title = StackTraceTrimmer.optString(jSONObject, "title");
        this.message = StackTraceTrimmer.optString(jSONObject, "message");
        ArrayList arrayList = new ArrayList();
        // buttons always holds a list after parsing; when "buttons" is absent or JSON null, the
        // list stays empty.
        this.buttons = arrayList;
        if (!jSONObject.isNull("buttons")) {
            JSONArray jSONArray = jSONObject.getJSONArray("buttons");
            for (int i = 0; i < jSONArray.length(); i++) {
                // An entry that is null or lacks title or type still adds a null, so list
                // positions keep matching the array indexes. For example, three entries with the
                // middle one missing "type" give [button, null, button].
                ButtonData button = null;
                JSONObject jSONObject2 = jSONArray.getJSONObject(i);
                if (jSONObject2 != null && !jSONObject2.isNull("title") && !jSONObject2.isNull("type")) {
                    String string = jSONObject2.getString("title");
                    String string2 = jSONObject2.getString("type");
                    // A missing url is allowed for any type except "link".
                    String string3 = !jSONObject2.isNull("url") ? jSONObject2.getString("url") : null;
                    // A "link" button whose url is null or empty aborts the whole parse with
                    // JSONException, and no InfoDialog is built.
                    if (string2.equals("link") && (string3 == null || string3.isEmpty())) {
                        throw new JSONException("You must set valid url link if you use type \"link\".");
                    }
                    button = new ButtonData(string, string3, string2);
                }
                arrayList.add(button);
            }
        }
    }
}
