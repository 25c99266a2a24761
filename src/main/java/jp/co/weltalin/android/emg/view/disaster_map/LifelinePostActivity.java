/*
 * Screen for posting a lifeline report about one event and area. onCreate reads seven string
 * extras from the intent, adds the device id and an API token, and packs them into a
 * LifelinePostRequest. It builds the presenter from that request and hands the activity itself to
 * it. Every button, the Up arrow and both disclaimer links only forward to presenter methods. The
 * list adapter is rebuilt from the saved bundle when one is present, and onStart calls
 * presenter.start().
 */
package jp.co.weltalin.android.emg.view.disaster_map;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import haas.ApiClient;
import haas.BaseClickListener;
import haas.ContextHolder;
import haas.DisasterMapConfig;
import haas.EventTextUtil;
import haas.HaasLoginHelper;
import haas.HttpClient;
import haas.LifelineAdapter;
import haas.LifelinePostContract;
import haas.LifelinePostPresenter;
import haas.LifelinePostRequest;
import haas.LifelinePostTracker;
import haas.PresenterConsumer;
import haas.ReporterInfo;

import jp.co.weltalin.android.emg.R;
import jp.co.weltalin.android.emg.custom_view.CustomImageView;
import jp.co.weltalin.android.emg.data.source.LifelineDataSelections;
import jp.co.weltalin.android.emg.view.BaseActivity;

public class LifelinePostActivity extends BaseActivity implements PresenterConsumer {

    /**
     * Set in onCreate and replaceable through accept; listeners read this field at click time, so
     * a replacement also serves later clicks.
     */
    public LifelinePostContract.Presenter presenter;
    public LifelinePostTracker tracker;

    public TextView titleView;
    public ProgressBar progressBar;
    public TextView progressLabel;
    public TextView messageView;
    public CustomImageView mapImage;
    public RecyclerView recyclerView;
    /**
     * Null until set; onSaveInstanceState writes nothing while it is null.
     */
    public LifelineAdapter adapter;
    public TextView emptyTextView;

    public ProgressBar firstProgressBar;
    public Button firstButton;
    public ProgressBar secondProgressBar;
    public Button secondButton;
    public Group firstGroup;
    public Group secondGroup;

    /**
     * Empty override, so this screen sends no page log of its own.
     */
    @Override
    public final void sendPageLog() {}

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getSerializableExtra returns null for a missing key, so an absent extra reaches the
        // request as null; a non-String value would throw ClassCastException at the cast.
        String eventId = (String) getIntent().getSerializableExtra("event_id");
        String category = (String) getIntent().getSerializableExtra("report_category");
        String type = (String) getIntent().getSerializableExtra("report_type");
        String cityName = (String) getIntent().getSerializableExtra("city_name");
        String jisCode = (String) getIntent().getSerializableExtra("jis_code");
        String areaLat = (String) getIntent().getSerializableExtra("area_lat");
        String areaLon = (String) getIntent().getSerializableExtra("area_lon");

        // Must run before the findViewById calls below, which look up views in this layout.
        setContentView(R.layout.activity_lifeline_post);

        // The device's id is the UUID stored for it (EventTextUtil).
        String deviceId = EventTextUtil.getOrCreateFcmUuid(getApplicationContext());
        String eventText = EventTextUtil.getCommonApiToken(getApplicationContext());
        // All nine arguments are Strings, so a change of order compiles but silently swaps fields;
        // deviceId and the token sit between jisCode and areaLat.
        LifelinePostRequest request = new LifelinePostRequest(
                eventId, category, type, cityName, jisCode, deviceId, eventText, areaLat, areaLon);
        // The post is signed with the EI cookie's "sig" and "crm", as the map's requests are.
        request.cookie = ReporterInfo.fromContext(getApplicationContext());
        // Collaborators are built on the application context rather than the activity.
        presenter = new LifelinePostPresenter(
                this,
                ApiClient.getInstance(new HttpClient()),
                request,
                new DisasterMapConfig(getApplicationContext()),
                new ContextHolder(getApplicationContext())
        );

        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar returns null when the theme provides no action bar.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        titleView = findViewById(R.id.title);
        firstProgressBar = findViewById(R.id.first_progressbar);
        secondProgressBar = findViewById(R.id.second_progressbar);
        progressBar = findViewById(R.id.progressbar);
        progressLabel = findViewById(R.id.progress_label);
        messageView = findViewById(R.id.tv_empty);
        mapImage = findViewById(R.id.map);
        recyclerView = findViewById(R.id.rv);
        // A RecyclerView lays out no items without a layout manager.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        TextView changeMapLocationButton = findViewById(R.id.map_area_location_sub);
        changeMapLocationButton.setOnClickListener(new BaseClickListener() {
            @Override
            public final void onViewClicked(View v) {
                presenter.onMapLocationClicked();
            }
        });
        TextView changeMapAreaButton = findViewById(R.id.map_area_more);
        changeMapAreaButton.setOnClickListener(new BaseClickListener() {
            @Override
            public final void onViewClicked(View v) {
                presenter.onMapAreaClicked();
            }
        });
        // The retry_dismiss button goes to onDismissClicked, while retry_close, kept as
        // firstButton, goes to onCloseClicked.
        Button firstRetryButton = findViewById(R.id.retry_dismiss_button);
        firstRetryButton.setOnClickListener(new BaseClickListener() {
            @Override
            public final void onViewClicked(View v) {
                presenter.onDismissClicked();
            }
        });
        firstButton = findViewById(R.id.retry_close_button);
        firstButton.setOnClickListener(new BaseClickListener() {
            @Override
            public final void onViewClicked(View v) {
                presenter.onCloseClicked();
            }
        });
        // Kept as a field, unlike the dismiss button, and sends the post through onPostClicked.
        secondButton = findViewById(R.id.submit_button);
        secondButton.setOnClickListener(new BaseClickListener() {
            @Override
            public final void onViewClicked(View v) {
                presenter.onPostClicked();
            }
        });
        emptyTextView = findViewById(R.id.no_cell);
        firstGroup = findViewById(R.id.group_first);
        secondGroup = findViewById(R.id.group_second);

        // ライフライン報告の注意文を有効化する
        String disclaimerString = getResources().getString(R.string.lifeline_post_disclaimer_string);
        // Both span bounds come from searching the text: for "AB\nCD詳しい情報を見る" the newline is at 2,
        // so the first span covers 3 to 5 ("CD") and the second covers 5 to the end. If the marker
        // is missing, indexOf gives -1 and setSpan throws.
        SpannableString disclaimerSpanString = new SpannableString(disclaimerString);
        // Read once and captured by the first span's updateDrawState.
        final int linkColor = getResources().getColor(R.color.linkColor);
        // 2行目の先頭から「詳しい情報を見る」の手前までをリンクにして、onDisclaimerClickedを実行する
        disclaimerSpanString.setSpan(new ClickableSpan() {
            @Override
            public final void onClick(View textView) {
                presenter.onDisclaimerClicked();
            }
            @Override
            public final void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Drawn after super so the custom color and missing underline override the default
                // link style.
                ds.setColor(linkColor);
                ds.setUnderlineText(false);
            }
        }, disclaimerString.indexOf('\n') + 1,
                disclaimerString.indexOf("詳しい情報を見る"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 「詳しい情報を見る」から末尾までをリンクにして、onDisclaimerClickedを実行する
        final int color = getResources().getColor(R.color.lifelinePostDescription);
        // Same click handler as the first span; only the text color differs.
        disclaimerSpanString.setSpan(new ClickableSpan() {
            @Override
            public final void onClick(View textView) {
                presenter.onDisclaimerClicked();
            }
            @Override
            public final void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(color);
                ds.setUnderlineText(false);
            }
        }, disclaimerString.indexOf("詳しい情報を見る"),
                disclaimerString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        TextView disclaimerView = findViewById(R.id.disclaimer);
        // Without LinkMovementMethod the TextView never passes taps to its ClickableSpans.
        disclaimerView.setMovementMethod(LinkMovementMethod.getInstance());
        disclaimerView.setText(disclaimerSpanString);
        // Hides the background drawn over a span while it is pressed.
        disclaimerView.setHighlightColor(Color.TRANSPARENT);

        // savedInstanceStateからDataSelectionsを復元する。
        if (savedInstanceState != null) {
            // Key must match the one written in onSaveInstanceState.
            LifelineDataSelections dataSelections = savedInstanceState.getParcelable("lifeline_data");
            // The listener drops the index and status it receives; the presenter gets only a bare
            // notice.
            if (dataSelections != null && adapter == null) {
                // A changed status goes to the presenter (the merged ClickHandler's kind 6 is no lifeline listener).
                adapter = new LifelineAdapter(dataSelections, (index, status) -> presenter.onStatusChanged());
                recyclerView.setAdapter(adapter);
            }
        }

        Context context = getApplicationContext();
        // Computed once here; the tracker keeps it with the event id and category.
        boolean isAuthSupported = HaasLoginHelper.isAuthSupported(getApplicationContext());
        tracker = new LifelinePostTracker(context, eventId, category, isAuthSupported);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Leaves the bundle without lifeline_data, so the next onCreate builds no adapter from it.
        if (adapter == null) return;
        outState.putParcelable("lifeline_data", adapter.data);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Runs on every start, including a return from the background, so start can be called many
        // times for one instance.
        presenter.start();
    }

    @Override
    public final boolean onSupportNavigateUp() {
        // The Up arrow takes the same path as the close button; returning true marks it as
        // handled.
        presenter.onCloseClicked();
        return true;
    }

    @Override
    public final void accept(Object presenter) {
        // An object that is not a LifelinePostContract.Presenter throws ClassCastException here.
        this.presenter = (LifelinePostContract.Presenter) presenter;
    }

}
