/*
 * Drives the lifeline report form: view events are tracked, then finish the activity, open the
 * disaster map or start a location fetch. Posting is a chain: onPostClicked locks the form and
 * fetches the location. locationCallback then builds a ReportPayload from the shared state, the
 * adapter's selections and the cookie's codes, and sends it as JSON with PUT to postUrl. A missing
 * location, a missing cookie or a JSON error each unlock the form again. start loads the form's
 * data for the state's region through CommonUtils2.executeAsync.
 */
package haas;

import android.content.Context;
import android.location.Location;
import android.view.View;
import android.widget.Toast;

import java.util.HashMap;
import java.util.concurrent.CompletableFuture;
import java.util.regex.Pattern;

import jp.co.weltalin.android.emg.data.DisasterMapFragmentState;
import jp.co.weltalin.android.emg.data.ThreeStateStatus;
import jp.co.weltalin.android.emg.data.source.LifelineDataSelections;
import jp.co.weltalin.android.emg.view.disaster_map.DisasterMapActivity;
import jp.co.weltalin.android.emg.view.disaster_map.LifelinePostActivity;

import org.json.JSONException;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public final class LifelinePostPresenter implements LifelinePostContract.Presenter, UserReportSender.Callback {
    /** Setting: the address lifeline reports are posted to. */
    public static String postUrl = "https://reports.weather.example/weather/userreport/v1/reports/multi?appid=YOUR_APP_ID";

    public final LifelinePostActivity activity;
    /**
     * Its ctx is the context each LocationFetcher is created with.
     */
    public final ContextHolder locationProvider;
    /**
     * Receives the device location for a post; its handler builds and sends the report.
     */
    public final LocationFetcher.Listener locationCallback;
    /**
     * Receives the device location for opening the disaster map there.
     */
    public final LocationFetcher.Listener mapLocationCallback;
    public final DisasterMapConfig sender;
    /**
     * Shared request state: area code, area name, category, cookie and region are read from it,
     * and the fetched location is stored back into it.
     */
    public final LifelinePostRequest state;
    public final ApiClient repository;

    public LifelinePostPresenter(
        LifelinePostActivity activity,
        ApiClient repository,
        LifelinePostRequest state,
        DisasterMapConfig userReportSender,
        ContextHolder locationProvider
    ) {
        super();
        // Sends the report for the current location once it is known.
        this.locationCallback = new LocationFetcher.Listener() {
            @Override
            public final void onLocation(Location location) {
                LifelinePostPresenter presenter = LifelinePostPresenter.this;
                // A missing location undoes the lock set in onPostClicked, step for step like
                // onPostFailed. It shows the message the permission checks use instead of the
                // post-failure message.
                if(location == null) {
                    LifelinePostActivity postActivity = presenter.activity;
                    postActivity.getClass();
                    Toast.makeText(postActivity, 2131886335, Toast.LENGTH_LONG).show();
                    LifelinePostActivity currentActivity = presenter.activity;
                    LifelineAdapter adapter = currentActivity.adapter;
                    adapter.enabled = true;
                    adapter.refresh();
                    currentActivity.secondButton.setEnabled(true);
                    currentActivity.secondButton.setVisibility(View.VISIBLE);
                    currentActivity.progressBar.setVisibility(View.GONE);
                    currentActivity.progressLabel.setVisibility(View.GONE);
                    return;
                }
                LifelinePostRequest postState = presenter.state;
                // Stored before the cookie check, so the location is kept even when nothing is
                // sent.
                postState.location = location;
                String areaCode = postState.areaCode;
                // The request's signature ("sig", "crm") is the cookie's, as the detail step's is.
                HashMap codes = AreaNameFormatter.parseCookie(postState.cookie, areaCode);
                // Without a cookie nothing is sent and the form is unlocked again with an error
                // toast.
                if(codes != null) {
                    LifelineDataSelections selections = presenter.activity.adapter.data;
                    double latitude = location.getLatitude();
                    double longitude = location.getLongitude();
                    // HashMap.get gives null for a code missing from the map, and that null goes
                    // into the payload as is.
                    String sig = (String)codes.get("sig");
                    String crm = (String)codes.get("crm");
                    String category = postState.category;
                    ReportPayload payload = new ReportPayload(areaCode, category, latitude, longitude, selections, sig, crm);
                    ApiClient apiClient = presenter.repository;
                    apiClient.getClass();
                    UserReportSender reportSender = new UserReportSender();
                    // With the presenter as listener, a JSON failure below ends in onPostFailed
                    // and unlocks the form.
                    reportSender.listener = presenter;
                    reportSender.client = apiClient.client;
                    reportSender.status = UserReportSender.ReportStatus.NONE;
                    HttpUrl url = HttpUrl.parse(postUrl);
                    // The empty default is never sent: a JSONException returns before the body is
                    // built.
                    String json = "";
                    try {
                        json = payload.toJson();
                    }
                    catch(JSONException e) {
                        Logger.logError(e);
                        ((LifelinePostPresenter)reportSender.listener).onPostFailed();
                        return;
                    }
                    RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
                    Request.Builder requestBuilder = new Request.Builder();
                    requestBuilder.url(url);
                    // The report is sent with PUT, not POST.
                    requestBuilder.method("PUT", body);
                    Request request = requestBuilder.build();
                    reportSender.client.getClass();
                    // The request is executed on this new HttpClient, not on the apiClient client
                    // assigned above.
                    reportSender.client = new HttpClient();
                    // The answer's handler keeps the answered reports and opens the detail step;
                    // nothing in the files cancels a post.
                    LifelinePostTask task = new LifelinePostTask(reportSender.listener, new CompletableFuture<>());
                    reportSender.client.execute(request, new LifelineResponseHandler(task));
                } else {
                    presenter.onPostFailed();
                }
            }
        };
        // Opens the disaster map at the current location.
        this.mapLocationCallback = new LocationFetcher.Listener() {
            @Override
            public final void onLocation(Location location) {
                LifelinePostPresenter presenter = LifelinePostPresenter.this;
                // The map path locked nothing, so a missing location only needs the toast.
                if(location == null) {
                    LifelinePostActivity postActivity = presenter.activity;
                    postActivity.getClass();
                    Toast.makeText(postActivity, 2131886335, Toast.LENGTH_LONG).show();
                    return;
                }
                LifelinePostActivity activity = presenter.activity;
                String areaName = presenter.state.areaName;
                activity.getClass();
                // The map opens at the fetched coordinates, labelled with the state's area name.
                activity.startActivity(DisasterMapActivity.createMapIntent(activity, Double.valueOf(location.getLatitude()), Double.valueOf(location.getLongitude()), true, areaName, DisasterMapFragmentState.HIDDEN, null, null, true));
            }
        };
        this.activity = activity;
        this.repository = repository;
        this.state = state;
        this.sender = userReportSender;
        this.locationProvider = locationProvider;
        // An analytics screen event is sent each time a presenter is built.
        new AnalyticsScreen(6, "post-urpgrppost", "0000000000").send();
    }

    /**
     * Reverses each lock step from onPostClicked, re-enabling the adapter, showing the button and
     * hiding both progress views. It then shows the post-failure message, which differs from the
     * location message.
     */
    public final void onPostFailed() {
        LifelinePostActivity postActivity = this.activity;
        LifelineAdapter adapter = postActivity.adapter;
        adapter.enabled = true;
        adapter.refresh();
        postActivity.secondButton.setEnabled(true);
        postActivity.secondButton.setVisibility(View.VISIBLE);
        postActivity.progressBar.setVisibility(View.GONE);
        postActivity.progressLabel.setVisibility(View.GONE);
        postActivity.getClass();
        Toast.makeText(postActivity, 2131886337, Toast.LENGTH_LONG).show();
    }

    @Override
    public final void onDisclaimerClicked() {
        LifelinePostActivity postActivity = this.activity;
        postActivity.tracker.track(PostEvent.Click.DISCLM);
        postActivity.getClass();
        CommonUtils2.openUrl("https://notice.example/emg/sokuho/service/userreport.html#postnotice", postActivity);
    }

    @Override
    public final void showContent() {
        LifelinePostActivity postActivity = this.activity;
        postActivity.secondGroup.setVisibility(View.VISIBLE);
        postActivity.firstProgressBar.setVisibility(View.GONE);
    }

    @Override
    public final void onStatusChanged() {
        LifelinePostActivity postActivity = this.activity;
        postActivity.tracker.track(PostEvent.Select.STATUS);
        LifelineDataSelections selections = postActivity.adapter.data;
        // The post button is enabled as soon as one of the first count selections is not NONE.
        // E.g. count 3 holding NONE, NONE and any other status enables it, while all NONE or count
        // 0 disables it.
        int count = selections.count;
        for(int i = 0; i < count; ++i) {
            if(selections.selections[i] != ThreeStateStatus.NONE) {
                postActivity.secondButton.setEnabled(true);
                return;
            }
        }
        postActivity.secondButton.setEnabled(false);
    }

    @Override
    public final void onCloseClicked() {
        LifelinePostActivity postActivity = this.activity;
        postActivity.tracker.track(PostEvent.Click.CLSBTN);
        postActivity.finish();
    }

    @Override
    public final void onPostClicked() {
        LifelinePostActivity postActivity = this.activity;
        postActivity.tracker.track(PostEvent.Click.REGBTN);
        // Before fetching, the adapter and post button are disabled and the button hidden;
        // INVISIBLE keeps its layout space. The fetched location arrives in locationCallback.
        if(LocationPermissions.isGranted(postActivity.getApplicationContext())) {
            LifelineAdapter adapter = postActivity.adapter;
            adapter.enabled = false;
            adapter.refresh();
            postActivity.secondButton.setEnabled(false);
            postActivity.secondButton.setVisibility(View.INVISIBLE);
            postActivity.progressBar.setVisibility(View.VISIBLE);
            postActivity.progressLabel.setVisibility(View.VISIBLE);
            LocationFetcher.create(this.locationProvider.ctx, this.locationCallback).start();
            return;
        }
        postActivity.getClass();
        // Without permission nothing was locked, so only the toast is shown.
        Toast.makeText(postActivity, 2131886335, Toast.LENGTH_LONG).show();
    }

    @Override
    public final void onMapAreaClicked() {
        LifelinePostActivity postActivity = this.activity;
        postActivity.tracker.track(PostEvent.Click.MAPAREA);
        LifelinePostRequest postState = this.state;
        String areaName = postState.areaName;
        postActivity.getClass();
        // The map opens at the area's centre (the map's area and layer are set by no file).
        postActivity.startActivity(DisasterMapActivity.createCoordinateIntent(postActivity, areaName, postState.areaLat, postState.areaLon));
    }

    @Override
    public final void onDismissClicked() {
        LifelinePostActivity postActivity = this.activity;
        postActivity.tracker.track(PostEvent.Click.CLSBTN);
        postActivity.finish();
    }

    @Override
    public final void onMapLocationClicked() {
        LifelinePostActivity postActivity = this.activity;
        postActivity.tracker.track(PostEvent.Click.MAPLOC);
        if(LocationPermissions.isGranted(postActivity.getApplicationContext())) {
            LocationFetcher.create(this.locationProvider.ctx, this.mapLocationCallback).start();
            return;
        }
        postActivity.getClass();
        Toast.makeText(postActivity, 2131886335, Toast.LENGTH_LONG).show();
    }

    @Override
    public final void onPostCompleted() {
        this.activity.finish();
    }

    @Override
    public final void start() {
        Context context = this.activity.getApplicationContext();
        ApiClient apiClient = this.repository;
        apiClient.initialize(context);
        Context appContext = this.activity.getApplicationContext();
        ErrorCallback errorCallback = new ErrorCallback(this, 2);
        String regionId = this.state.regionId;
        apiClient.initialize(appContext);
        CommonUtils2.executeAsync(new StartLoadTask(apiClient, appContext, regionId, errorCallback));
    }
}
