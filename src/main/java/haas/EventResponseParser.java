/*
 * Builds an EventInfo from the response's "Event" JSON object and keeps it in event. Required
 * fields are read with getters that throw JSONException when absent. Optional fields are read only
 * when present, leaving EventInfo's defaults otherwise.
 */
package haas;

import android.content.Context;

import jp.co.weltalin.android.emg.model.EventInfo;

import org.json.JSONException;
import org.json.JSONObject;

public final class EventResponseParser extends AreaLoadListenerHolder {
  public EventInfo event;

  public EventResponseParser(Context context, String str, AreaLoadListenerHolder.DownloadListener downloadListener) {
    super(context, str, downloadListener);
  }

  @Override // haas.AreaLoadListenerHolder
  public final void parseResponse(String str) throws JSONException {
    EventInfo eventInfo = new EventInfo();
    JSONObject jSONObject2;
    // When the body is not valid JSON or has no "Event" object, an empty EventInfo is stored
    // instead of throwing.
    try {
      jSONObject2 = new JSONObject(str).getJSONObject("Event");
    } catch (JSONException unused) {
      this.event = eventInfo;
      return;
    }
    // From here on, a missing or mistyped required field throws out of the method before event is
    // assigned, so event keeps its previous value.
    eventInfo.id = jSONObject2.getInt("Id");
    eventInfo.type = jSONObject2.getString("Type");
    eventInfo.level = jSONObject2.getString("Level");
    // Created and Occurred are converted from their text form to milliseconds.
    eventInfo.created = CommonUtils2.parseDateTimeToMillis(jSONObject2.getString("Created"));
    eventInfo.occurred = CommonUtils2.parseDateTimeToMillis(jSONObject2.getString("Occurred"));
    eventInfo.title = jSONObject2.getString("Title");
    // A non-empty SubTitle replaces Title; an empty one leaves Title as read.
    if (jSONObject2.has("SubTitle")) {
      String string = jSONObject2.getString("SubTitle");
      if (!string.equals("")) {
        eventInfo.title = string;
      }
    }
    eventInfo.area = jSONObject2.getString("Area");
    eventInfo.text = jSONObject2.getString("Text");
    eventInfo.url = jSONObject2.getString("Url");
    eventInfo.mobileUrl = jSONObject2.getString("MobileUrl");
    eventInfo.shortUrl = jSONObject2.getString("ShortUrl");
    if (jSONObject2.has("TwitterText")) {
      eventInfo.twitterText = jSONObject2.getString("TwitterText");
    }
    if (jSONObject2.has("Alert")) {
      eventInfo.alert = jSONObject2.getString("Alert");
    }
    if (jSONObject2.has("Jis")) {
      eventInfo.jis = jSONObject2.getString("Jis");
    }
    if (jSONObject2.has("LevelValue")) {
      eventInfo.levelValue = jSONObject2.getInt("LevelValue");
    }
    if (jSONObject2.has("National")) {
      eventInfo.national = jSONObject2.getInt("National");
    }
    if (jSONObject2.has("DangerGrade")) {
      eventInfo.dangerGrade = jSONObject2.getInt("DangerGrade");
    }
    if (jSONObject2.has("EventExt")) {
      eventInfo.eventExt = jSONObject2.getString("EventExt");
    }
    this.event = eventInfo;
  }
}
