/*
 * Holds the fields of one user report and turns them into a JSON request body.
 */
package haas;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class UserReport
{
  public final String comment;
  public final String crm;
  public final String eventId;
  public final double lat;
  public final double lon;
  public final String options;
  public final String reportType;
  public final String sig;
  public final String uid;

  public UserReport(String uid, double lat, double lon, String reportType, String eventId, String comment, String options, String sig, String crm)
  {
    this.uid = uid;
    this.lat = lat;
    this.lon = lon;
    this.reportType = reportType;
    this.eventId = eventId;
    this.comment = comment;
    this.options = options;
    this.sig = sig;
    this.crm = crm;
  }

  /**
   * The body nests a single report under "reports" and always adds sig, crm and mq 1.
   */
  public final RequestBody buildRequestBody()
    throws JSONException
  {
    JSONObject bodyJson = new JSONObject().put("uid", this.uid).put("eventId", this.eventId).put("lat", this.lat).put("lon", this.lon);
    JSONObject reportJson = new JSONObject().put("reportType", this.reportType);
    // Options and comment are added only when isNullOrEmpty is false for them, so an empty comment
    // "" leaves out the comment key.
    if (!CommonUtils2.isNullOrEmpty(this.options))
      reportJson.put("options", this.options);
    if (!CommonUtils2.isNullOrEmpty(this.comment))
      reportJson.put("comment", this.comment);
    bodyJson.put("reports", new JSONArray().put(reportJson)).put("sig", this.sig).put("crm", this.crm).put("mq", 1);
    return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), bodyJson.toString());
  }
}
