/*
 * Sends one lifeline report as a JSON PUT request and routes the response to a presenter.
 * submitReport resets status, builds the body and hands the request to the HTTP client. The
 * listener's parse step records any failure in the shared status field and returns the parsed
 * reports or null. onResult then reads that status to pick between the presenter's error path and
 * the success flow.
 */
package haas;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.GsonBuilder;

import java.io.Serializable;
import java.util.regex.Pattern;

import jp.co.weltalin.android.emg.data.LifelineReports;
import jp.co.weltalin.android.emg.view.disaster_map.UserReportEditActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ReportSubmitter
{
  public ReportController presenter;
  public HttpClient httpClient;
  /**
   * Written by parse and read by onResult, so it carries the outcome from one step to the next.
   */
  public ErrorCode2 status;

  public final void submitReport(LifelineReportRequest request)
    throws JSONException
  {
    // Reset first so a failure left from an earlier submission does not mark this one as failed.
    this.status = ErrorCode2.NONE;
    WebUrl url = WebUrl.parse("https://post-weather.api.example/weather/userreport/v1/reports/multi?appid=YOUR_APP_ID");
    HttpRequest.Builder builder = new HttpRequest.Builder();
    builder.url(url);
    // The body always carries exactly one report, with deleteFlag 0 and mq 1.
    JSONObject reportJson = new JSONObject().put("reportType", request.reportType).put("situationType", request.situationType).put("deleteFlag", 0);
    JSONObject bodyJson = new JSONObject().put("uid", request.uid).put("eventId", request.eventId).put("lat", request.lat).put("lon", request.lon).put("reports", new JSONArray().put(reportJson)).put("sig", request.sig).put("crm", request.crm).put("mq", 1);
    Pattern pattern = ContentType.PATTERN;
    builder.method("PUT", BodyFactory.Companion.create(((ContentType.Companion)null).parse("application/json; charset=utf-8"), bodyJson.toString()));
    HttpRequest httpRequest = builder.build();
    ResponseListener listener = new ResponseListener()
    {
      @Override
      public final Object parse(byte[] body, int statusCode)
      {
        // A status of -1 means no connection; 404 gives BAD_REQUEST_HTTP, and codes outside 400 to
        // 499 other than 200, such as 302 or 500, give FAILED_HTTP.
        if (statusCode == -1)
        {
          ReportSubmitter.this.status = ErrorCode2.NOT_CONNECT;
          return null;
        }
        if ((statusCode >= 400) && (statusCode < 500))
        {
          ReportSubmitter.this.status = ErrorCode2.BAD_REQUEST_HTTP;
          return null;
        }
        if (statusCode != 200)
        {
          ReportSubmitter.this.status = ErrorCode2.FAILED_HTTP;
          return null;
        }
        LifelineReports reports;
        try
        {
          reports = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create().fromJson(new String(body), LifelineReports.class);
        }
        catch (Exception exception)
        {
          ReportSubmitter.this.status = ErrorCode2.FAILED_PARSE;
          return null;
        }
        // A body that parses but has no reports list counts as a parse failure.
        if ((reports != null) && (reports.getReports() != null))
          return reports;
        ReportSubmitter.this.status = ErrorCode2.FAILED_PARSE;
        return null;
      }

      @Override
      public final void onResult(Object result)
      {
        // Any status set during parse sends the presenter to its error path, and the result is
        // ignored.
        if (ReportSubmitter.this.status != ErrorCode2.NONE)
        {
          ReportSubmitter.this.presenter.onError(ReportSubmitter.this.status);
          return;
        }
        ReportController controller = ReportSubmitter.this.presenter;
        LifelineReports reports = (LifelineReports)result;
        UserReportFragment fragment = controller.fragment;
        fragment.progressDialog.dismiss();
        LifelineReports.Report report = (LifelineReports.Report)reports.getReports().get(0);
        // With no stored value, only an error message is shown and no screen is opened.
        if (controller.store.value == null)
        {
          fragment.showErrorMessage(2131886337);
        }
        else
        {
          // On success the report panel closes, the listener gets the first report, and the edit
          // screen opens with that report and the event id and type.
          fragment.dismissReport();
          controller.reportListener.onReport(report);
          Context context = fragment.getContext();
          String eventId = fragment.eventId;
          String eventType = fragment.eventType;
          int defaultValue = UserReportEditActivity.DEFAULT_VALUE;
          Intent intent = new Intent(context, UserReportEditActivity.class);
          intent.putExtra("user_report", (Serializable)report);
          intent.putExtra("event_id", eventId);
          intent.putExtra("report_type", eventType);
          fragment.startActivity(intent);
          FragmentActivity activity = fragment.getActivity();
          // The host activity is told only if it implements the callback interface.
          if ((activity instanceof UserReportActivityCallback))
            ((UserReportActivityCallback)activity).onReportSubmitted();
        }
      }
    };
    this.httpClient.execute(httpRequest, listener);
  }
}
