/*
 * Shows one stored alert found by id. The intent decides where to look: the pushed areas' codes
 * when given, else the home area at the given index. onCreate reads every extra and resolves the
 * event before inflating the layout. It then either fills the title, time, text and buttons, or
 * shows the not-found text with the rest hidden. For rain alerts it loads a radar image of the
 * same area, and its back handler decides whether to return to the top screen first.
 */
package jp.co.weltalin.android.emg.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;

import haas.ActivityTransitions;
import haas.AreaStore;
import haas.CancelDialogListener;
import haas.CommonUtils2;
import haas.DetailDialogClickListener;
import haas.EmgDataAccess;
import haas.Logger;
import haas.NotificationDismisser;
import haas.RainMapTask;

import jp.co.weltalin.android.emg.R;
import jp.co.weltalin.android.emg.model.AreaInfo;
import jp.co.weltalin.android.emg.model.EventInfo;

/**
 * The detail of one alert, opened from the push list and (rain) from the home cards: the event
 * "eventId" among the stored events of the push's areas ("target_jis"), else of the home area at
 * "position", with its title, time and text; its page opens through openUrl and it can be shared.
 * A rain event shows the rain radar map of its area at its time (RainMapTask); a tap on the map
 * asks in the rain dialog whether to open the event's page (DetailDialogClickListener,
 * CancelDialogListener).
 * Opened from a notification ("isNotification"), that notification is taken off the shade; going
 * back from the push list ("isPushList") opens the home screen, as the push list does.
 */
public class DetailActivity extends BaseActivity {
    public static final int DEFAULT_VALUE = 0;
    public static final int NO_ACTION = 0;
    /** The rain radar map's zoom level. */
    public static final String RAIN_MAP_ZOOM = "10";

    public EventInfo event;
    public int position;
    public boolean fromPush;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        this.fromPush = intent.getBooleanExtra("isPushList", false);
        // position is set before findEvent, which reads it when no area codes were pushed.
        this.position = intent.getIntExtra("position", 0);
        // Both the flag and the id must be present, so the default 0 is never passed on.
        if (intent.getBooleanExtra("isNotification", false) && intent.hasExtra("notificationId")) {
            NotificationDismisser.dismiss(getApplicationContext(), intent.getIntExtra("notificationId", 0));
        }
        String[] targetJis = intent.getStringArrayExtra("target_jis");
        this.event = findEvent(intent.getIntExtra("eventId", 0), targetJis);
        setupContentView(R.layout.activity_detail, "");
        TextView titleView = findViewById(R.id.detail_title);
        TextView timeView = findViewById(R.id.detail_time);
        TextView textView = findViewById(R.id.detail_text);
        View openButton = findViewById(R.id.detail_open_button);
        View shareButton = findViewById(R.id.detail_share_button);
        if (this.event == null) {
            // The alert is no longer among the stored events (expired or never downloaded).
            titleView.setText(R.string.detail_not_found);
            timeView.setVisibility(View.GONE);
            textView.setVisibility(View.GONE);
            openButton.setVisibility(View.GONE);
            shareButton.setVisibility(View.GONE);
        } else {
            titleView.setText(this.event.title);
            timeView.setText(CommonUtils2.formatTime(this.event.occurred, "yyyy/MM/dd HH:mm", true));
            textView.setText(this.event.text);
            // The open button is hidden for a null or empty url, and openUrl checks the same again
            // at tap time.
            openButton.setVisibility(CommonUtils2.isNullOrEmpty(this.event.url) ? View.GONE : View.VISIBLE);
            openButton.setOnClickListener(view -> openUrl(this.event.url));
            shareButton.setOnClickListener(view -> shareEvent());
            // Only an event whose type is exactly rain gets the map; a null type does not.
            if ("rain".equals(this.event.type)) {
                showRainMap(targetJis);
            }
        }
        // Registered with this activity as its owner, so it follows the activity's lifecycle.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (DetailActivity.this.fromPush) {
                    Intent home = new Intent(getApplicationContext(), TopActivity.class);
                    // With CLEAR_TOP and SINGLE_TOP, an existing TopActivity in the task is
                    // brought forward and the screens above it are closed, instead of a second
                    // copy being started.
                    home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(home);
                }
                finish();
                ActivityTransitions.overrideActivityTransition(DetailActivity.this, 0, 0);
            }
        });
    }

    /** Loads the rain radar map at the event's area and time; a tap on it opens the rain dialog. */
    private void showRainMap(String[] targetJis) {
        // The first pushed area code is used; with none, the home area at position is used.
        AreaInfo area = targetJis != null && targetJis.length > 0 ? EmgDataAccess.findArea(targetJis[0])
                : AreaStore.getAreaAt(getApplicationContext(), this.position);
        // No area means no map and no tap listener.
        if (area == null) {
            return;
        }
        ImageView mapView = findViewById(R.id.detail_rain_map);
        try {
            new RainMapTask(this.event.occurred, area.lat, area.lon, RAIN_MAP_ZOOM) {
                @Override
                public void deliverResult(Bitmap bitmap) {
                    // A null image, or a screen already destroyed, leaves the map view untouched.
                    if (bitmap != null && !isDestroyed()) {
                        mapView.setImageBitmap(bitmap);
                        mapView.setVisibility(View.VISIBLE);
                    }
                }
            }.load();
        } catch (Exception e) {
            Logger.log(e);
        }
        mapView.setOnClickListener(view -> new AlertDialog.Builder(this)
                .setMessage(R.string.detail_rain_dialog_message)
                .setPositiveButton(R.string.detail_open_page, new DetailDialogClickListener(this))
                .setOnCancelListener(new CancelDialogListener(this))
                .show());
    }

    /** The stored event of that id in the given areas, or in the home area at position. */
    private EventInfo findEvent(int eventId, String[] targetJis) {
        ArrayList<String> areas = new ArrayList<>();
        // A non-null but empty array searches no area, so the event is then not found; only a
        // missing array falls back to the home area.
        if (targetJis != null) {
            for (String jis : targetJis) {
                areas.add(jis);
            }
        } else {
            ArrayList<AreaInfo> shown = AreaStore.getAreaList(getApplicationContext());
            // An index outside the list, such as after areas were removed, leaves no area to
            // search, so null is returned.
            if (this.position >= 0 && this.position < shown.size()) {
                areas.add(shown.get(this.position).jis);
            }
        }
        for (String jis : areas) {
            // The first match in area order wins, and its text is loaded only for that event.
            for (EventInfo stored : EmgDataAccess.loadEvents(1, jis)) {
                if (stored.eventId == eventId) {
                    EmgDataAccess.loadEventText(stored);
                    return stored;
                }
            }
        }
        return null;
    }

    /** Opens a page of the alert: in the app for the maker's hosts, else in the browser. */
    public void openUrl(String url) {
        if (!CommonUtils2.isNullOrEmpty(url)) {
            CommonUtils2.openUrl(url, this);
        }
    }

    /** Shares the alert's title and short link. */
    public void shareEvent() {
        if (this.event != null) {
            // The short link is preferred. An empty one falls back to the full url, and with no
            // link at all only the title is shared. For example, title A with url u gives A, a
            // line break, then u.
            String link = CommonUtils2.isNullOrEmpty(this.event.shortUrl) ? this.event.url : this.event.shortUrl;
            CommonUtils2.shareText(this, this.event.title, this.event.title + "\n" + (link == null ? "" : link), null);
        }
    }
}
