/*
 * Drives a screen for one lifeline report location. On start it fills the title, the selection
 * list, a static map image and analytics. Drag gestures move a pin inside a circle, and submit
 * sends a PATCH with the selections and the shifted position. onPinTouch, moveDragOffset and
 * submitReport share touchPoint and dragOffset, and the move math depends on onPinTouch first
 * recording the touch origin. Failures during submission go through showErrorState, which
 * re-enables the controls that submitReport locks.
 */
package haas;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.location.Location;
import android.view.View;
import android.widget.Toast;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

import jp.co.weltalin.android.emg.custom_view.UserReportMapView;
import jp.co.weltalin.android.emg.data.DisasterMapFragmentState;
import jp.co.weltalin.android.emg.data.LifelineReports;
import jp.co.weltalin.android.emg.data.ThreeStateStatus;
import jp.co.weltalin.android.emg.data.source.LifelineData;
import jp.co.weltalin.android.emg.data.source.LifelineDataSelections;
import jp.co.weltalin.android.emg.view.disaster_map.DisasterMapActivity;
import jp.co.weltalin.android.emg.view.disaster_map.LifelineDetailActivity;

import org.json.JSONException;

import androidx.window.layout.WindowMetricsCalculator;

import jp.co.weltalin.yconnect.YJLoginManager;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public final class LifelineDetailPresenter implements LifelineDetailContract {
    /** Setting: the address the report update is sent to (the file's own by default). */
    public static String reportUrl = "https://weather-report.example/weather/userreport/v1/reports/multi?appid=YOUR_APP_ID";

    public final LifelineRequestData requestData;
    public final LifelineDetailActivity activity;
    public final Dependencies dependencies;
    /**
     * Set from the map view in start; before that it is 0, so any drag is clamped back to the
     * origin.
     */
    public float maxRadius;
    /**
     * Total pin displacement in pixels from the original location; clamping replaces the object
     * rather than changing it in place.
     */
    public PointF dragOffset;
    /**
     * Last pointer position, updated by onPinTouch and by every move so each move adds only its
     * own delta.
     */
    public final PointF touchPoint;

    public LifelineDetailPresenter(final LifelineDetailActivity activity, final Dependencies dependencies, final LifelineRequestData lifelineData) {
        // The analytics screen event is sent once per presenter, at construction.
        final AnalyticsScreen screen = new AnalyticsScreen(6, "edit-urpgrpedit", "2080527890");
        this.activity = activity;
        this.dependencies = dependencies;
        this.requestData = lifelineData;
        this.dragOffset = new PointF();
        this.touchPoint = new PointF();
        screen.send();
    }

    @Override
    public final void start() {
        this.maxRadius = this.activity.mapView.getRadius();
        final LifelineRequestData requestData = this.requestData;
        LifelineDetailActivity lifelineDetailActivity = this.activity;
        final String locationName = requestData.locationName;
        // The title is set only when a location name exists; otherwise the layout's own text
        // stays.
        if (!CommonUtils2.isNullOrEmpty(locationName)) {
            lifelineDetailActivity.titleView.setText(lifelineDetailActivity.getApplicationContext().getResources().getString(2131886540, locationName));
        }
        final LifelineDataSelections selections = requestData.selections;
        final LifelineDetailActivity activity = this.activity;
        // The adapter is created only once, so a repeated start keeps the existing adapter and its
        // selections.
        if (activity.dataHelper == null) {
            final Context applicationContext = activity.getApplicationContext();
            activity.dataHelper = new LifelineSelectionAdapter(applicationContext, selections);
            activity.recyclerView.setAdapter(activity.dataHelper);
        }
        final Location location = requestData.location;
        final double latitude = location.getLatitude();
        final double longitude = location.getLongitude();
        final LifelineDetailActivity activity2 = this.activity;
        final Rect bounds = WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(activity2).getBounds();
        // Map image size in dp, doubled
        final int mapWidth = Math.round((new Rect(bounds.left, bounds.top, bounds.right, bounds.bottom).width()
                - (int) (activity2.getResources().getDimension(2131165343) * 2.0f))
                / activity2.getResources().getDisplayMetrics().density) * 2;
        // Height uses the same dp-and-double rule without margins. Width example: a 1080 px window
        // with a 48 px margin dimension at density 3 gives (1080 - 96) / 3 = 328, doubled to 656.
        final int mapHeight = Math.round(activity2.getResources().getDimension(2131165342)
                / activity2.getResources().getDisplayMetrics().density) * 2;
        final String buildStaticMapUrl = MapUrls.buildStaticMapUrl(latitude, longitude, mapWidth, mapHeight);
        // A malformed map URL is only logged; the image stays unloaded and the rest of start still
        // runs.
        try {
            final URL url = new URL(buildStaticMapUrl);
            CommonUtils2.executeAsync(new MapImageLoadTask(activity, url));
        }
        catch (final MalformedURLException e) {
            Logger.log(e);
        }
        final String text = requestData.areaCode;
        // The label is null when no selection qualifies, and analytics receives that null.
        final LifelineData selectedData = this.getSelectedData();
        String label;
        if (selectedData == null) {
            label = null;
        }
        else {
            label = selectedData.label;
        }
        final boolean loggedIn = YJLoginManager.isLoggedIn(activity.getApplicationContext());
        final Context applicationContext = activity.getApplicationContext();
        (activity.logger = new LifelineAnalytics(applicationContext, text, label, loggedIn)).addLink(ViewState.PinType.MAPPIN);
        // Links are registered before sendPageView so the page view includes them.
        activity.logger.addLink(ViewState.ButtonType.CLSBTN);
        activity.logger.addLink(ViewState.ButtonType.UPDBTN);
        activity.logger.sendPageView();
    }

    /**
     * Undoes the lock applied by submitReport. It re-enables and shows the map controls, hides the
     * progress bar and overlay, and shows a long toast. The action button is left as it is.
     */
    public final void showErrorState() {
        final LifelineDetailActivity activity = this.activity;
        activity.mapView.setEnabled(true);
        activity.mapButton.setVisibility(View.VISIBLE);
        activity.mapButton.setEnabled(true);
        activity.progressBar.setVisibility(View.GONE);
        activity.emptyView.setVisibility(View.GONE);
        Toast.makeText(activity, 2131886337, Toast.LENGTH_LONG).show();
    }

    @Override
    public final void onPinTouch(final float x, final float y) {
        final LifelineAnalytics logger = this.activity.logger;
        if (logger != null) {
            logger.logClick(ViewState.PinType.MAPPIN);
        }
        this.touchPoint.x = x;
        this.touchPoint.y = y;
    }

    @Override
    public final void moveDragOffset(final float n, final float n2) {
        final float x = n - this.touchPoint.x;
        this.touchPoint.x = n;
        final float y = this.touchPoint.y - n2;
        this.touchPoint.y = n2;
        this.dragOffset.x += -x;
        this.dragOffset.y += -y;
        // Keep the offset within maxRadius of the origin
        if ((float)Math.sqrt(Math.pow(this.dragOffset.y, 2.0) + Math.pow(this.dragOffset.x, 2.0)) > this.maxRadius) {
            // Clamping keeps the direction and cuts the length to maxRadius: with maxRadius 50, an
            // offset of (60, 80) has length 100 and becomes (30, 40).
            final double atan2 = Math.atan2(this.dragOffset.y, this.dragOffset.x);
            final float maxRadius = this.maxRadius;
            this.dragOffset = new PointF((float)(Math.cos(atan2) * maxRadius), (float)(Math.sin(atan2) * maxRadius));
        }
        final float x2 = this.dragOffset.x;
        final float y2 = this.dragOffset.y;
        final LifelineDetailActivity activity = this.activity;
        final UserReportMapView mapView = activity.mapView;
        mapView.offset.x = x2;
        mapView.offset.y = y2;
        mapView.invalidate();
        // An enabled map button means the button swap already happened, so only the first drag
        // after a reset hides the action button.
        if (activity.mapButton.isEnabled()) {
            return;
        }
        activity.actionButton.setVisibility(View.GONE);
        activity.actionButton.setEnabled(false);
        activity.mapButton.setVisibility(View.VISIBLE);
        activity.mapButton.setEnabled(true);
    }

    @Override
    public final void openDisasterMap() {
        final LifelineDetailActivity activity = this.activity;
        final LifelineAnalytics logger = activity.logger;
        if (logger != null) {
            logger.logClick(ViewState.ButtonType.CLSBTN);
        }
        final LifelineRequestData requestData = this.requestData;
        final Location location = requestData.location;
        final LifelineData selectedData = this.getSelectedData();
        String id;
        if (selectedData == null) {
            id = null;
        }
        else {
            id = selectedData.id;
        }
        final LifelineData selectedData2 = this.getSelectedData();
        String label;
        if (selectedData2 == null) {
            label = null;
        }
        else {
            label = selectedData2.label;
        }
        final String locationName = requestData.locationName;
        final LifelineReports.Report[] reports = requestData.reports;
        activity.startActivity(DisasterMapActivity.createMapIntent(activity, location.getLatitude(), location.getLongitude(), false, id, DisasterMapFragmentState.LIFELINE, locationName, label, false, reports));
        activity.finish();
    }

    @Override
    public final void submitReport() {
        final LifelineDetailActivity activity = this.activity;
        final LifelineAnalytics logger = activity.logger;
        if (logger != null) {
            logger.logClick(ViewState.ButtonType.UPDBTN);
        }
        // The UI is locked before the checks below. If reportKey or the signature is null, the
        // error state restores the controls.
        activity.mapView.setEnabled(false);
        activity.mapButton.setVisibility(View.INVISIBLE);
        activity.mapButton.setEnabled(false);
        activity.progressBar.setVisibility(View.VISIBLE);
        activity.emptyView.setVisibility(View.VISIBLE);
        final LifelineRequestData requestData = this.requestData;
        // The controls stay locked until showErrorState or the request callback changes them.
        final String reportKey = requestData.reportKey;
        if (reportKey == null) {
            this.showErrorState();
            return;
        }
        // The parsed map must supply the "sig" and "crm" values used in the request below; a null
        // result ends the submission.
        final HashMap signature = AreaNameFormatter.parseCookie(requestData.credential, reportKey);
        if (signature == null) {
            this.showErrorState();
            return;
        }
        final LifelineDataSelections selections = requestData.selections;
        // Ids are collected in selection order for all count entries, whatever their status.
        final int count = selections.count;
        final String[] array = new String[count];
        for (int i = 0; i < count; ++i) {
            array[i] = selections.getLifelineData(i).id;
        }
        final String areaCode = requestData.areaCode;
        final Location location = requestData.location;
        final GeoPoint geoPoint = new GeoPoint(location.getLatitude(), location.getLongitude());
        // Shift the reported position by the pin's drag offset, converted from pixels to dp
        if (this.dragOffset.x != 0.0 || this.dragOffset.y != 0.0) {
            final float density = activity.getApplicationContext().getResources().getDisplayMetrics().density;
            geoPoint.projectTo(this.dragOffset.x / density, this.dragOffset.y / density);
        }
        final LifelineReportRequest report = new LifelineReportRequest(reportKey, areaCode, geoPoint.latitude, geoPoint.longitude, array, (String)signature.get("sig"), (String)signature.get("crm"));
        // The sender keeps a reference to the presenter so the failure path, including the JSON
        // error below, can call showErrorState.
        final LifelineReportSender sender = new LifelineReportSender();
        sender.presenter = this;
        sender.client = (HttpClient)this.dependencies.httpClient;
        sender.state = LifelineReportSender.State.NONE;
        final HttpUrl url = HttpUrl.parse(reportUrl);
        String json;
        try {
            // If serialising fails, the error is logged, the error state is shown, and no request
            // is sent.
            json = report.toJson();
        }
        catch (final JSONException e) {
            Logger.log(e);
            sender.presenter.showErrorState();
            return;
        }
        final RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        final Request.Builder builder = new Request.Builder();
        builder.url(url);
        // The update is sent as a PATCH with a JSON body to the address in reportUrl.
        builder.method("PATCH", body);
        final Request request = builder.build();
        (sender.client = new HttpClient()).enqueue(request, new LifelineReportCallback(sender));
    }

    /**
     * Returns the entry picked by status, or null when selections is missing, empty or has no
     * entry with status ordinal 1 or 2. Used for both the analytics label and the map intent.
     */
    public final LifelineData getSelectedData() {
        final LifelineDataSelections selections = this.requestData.selections;
        if (selections == null) {
            return null;
        }
        // An entry with status ordinal 1 wins at once; otherwise the first with ordinal 2 is used
        ThreeStateStatus status = ThreeStateStatus.NONE;
        int index = 0;
        for (int i = 0; i < selections.count; i++) {
            final ThreeStateStatus current = selections.selections[i];
            final int ordinal = current.ordinal();
            if (ordinal == 1) {
                return selections.getLifelineData(i);
            }
            if (ordinal == 2 && status != ThreeStateStatus.ON) {
                index = i;
                status = current;
            }
        }
        // status keeps NONE only when no entry with ordinal 2 was seen, so null means nothing
        // qualified.
        if (status == ThreeStateStatus.NONE) {
            return null;
        }
        return selections.getLifelineData(index);
    }
}
