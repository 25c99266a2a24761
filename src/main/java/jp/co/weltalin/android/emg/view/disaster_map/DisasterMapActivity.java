/*
 * Shows the disaster map web page and links it to the app's own user-report screens. Three static
 * factories build launch Intents that pack the map position into a JSON "GET_PARAM_STRING" extra,
 * alongside event and report extras. onCreate reads the same keys back from the saved Bundle or
 * from the Intent, and onSaveInstanceState writes them again, so the two paths must stay in step.
 * onCreate then builds a UserReportBridge as webHandler. Lifecycle callbacks, back handling and
 * handleUrl all delegate to it, and handleUrl dispatches custom-scheme "userreport" links on their
 * "mode" query value. shareFragment, shareContainerVisibility and dimView hold the share panel and
 * overlay state.
 */
package jp.co.weltalin.android.emg.view.disaster_map;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import haas.ActivityHolder;
import haas.ActivityInitializer;
import haas.ActivityTransitions;
import haas.ProgressDialogs;
import haas.BottomNavigationFragment;
import haas.BottomNavigationListener;
import haas.CommonUtils2;
import haas.Consumer2;
import haas.CustomLogSource;
import haas.CustomLogSourceProvider;
import haas.DialogDismissListener;
import haas.DisasterMapWebHandler;
import haas.GeoPoint;
import haas.InfoLoader;
import haas.JsonConverter;
import haas.Logger;
import haas.NavigationId;
import haas.NetworkClient;
import haas.PrefsStore;
import haas.ProviderHolder2;
import haas.Repositories;
import haas.UserReportActivityCallback;
import haas.UserReportBridge;
import haas.UserReportFragment;
import haas.UserReportShareFragment;

import java.util.ArrayList;
import java.util.Locale;

import jp.co.weltalin.android.customlog.CustomLogList;
import jp.co.weltalin.android.customlog.CustomLogMap;
import jp.co.weltalin.android.emg.R;
import jp.co.weltalin.android.emg.application.BousaiApplication;
import jp.co.weltalin.android.emg.data.DisasterMapFragmentState;
import jp.co.weltalin.android.emg.data.LifelineReports;
import jp.co.weltalin.android.emg.domain.badge.MapBadgeRepository;
import jp.co.weltalin.android.emg.model.AreaInfo;
import jp.co.weltalin.android.emg.view.BaseActivity;
import jp.co.weltalin.android.emg.view.WebViewActivity;
import jp.co.weltalin.yconnect.YJLoginManager;

import kotlinx.coroutines.CoroutineScope;

import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 地図のActivity
 */
public class DisasterMapActivity extends WebViewActivity implements Consumer2<DisasterMapWebHandler>, UserReportActivityCallback, ProviderHolder2<CustomLogSource>, CustomLogSourceProvider, BottomNavigationListener {
    /**
     * Fallback for eventTime when the "eventtime" key is absent from the Intent or Bundle, so a
     * missing time reads as 0.
     */
    public static final int DEFAULT_CODE = 0;
    /** 地図フラグメントの状態 */
    public DisasterMapFragmentState fragmentState = null;
    /** イベントID */
    public String eventId;
    /** イベント種別 */
    public String eventType;
    /** イベントのJISコード */
    public String eventJis;
    /** イベントの時間 */
    public long eventTime;
    /** シェアダイアログを出すかどうか */
    public boolean showShareDialog;
    /** Whether the page is shown inside the app's own screen (set in onCreate). */
    public boolean embeddedMode;

    /**
     * Built in onCreate; accept can later replace it with another handler.
     */
    public DisasterMapWebHandler webHandler;
    /**
     * The same object as webHandler when onCreate builds it, seen through its concrete type.
     * accept does not update it, so after accept the two fields can refer to different objects.
     */
    public UserReportBridge mapPresenter;

    /**
     * Looked up in onCreate before state is read, because a fresh launch takes its starting
     * visibility from this view.
     */
    public View shareContainer;

    /**
     * Restored through the FragmentManager after recreation, or found by tag in hideShareFragment;
     * onCreate points its presenter at mapPresenter.
     */
    public UserReportShareFragment shareFragment;
    public ViewGroup contentContainer;

    public String reportType;
    /**
     * Holds a View visibility constant: the layout's value on first launch, the saved value after
     * recreation, and GONE once hideShareFragment has removed the fragment.
     */
    public int shareContainerVisibility;
    public String reportCategory;
    public String categoryTitle;
    public ProgressDialog progressDialog;
    public String jis;
    /**
     * Built once in onCreate from the event id, event type and login state at that moment, so
     * later changes to those fields do not reach it.
     */
    public InfoLoader infoLoader;
    /**
     * Overlay faded by showDimOverlay and hideDimOverlay between alpha 0 and 0.4.
     */
    public View dimView;

    /**
     * Fills reportLinks with three label and page pairs, in this order; the field is final, so the
     * constructor is the only place it can be assigned.
     */
    public DisasterMapActivity() {
        final UserReportFinishLinkList links = new UserReportFinishLinkList();
        links.add(new UserReportFinishLink("\u571f\u7802\u707d\u5bb3",
                "https://disaster-notes.example/notebook/contents/disaster/landslide.html"));
        links.add(new UserReportFinishLink("\u6cb3\u5ddd\u6d2a\u6c34",
                "https://disaster-notes.example/notebook/contents/disaster/riverflood.html"));
        links.add(new UserReportFinishLink("\u5185\u6c34\u6c3e\u6feb",
                "https://disaster-notes.example/notebook/contents/disaster/internalwater.html"));
        reportLinks = links;
    }

    /**
     * Two settings are needed to block dismissal: the builder's setCancelable(false) stops the
     * back key, and setCanceledOnTouchOutside(false) stops taps outside the dialog. The title
     * feature is requested before the dialog is returned, which keeps it ahead of any show call.
     */
    public static AlertDialog createNonCancelableDialog(@NonNull AlertDialog.Builder alertDialogBuilder) {
        alertDialogBuilder.setCancelable(false);
        final AlertDialog dialog = alertDialogBuilder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    /**
     * A named ArrayList subtype with no members of its own, used as the type of reportLinks.
     */
    public static final class UserReportFinishLinkList extends ArrayList<UserReportFinishLink> {
    }

    public final UserReportFinishLinkList reportLinks;

    /**
     * Builds the launch Intent for an event, framing the map by two corner locations; the fragment
     * state is always HIDDEN whatever the caller passes.
     */
    public static Intent createEventIntent(
            FragmentActivity activity,
            Location locationLowerLeft,
            Location locationUpperRight,
            GeoPoint userLocation,
            boolean isCurrentMyLocation,
            boolean showshareDialog,
            Integer eventid,
            String eventtype,
            String eventjis,
            long eventtime,
            String reporttype) {
        DisasterMapFragmentState disasterMapFragmentState = DisasterMapFragmentState.HIDDEN;

        Intent intent = new Intent(activity, DisasterMapActivity.class);
        // On JSONException the error is only logged and GET_PARAM_STRING stays unset; the
        // remaining extras are still added.
        try {
            // 地図が表示される値
            JSONObject param = new JSONObject().put("bounds",
                    new JSONArray()
                            .put(String.format(Locale.JAPANESE, "%f", locationLowerLeft.getLatitude()))
                            .put(String.format(Locale.JAPANESE, "%f", locationLowerLeft.getLongitude()))
                            .put(String.format(Locale.JAPANESE, "%f", locationUpperRight.getLatitude()))
                            .put(String.format(Locale.JAPANESE, "%f", locationUpperRight.getLongitude()))
            );
            // 現在地のピンが表示される値
            if (isCurrentMyLocation) {
                // userLocation is read only when isCurrentMyLocation is true, so it may be null
                // otherwise; %.3f rounds to three decimals, e.g. 139.76712 becomes "139.767".
                param.put("lat", String.format(Locale.JAPANESE, "%.3f", userLocation.latitude))
                        .put("lon", String.format(Locale.JAPANESE, "%.3f", userLocation.longitude))
                        .put("is_current", "on");
            }

            param.put("p_report_type", reporttype);

            intent.putExtra("GET_PARAM_STRING", param.toString());
        } catch (JSONException e) {
            Logger.logException(e);
        }
        // All three factories put the same page address and version value.
        intent.putExtra("url", "https://weather-report.example/weather/app/?v="
                + "3");
        // The cast selects the Parcelable overload of putExtra, which matches the
        // getParcelableExtra call in onCreate.
        intent.putExtra("disasterMapFragmentState", (Parcelable) disasterMapFragmentState);

        intent.putExtra("isShowShareDialog", showshareDialog);
        // String.valueOf on the boxed id gives the text "null" when eventid is null, not a null
        // extra.
        intent.putExtra("eventid", String.valueOf(eventid));
        intent.putExtra("eventtype", eventtype);
        intent.putExtra("eventjis", eventjis);
        intent.putExtra("eventtime", eventtime);
        intent.putExtra("reporttype", reporttype);

        // With SINGLE_TOP, an existing instance at the top of the task receives the Intent instead
        // of a new one being created.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    /**
     * Builds a map Intent centred on one point at a fixed zoom of 12; callers pick the fragment
     * state and whether the up button shows.
     */
    public static Intent createMapIntent(
            BaseActivity activity,
            Double latitude, Double longitude,
            boolean isCurrent,
            String reporttype,
            DisasterMapFragmentState disasterMapFragmentState,
            String categoryTitle, String reportCategory,
            boolean useBackButton,
            final LifelineReports.Report... reports) {
        final Intent intent = new Intent(activity, DisasterMapActivity.class);
        try {
            final JSONObject param = new JSONObject().put("z", String.format(Locale.JAPANESE, "%d", 12))
                    .put("lat", String.format(Locale.JAPANESE, "%.3f", latitude))
                    .put("lon", String.format(Locale.JAPANESE, "%.3f", longitude));
            if (isCurrent) {
                param.put("is_current", "on");
            }
            param.put("p_report_type", reporttype);
            intent.putExtra("GET_PARAM_STRING", param.toString());
        } catch (JSONException e) {
            Logger.logException(e);
        }
        intent.putExtra("url", "https://weather-report.example/weather/app/?v="
                + "3");
        intent.putExtra("disasterMapFragmentState", (Parcelable) disasterMapFragmentState);
        intent.putExtra("isShowShareDialog", false);

        // Optional extras are only put when non-empty, so onCreate reads null for them;
        // "p_report_type" above is still put into the JSON even when empty.
        if (!CommonUtils2.isNullOrEmpty(reporttype)) {
            intent.putExtra("reporttype", reporttype);
        }
        if (!CommonUtils2.isNullOrEmpty(categoryTitle)) {
            intent.putExtra("categoryTitle", categoryTitle);
        }

        if (!CommonUtils2.isNullOrEmpty(reportCategory)) {
            intent.putExtra("reportcategory", reportCategory);
        }

        // A varargs call with no reports passes an empty array, not null, so the extra is skipped
        // only when null is passed explicitly.
        if (reports != null) {
            intent.putExtra("lifelinereport", reports);
        }

        intent.putExtra("USE_BACK_BUTTON", useBackButton);

        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    /**
     * Builds a map Intent from text coordinates, with the up button always on and an empty report
     * array always attached.
     */
    public static Intent createCoordinateIntent(
            BaseActivity activity,
            String reporttype,
            final String latitude,
            final String longitude) {

        DisasterMapFragmentState disasterMapFragmentState = DisasterMapFragmentState.HIDDEN;

        // Kept as empty strings when parsing fails; the values are parsed one after the other, so
        // ("35.68123", "abc") gives lat "35.681" and lon "".
        String strLat = "";
        String strLon = "";
        LifelineReports.Report[] reports = new LifelineReports.Report[0];

        final Intent intent = new Intent(activity, DisasterMapActivity.class);

        try {
            // Catches any Exception, including a null or malformed coordinate, so the JSON is
            // still built and the Intent still carries GET_PARAM_STRING.
            try {
                strLat = String.format(Locale.JAPANESE, "%.3f", Double.parseDouble(latitude));
                strLon = String.format(Locale.JAPANESE, "%.3f", Double.parseDouble(longitude));
            } catch (Exception e) {
                Logger.logException(e);
            }

            final JSONObject param = new JSONObject().put("z", String.format(Locale.JAPANESE, "%d", 12))
                    .put("lat", strLat)
                    .put("lon", strLon);
            param.put("p_report_type", reporttype);
            intent.putExtra("GET_PARAM_STRING", param.toString());
        } catch (JSONException e) {
            Logger.logException(e);
        }
        intent.putExtra("url", "https://weather-report.example/weather/app/?v="
                + "3");
        intent.putExtra("disasterMapFragmentState", (Parcelable) disasterMapFragmentState);
        intent.putExtra("isShowShareDialog", false);

        if (!CommonUtils2.isNullOrEmpty(reporttype)) {
            intent.putExtra("reporttype", reporttype);
        }

        // An empty array rather than no extra, so onCreate gets a zero-length report array instead
        // of null.
        intent.putExtra("lifelinereport", reports);

        intent.putExtra("USE_BACK_BUTTON", true);

        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    /**
     * Called after super.finish so the exit slides out to the right with no enter animation.
     */
    @Override
    public final void finish() {
        super.finish();
        ActivityTransitions.overrideActivityTransition(this, 0, R.anim.slide_out_right);
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        // Window features have to be requested before content is added, hence before
        // super.onCreate.
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        super.onCreate(savedInstanceState);

        // Bottom Navigationの表示
        ((BottomNavigationFragment.Navigator) null).show(this, NavigationId.MAP);

        shareContainer = findViewById(R.id.lifeline_report_share_container);

        final boolean useBackButton;
        final String getParams;
        final LifelineReports.Report[] lifelineReports;
        // A non-null Bundle means the activity is being recreated; the keys match those written in
        // onSaveInstanceState.
        if (savedInstanceState != null) {
            fragmentState = savedInstanceState.getParcelable("disasterMapFragmentState");
            showShareDialog = savedInstanceState.getBoolean("isShowShareDialog");
            eventId = savedInstanceState.getString("eventid");
            eventType = savedInstanceState.getString("eventtype");
            eventJis = savedInstanceState.getString("eventjis");
            eventTime = savedInstanceState.getLong("eventtime", DEFAULT_CODE);
            reportCategory = savedInstanceState.getString("reportcategory");
            reportType = savedInstanceState.getString("reporttype");
            shareContainerVisibility = savedInstanceState.getInt("SHARE_CONTAINER_VISIBILITY");
            categoryTitle = savedInstanceState.getString("categoryTitle");
            getParams = savedInstanceState.getString("GET_PARAM_STRING");

            // The array comes back typed as Parcelable[], so each element is cast on its own into
            // a new Report array; casting the whole array would fail at runtime.
            final Parcelable[] reportParcelArray = savedInstanceState.getParcelableArray("lifelinereport");
            if (reportParcelArray == null) {
                lifelineReports = null;
            } else {
                lifelineReports = new LifelineReports.Report[reportParcelArray.length];
                for (int i = 0; i < reportParcelArray.length; i++) {
                    lifelineReports[i] = (LifelineReports.Report) reportParcelArray[i];
                }
            }

            useBackButton = savedInstanceState.getBoolean("USE_BACK_BUTTON", false);
            jis = savedInstanceState.getString("jis", null);

            // Present only when onSaveInstanceState found the fragment added and stored it under
            // this key.
            final Fragment shareFragment = getSupportFragmentManager().getFragment(savedInstanceState, "USER_REPORT_SHARE_FOR_MAP_FRAGMENT");
            if (shareFragment != null) {
                this.shareFragment = (UserReportShareFragment) shareFragment;
            }
        } else {
            Intent intent = getIntent();
            fragmentState = intent.getParcelableExtra("disasterMapFragmentState");
            showShareDialog = intent.getBooleanExtra("isShowShareDialog", false);
            eventId = intent.getStringExtra("eventid");
            eventType = intent.getStringExtra("eventtype");
            eventJis = intent.getStringExtra("eventjis");
            eventTime = intent.getLongExtra("eventtime", DEFAULT_CODE);
            reportCategory = intent.getStringExtra("reportcategory");
            reportType = intent.getStringExtra("reporttype");
            // On first launch there is no saved value, so the layout's initial visibility is used.
            shareContainerVisibility = shareContainer.getVisibility();
            categoryTitle = intent.getStringExtra("categoryTitle");
            getParams = intent.getStringExtra("GET_PARAM_STRING");

            final Parcelable[] reportParcelArray = intent.getParcelableArrayExtra("lifelinereport");
            if (reportParcelArray == null) {
                lifelineReports = null;
            } else {
                lifelineReports = new LifelineReports.Report[reportParcelArray.length];
                for (int i = 0; i < reportParcelArray.length; i++) {
                    lifelineReports[i] = (LifelineReports.Report) reportParcelArray[i];
                }
            }

            useBackButton = intent.getBooleanExtra("USE_BACK_BUTTON", false);
            // None of this class's factories put "jis", so it is null when launched through them.
            jis = intent.getStringExtra("jis");
        }

        // Applied after both branches so a restored or initial visibility takes effect on the
        // view.
        shareContainer.setVisibility(shareContainerVisibility);
        // These overrides are set on every creation: the inherited loading view is hidden and its
        // progress and title flags are turned off.
        embeddedMode = true;
        loadingView.setVisibility(View.GONE);
        showProgressView = false;
        showTitle = false;

        // The up button appears only when USE_BACK_BUTTON is true: always in
        // createCoordinateIntent, never in createEventIntent, and as the caller chooses in
        // createMapIntent.
        getSupportActionBar().setDisplayHomeAsUpEnabled(useBackButton);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_drawer);

        contentContainer = findViewById(R.id.content_container);

        // 地図投稿のWebHandler作成
        final PrefsStore prefsStore = new PrefsStore(this);
        final NetworkClient networkClient = new NetworkClient(new JsonConverter(new OkHttpClient()));
        final ActivityHolder<DisasterMapActivity> activityHolder = new ActivityHolder<>(this);
        final MapBadgeRepository mapBadgeRepository = Repositories.INSTANCE.getMapBadgeRepository();
        ActivityInitializer.INSTANCE.initialize(this);
        final CoroutineScope applicationScope = BousaiApplication.ApplicationAccess.getApplicationScope(this);
        // Built only after the branch above, because it takes every value just read from the
        // Bundle or Intent.
        webHandler = new UserReportBridge(
                this,
                prefsStore,
                networkClient,
                activityHolder,
                fragmentState,
                showShareDialog,
                eventId,
                eventType,
                eventJis,
                eventTime,
                reportType,
                lifelineReports,
                getParams,
                mapBadgeRepository,
                jis,
                applicationScope
        );
        mapPresenter = (UserReportBridge) webHandler;
        // A share fragment restored from saved state is linked to the bridge built for this
        // instance.
        if (shareFragment != null) {
            shareFragment.presenter = mapPresenter;
        }

        // 地図投稿プログレスダイアログのセットアップ
        progressDialog = ProgressDialogs.createProgressDialog(this, getResources().getString(R.string.item_loading));

        infoLoader = new InfoLoader(getApplicationContext(), this.eventId, this.eventType,
                YJLoginManager.isLoggedIn(this));

        dimView = findViewById(R.id.transparent_shield);

        // Registered last; the callback was created disabled, so it does nothing until it is
        // enabled.
        getOnBackPressedDispatcher().addCallback(onBackPressedCallback);
    }

    /**
     * Always null for this screen.
     */
    @Override
    public final AreaInfo getAreaInfo() {
        return null;
    }

    /**
     * Does the same as onStart: it clears the handler's cache.
     */
    public final void requestRefresh() {
        webHandler.clearCache();
    }

    /** The post fragment was closed: the dim overlay goes and the page gets the active status again. */
    @Override
    public final void onReportClosed() {
        // Disabled first, so later back presses skip this callback and reach the default handling.
        onBackPressedCallback.setEnabled(false);
        webHandler.release();
    }

    /** A report was posted and its edit screen opened: the map gives way to it. */
    @Override
    public final void onReportSubmitted() {
        // Goes through the overridden finish, so the slide-out animation plays.
        finish();
    }

    /**
     * Created disabled. While enabled, a back press with the post fragment added shows the
     * handler's loading state and stays on screen.
     */
    public final OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(false) {
        @Override
        public final void handleOnBackPressed() {
            final UserReportFragment f = (UserReportFragment) getSupportFragmentManager().findFragmentByTag("USER_REPORT_POST_FRAGMENT");
            if (f != null && (f.isVisible() || f.isAdded())) {
                webHandler.showLoading();
            } else {
                // Disabling before re-dispatching keeps the dispatcher from calling this same
                // callback again, so the next handler or the default back action runs.
                setEnabled(false);
                getOnBackPressedDispatcher().onBackPressed();
            }
        }
    };

    @Override
    public final void onStart() {
        super.onStart();
        webHandler.clearCache();
    }

    /**
     * Mirrors the back callback for the toolbar's up button: with the post fragment present, the
     * press is consumed.
     */
    @Override
    public final boolean onOptionsItemSelected(@NonNull final MenuItem item) {
        final int itemId = item.getItemId();
        switch (itemId) {
            case android.R.id.home:
                final UserReportFragment f = (UserReportFragment) getSupportFragmentManager().findFragmentByTag("USER_REPORT_POST_FRAGMENT");
                if (f != null && (f.isVisible() || f.isAdded())) {
                    webHandler.showLoading();
                    return true;
                }
        }
        // The home case has no break, so when the fragment check fails control leaves the switch
        // and the superclass handles the item.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final boolean onKeyDown(final int keyCode, @NonNull final KeyEvent event) {
        final boolean processed = super.onKeyDown(keyCode, event);
        if (processed) {
            // When the superclass handled the key, both transition animations are turned off.
            ActivityTransitions.overrideActivityTransition(this, 0, 0);
        }
        return processed;
    }

    /**
     * Writes the keys onCreate reads back; the last three come from the Intent because onCreate
     * kept them only as locals.
     */
    @Override
    public final void onSaveInstanceState(@NonNull final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("disasterMapFragmentState", fragmentState);
        outState.putBoolean("isShowShareDialog", showShareDialog);
        outState.putString("eventid", eventId);
        outState.putString("eventtype", eventType);
        outState.putString("eventjis", eventJis);
        outState.putLong("eventtime", eventTime);
        outState.putInt("SHARE_CONTAINER_VISIBILITY", shareContainerVisibility);
        outState.putString("reporttype", reportType);
        outState.putString("reportcategory", reportCategory);
        outState.putString("categoryTitle", categoryTitle);
        outState.putString("jis", jis);
        final Intent intent = getIntent();
        outState.putString("GET_PARAM_STRING", intent.getStringExtra("GET_PARAM_STRING"));
        outState.putParcelableArray("lifelinereport", intent.getParcelableArrayExtra("lifelinereport"));
        outState.putBoolean("USE_BACK_BUTTON", intent.getBooleanExtra("USE_BACK_BUTTON", false));

        // putFragment needs a fragment that is currently in the manager, so nothing is stored when
        // it is null or not added.
        if (shareFragment == null) return;
        if (!shareFragment.isAdded()) return;
        getSupportFragmentManager().putFragment(outState, "USER_REPORT_SHARE_FOR_MAP_FRAGMENT", shareFragment);
    }

    public final void hideShareFragment() {
        final FragmentManager fm = getSupportFragmentManager();
        // Falls back to the tag lookup when the field was never set, for example before a fragment
        // was kept here.
        if (shareFragment == null) {
            shareFragment = (UserReportShareFragment) fm.findFragmentByTag("USER_REPORT_SHARE_FOR_MAP_FRAGMENT");
        }
        // With no fragment found, the container and its recorded visibility are left unchanged.
        if (shareFragment == null) {
            return;
        }
        // This removes the fragment, commits the change, and pops the back stack. The container
        // and its recorded visibility are then hidden so both stay in step.
        if (shareFragment.isVisible() || shareFragment.isAdded()) {
            final androidx.fragment.app.FragmentTransaction transaction = fm.beginTransaction();
            transaction.remove(shareFragment);
            transaction.commit();
            fm.popBackStack();
            shareContainerVisibility = View.GONE;
            shareContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Shows a notice that only its OK button can close, because createNonCancelableDialog blocks
     * back and outside taps.
     */
    public final void showMessageDialog() {
        final Resources res = getResources();
        final AlertDialog.Builder alertDialogBuilder = CommonUtils2.createAlertDialogBuilder(this);
        alertDialogBuilder
                .setMessage(res.getString(R.string.message_already_blocking))
                .setPositiveButton(res.getString(R.string.btn_ok), new DialogDismissListener());
        createNonCancelableDialog(alertDialogBuilder).show();
    }

    /**
     * Replaces the handler used by later callbacks; mapPresenter keeps the bridge from onCreate.
     */
    @Override
    public final void accept(final DisasterMapWebHandler webHandler) {
        this.webHandler = webHandler;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Repeated on every resume, so the inherited loading view stays hidden after the activity
        // returns.
        loadingView.setVisibility(View.GONE);
        showProgressView = false;
        webHandler.onResume();
    }

    /**
     * Links with another scheme return false at once. Links with the custom scheme but another
     * host, or with no mode, go to the superclass.
     */
    @Override
    public final boolean handleUrl(@NonNull final WebView view, @NonNull final String url) {
        final Uri parse = Uri.parse(url);
        if (!"yjemgaction".equals(parse.getScheme())) {
            return false;
        }
        if (!"userreport".equals(parse.getHost())) {
            return super.handleUrl(view, url);
        }
        final String mode = parse.getQueryParameter("mode");
        if (CommonUtils2.isNullOrEmpty(mode)) {
            return super.handleUrl(view, url);
        }
        final String params;
        switch (mode) {
            // Most modes below return true, meaning the link is handled here; only "statuspost"
            // and unknown modes continue to the superclass.
            case "params":
                webHandler.detachWebView(view, this);
                return true;
            case "block":
                view.evaluateJavascript("getBlockList(" + webHandler.getPageUrl() + "," + webHandler.getLayerId() + ");", null);
                return true;
            // "blockcontents" passes the id to setUserId, and "blockuser" below passes it to
            // loadUrl; both show the toast only when the id is non-empty, and both return true
            // either way.
            case "blockcontents":
                params = parse.getQueryParameter("id");
                if (!TextUtils.isEmpty(params)) {
                    webHandler.setUserId(params);
                    Toast.makeText(this, R.string.toast_release_block, Toast.LENGTH_LONG).show();
                }
                return true;
            case "blockuser":
                params = parse.getQueryParameter("id");
                if (!TextUtils.isEmpty(params)) {
                    webHandler.loadUrl(params);
                    Toast.makeText(this, R.string.toast_release_block, Toast.LENGTH_LONG).show();
                }
                return true;
            case "myposts":
                view.loadUrl("javascript:getMyPosts(" + webHandler.getPageTitle() + ");");
                return true;
            case "posted":
                webHandler.attachWebView(view, this);
                return true;
            case "userinfo":
                webHandler.pause();
                return true;
            case "badgeclear":
                webHandler.hideLoading();
                return true;
            case "badgecheck":
                webHandler.reset();
                return true;
            // Any of these six query values is null when absent from the link; they are passed on
            // as they are.
            case "detailpost":
                final String uid = parse.getQueryParameter("uuid");
                final String eid = parse.getQueryParameter("event_id");
                final String lat2 = parse.getQueryParameter("lat");
                final String lon2 = parse.getQueryParameter("lon");
                final String mode2 = parse.getQueryParameter("type");
                final String situation = parse.getQueryParameter("situation");
                webHandler.logEvent(uid, eid, lat2, lon2, mode2, situation);
                return true;
            case "delete":
                final String uid2 = parse.getQueryParameter("uuid");
                webHandler.sendEvent(uid2);
                return true;
            // The only mode that breaks out of the switch, so after initializing, the link still
            // reaches the superclass like any unknown mode.
            case "statuspost":
                webHandler.initialize(getApplicationContext());
                break;
        }
        return super.handleUrl(view, url);
    }

    /**
     * Calls the page's activeStatusPost. The three string arguments are escaped and single-quoted,
     * while eventTime is inserted bare as a number literal. For example ("ev'1", "quake", "123",
     * "t") loads activeStatusPost('ev\'1','quake',123,'t').
     */
    public final void postActiveStatus(final String eventId,
                                       final String eventType, final String eventTime, final String type) {
        webView.loadUrl("javascript:activeStatusPost('" + escapeJsString(eventId) + "','"
                + escapeJsString(eventType) + "'," + eventTime + ",'" + escapeJsString(type) + "');");
    }

    /**
     * シングルクォートで囲むJavaScript文字列用にエスケープする
     */
    private static String escapeJsString(final String value) {
        // A null argument stays null, and string concatenation then writes the text null between
        // the quotes.
        if (value == null) {
            return null;
        }
        // Backslashes must be doubled before quotes are escaped; in the other order the backslash
        // added for ' would be doubled too, turning ' into \\', which ends the string.
        return value.replace("\\", "\\\\").replace("'", "\\'");
    }

    /**
     * Starts fully transparent and fades to 0.4 over 250 ms; the overlay stays visible afterwards.
     */
    public final void showDimOverlay() {
        dimView.setAlpha(0f);
        dimView.setVisibility(View.VISIBLE);
        final ObjectAnimator animator = ObjectAnimator.ofFloat(dimView, "alpha", 0.4f);
        animator.setDuration(250);
        animator.start();
    }

    /**
     * The starting alpha is reset to 0.4 before fading to 0, so the fade runs even if the overlay
     * was not shown.
     */
    public final void hideDimOverlay() {
        dimView.setAlpha(0.4f);
        dimView.setVisibility(View.VISIBLE);
        final ObjectAnimator animator = ObjectAnimator.ofFloat(dimView, "alpha", 0f);
        animator.setDuration(250);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // The view is made GONE only when the fade ends; on cancel it stays VISIBLE at its
                // current alpha.
                dimView.setVisibility(View.GONE);
                // This parameter shadows the outer animator, but it is the same animator that
                // ended, so the listener removes itself from it.
                animator.removeListener(this);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animator.start();
    }

    /**
     * The supplier is read once, when this method runs, and its map is added to the caller's list.
     */
    @Override
    public final void addCustomLogs(final CustomLogList<CustomLogMap> customLogList) {
        // Each call creates a new source and keeps it, so getLogDelegate returns the latest one. It
        // returns null until this method has run.
        customLogList.add((customLogSource = new CustomLogSource(Repositories.INSTANCE)).logMapSupplier.get());
    }

    /**
     * The last source created by addCustomLogs; it is returned by getLogDelegate.
     */
    public CustomLogSource customLogSource = null;

    @Override
    public final CustomLogSource getLogDelegate() {
        return customLogSource;
    }
}
