/*
 * Shows an incoming push alert: an earthquake early-warning card when the type is "eew", and
 * otherwise a newest-first list of the pushes held in the shared PushQueue. Each launch or new
 * intent is parsed into a fresh PushItem and validated. When the queue's offer accepts the item,
 * it is inserted at the head of the queue, and registered listeners, this activity included,
 * receive it through addToAdapter. For alerts that are severe enough, the window shows over the
 * lock screen and turns the screen on, and a Handler clears those flags 30 seconds later. A
 * broadcast receiver removes single entries, and tapping a row routes to a detail, area, timeline
 * or top screen and closes this one.
 */
package jp.co.weltalin.android.emg.view;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import haas.ActivityTransitions;
import haas.AppLog;
import haas.AreaStore;
import haas.BuildInfo;
import haas.CategoryInfo;
import haas.ClearAllListener;
import haas.CommonUtils;
import haas.CommonUtils2;
import haas.EarthquakeRecord;
import haas.EmergencySoundHelper;
import haas.EmgDataAccess;
import haas.NotificationCanceller;
import haas.NotificationDismisser;
import haas.NullChecks;
import haas.Pair2;
import haas.PrefStore;
import haas.PushItem;
import haas.PushListAdapter;
import haas.PushQueue;
import haas.RankCalculator;
import haas.ResourcesHelper;
import haas.TimeLineTab;

import java.util.ArrayList;
import java.util.regex.Pattern;

import jp.co.weltalin.android.emg.R;
import jp.co.weltalin.android.emg.custom_view.EewRelativeView;
import jp.co.weltalin.android.emg.timeline.TimeLineWebViewActivity;

/**
 * Implements PushQueue.Listener so the shared queue can push inserts and removals into this
 * screen's list adapter; the ServiceConnection callbacks do nothing.
 */
public class PushListActivity extends BaseActivity implements ServiceConnection, PushQueue.Listener {

    public static final int DEFAULT_INDEX = 0;
    /**
     * Set by parseIntent only for "eew" pushes; eewView shows it, and a tap on the card passes it
     * to EewDetailActivity.
     */
    public EarthquakeRecord eewBean;
    public PushItem pushItem;
    public ListView listView;
    public PushListAdapter adapter;
    public EewRelativeView eewView;
    public Handler handler;
    /**
     * Area code that ItemClickListener resolves to an area index when landingTop is set.
     */
    public String landingTopJis;
    public DeleteNoticeReceiver deleteReceiver = null;
    /**
     * Guards against adding this activity to the registry twice; it is only ever set to true, and
     * onDestroy removes the listener without resetting it.
     */
    public boolean registered = false;
    /**
     * landingTop, landingTopJis and targetJis are only reassigned on parseIntent's non-special,
     * non-eew path that has alert text, so other intents leave the earlier values in place.
     */
    public boolean landingTop = false;
    public String[] targetJis = null;

    /**
     * Opens TopActivity, reusing an existing instance through CLEAR_TOP and SINGLE_TOP, with no
     * transition animation, then finishes the given activity.
     */
    public static void startTopActivity(PushListActivity activity) {
        Intent intent = new Intent(activity.getApplicationContext(), TopActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
        ActivityTransitions.overrideActivityTransition(activity, 0, 0);
        activity.finish();
    }

    /**
     * Builds HTML display text: newlines become <br>, every occurrence of the title (str2) becomes
     * bold and big, and every occurrence of the area (str3) becomes bold red. For example,
     * "Alert\nArea A" with title "Alert" and area "Area A" becomes
     * "<b><BIG>Alert</BIG></b><br><font color='#D51000'><b>Area A</b></font>". A null or empty
     * title or area skips its step.
     */
    public static Spanned buildAlertText(String str, String str2, String str3) {
        String replaceAll = str.replaceAll("\n", "<br>");
        if (!CommonUtils2.isNullOrEmpty(str2)) {
            // The title gets the same newline conversion first so it still matches the converted
            // text, and Pattern.quote makes the match literal; the area is matched without that
            // conversion.
            String replaceAll2 = str2.replaceAll("\n", "<br>");
            replaceAll = replaceAll.replaceAll(Pattern.quote(replaceAll2), "<b><BIG>" + replaceAll2 + "</BIG></b>");
        }
        if (!CommonUtils2.isNullOrEmpty(str3)) {
            replaceAll = replaceAll.replaceAll(Pattern.quote(str3), "<font color='#D51000'><b>" + str3 + "</b></font>");
        }
        return Html.fromHtml(replaceAll);
    }

    @Override
    public final void sendPageLog() {
    }

    @Override
    public final void finish() {
        // Suppresses the exit animation on every path that finishes this screen.
        super.finish();
        ActivityTransitions.overrideActivityTransition(this, 0, 0);
    }

    /**
     * Moves the current pushItem to the head of the shared queue. Timeline pushes first dismiss
     * queued items of a matching kind, and both earthquake types use kind 3. Listeners are walked
     * from the end, so removing a null entry does not shift the ones still to be visited.
     */
    public final void pushToStack() {
        if ("timeline_evac_local_push".equals(this.pushItem.type)) {
            PushQueue.shared().dismissByKind(1);
        }
        if ("timeline_earthquake_tsunami_local_push".equals(this.pushItem.type)) {
            PushQueue.shared().dismissByKind(3);
        }
        if ("timeline_evac_demo_push".equals(this.pushItem.type)) {
            PushQueue.shared().dismissByKind(2);
        }
        if ("timeline_earthquake_demo_push".equals(this.pushItem.type)) {
            PushQueue.shared().dismissByKind(3);
        }
        PushQueue queue = PushQueue.shared();
        Context applicationContext = getApplicationContext();
        PushItem item = this.pushItem;
        ArrayList<PushItem> items = queue.items;
        // Index 0 holds the newest item, and the listening adapters match this order by inserting
        // at position 0.
        items.add(0, item);
        PushQueue.Registry registry = queue.registry;
        ArrayList<PushQueue.Listener> listeners = registry.listeners;
        for (int i = listeners.size() - 1; i >= 0; i--) {
            PushQueue.Listener listener = listeners.get(i);
            if (listener == null) {
                listeners.remove(i);
            } else {
                listener.addToAdapter(item);
            }
        }
        // Drop the oldest entries beyond the configured maximum
        int max = CommonUtils.getNotificationMax(applicationContext);
        if (max == -1) {
            // A stored value of -1 keeps a single item. For example, with max 3 and five items
            // after the insert, the loop removes index 4 and then index 3, reporting each removal
            // to the registry.
            max = 1;
        }
        while (items.size() > max) {
            int last = items.size() - 1;
            PushItem removed = items.get(last);
            items.remove(last);
            registry.notifyRemoved(removed);
        }
    }

    public final void updateListVisibility() {
        // EEW pushes empty the queue and show only the EEW card; every other type shows the list.
        if ("eew".equals(this.pushItem.type)) {
            PushQueue.shared().clearAll();
            this.listView.setVisibility(View.GONE);
            this.eewView.setVisibility(View.VISIBLE);
            return;
        }
        this.listView.setVisibility(View.VISIBLE);
        this.eewView.setVisibility(View.GONE);
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Re-inflates the layout for the new configuration, which also rebuilds the list adapter
        // from the queue.
        initContent();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // pushItem must be filled before the checks below. parseIntent leaves eventId at 0 and
        // alertText null for eew pushes, which is why that type is exempt from the last check.
        parseIntent(getIntent());
        super.onCreate(bundle);
        if (this.pushItem.special) {
            if (this.pushItem.alertText == null) {
                finish();
                return;
            }
        } else if (CommonUtils2.isNullOrEmpty(this.pushItem.type)) {
            finish();
            return;
        } else if (!"eew".equals(this.pushItem.type) && (this.pushItem.eventId == 0 || this.pushItem.alertText == null)) {
            finish();
            return;
        }
        // The theme depends on whether the device is in keyguard-restricted input mode; with no
        // KeyguardManager, the unlocked branch is used.
        KeyguardManager keyguardManager = (KeyguardManager) getSystemService("keyguard");
        if (keyguardManager != null ? keyguardManager.inKeyguardRestrictedInputMode() : false) {
            setTheme(2131952267);
        } else {
            setTheme(2131952268);
        }
        PrefStore prefStore = new PrefStore(getApplicationContext(), "PREFERENCE_PUSH_NOTIFICATION");
        // SelectSettingsActivity sets this flag when the notification limit changes. Here it is
        // reset, and the in-memory queue is emptied to match.
        if (prefStore.preferences.getBoolean("PREFERENCE_COMMON_PUSH_NOTIFICATION_IS_CLEARED", false)) {
            prefStore.putBoolean("PREFERENCE_COMMON_PUSH_NOTIFICATION_IS_CLEARED", false);
            PushQueue.shared().clearAll();
        }
        // Lets DELETE_NOTICE broadcasts remove single entries while this activity lives; onDestroy
        // unregisters the receiver.
        this.deleteReceiver = new DeleteNoticeReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("jp.co.weltalin.android.emg.service.PushListActivity.DELETE_NOTICE");
        ResourcesHelper.registerReceiverCompat(this, this.deleteReceiver, intentFilter, 4);
        long longExtra = getIntent().getLongExtra("time", System.currentTimeMillis());
        // The item is added to the queue only when offer returns true for its eventId, the time
        // extra (or now, when absent) and its type.
        if (PushQueue.shared().offer(this.pushItem.eventId, longExtra, this.pushItem.type)) {
            pushToStack();
        }
        // initContent can call finish on an empty queue, but the window-flag logic below still
        // runs.
        initContent();
        Context applicationContext = getApplicationContext();
        int dangerGrade = this.pushItem.dangerGrade;
        String jis = this.pushItem.jis;
        int level = this.pushItem.level;
        int national = this.pushItem.national;
        String type = this.pushItem.type;
        // A national alert counts as outside the area when its jis is not among the registered
        // areas.
        boolean notRegisteredArea = AreaStore.indexOfArea(applicationContext, jis) == -1;
        boolean nationalOutsideArea = national == 1 && notRegisteredArea;
        // Only sufficiently severe alerts keep the screen on over the lock screen
        switch (type == null ? "" : type) {
            // The thresholds are strict: emg1 with dangerGrade 10 leaves the screen alone, and 11
            // turns it on. A null type maps to "" and, like eew and any unlisted type, falls to
            // default and always gets the flags.
            case "emg1":
                if (dangerGrade <= 10 || nationalOutsideArea) {
                    return;
                }
                break;
            case "emg2":
                if (dangerGrade <= 0 || nationalOutsideArea) {
                    return;
                }
                break;
            case "evac":
                if (dangerGrade <= 10) {
                    return;
                }
                break;
            case "info":
            case "bohan":
            case "heats":
                return;
            // parseIntent sets level to 10 when the extra is missing, so a rain push without a
            // level passes this check.
            case "rain":
                if (level <= 3) {
                    return;
                }
                break;
            case "volc":
                if (nationalOutsideArea) {
                    return;
                }
                break;
            case "warn":
                if (dangerGrade <= 30) {
                    return;
                }
                break;
            case "dosha":
                if (dangerGrade <= 0) {
                    return;
                }
                break;
            case "flood":
                if (dangerGrade <= 20) {
                    return;
                }
                break;
            default:
                break;
        }
        // Shows the window over the lock screen and wakes the screen; scheduleFlagClear removes
        // both flags 30 seconds later.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        scheduleFlagClear();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        Context applicationContext = getApplicationContext();
        NullChecks.checkNotNullParameter("context", applicationContext);
        // From Android 12 (S) on, every notification is cancelled; earlier versions stop the alert
        // sound, using the shared helper or a new one.
        if (BuildInfo.sdkVersion >= Build.VERSION_CODES.S) {
            NotificationCanceller.INSTANCE.cancelAll(applicationContext);
        } else {
            EmergencySoundHelper emergencySoundHelper = EmergencySoundHelper.instance;
            if (emergencySoundHelper != null) {
                emergencySoundHelper.stop(applicationContext);
            } else {
                new EmergencySoundHelper(applicationContext).stop(applicationContext);
            }
        }
        if (this.deleteReceiver != null) {
            unregisterReceiver(this.deleteReceiver);
            this.deleteReceiver = null;
        }
        if (this.listView != null) {
            this.listView.setAdapter(null);
        }
        // Drops the pending flag-clear runnable so it cannot run after destruction.
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
        }
        // Removing the listener stops queue changes from calling into this destroyed activity.
        PushQueue.Registry registry = PushQueue.shared().registry;
        if (registry.listeners.contains(this)) {
            registry.listeners.remove(this);
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Unlike onCreate, every new intent sets the lock-screen flags regardless of alert type or
        // grade.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        parseIntent(intent);
        updateListVisibility();
        long longExtra = intent.getLongExtra("time", System.currentTimeMillis());
        if (PushQueue.shared().offer(this.pushItem.eventId, longExtra, this.pushItem.type)) {
            pushToStack();
        }
        if ("eew".equals(this.pushItem.type)) {
            setupEewView();
        } else {
            setupListView();
            // The adapter is still null when the activity began with an eew push, or when
            // initContent finished on an empty queue. It is then built from a copy of the queue
            // items, and this activity is registered once.
            if (this.adapter == null) {
                Context applicationContext = getApplicationContext();
                PushQueue shared = PushQueue.shared();
                ArrayList arrayList = new ArrayList();
                ArrayList<PushItem> arrayList2 = shared.items;
                int size = arrayList2.size();
                for (int i = 0; i < size; i++) {
                    arrayList.add(arrayList2.get(i));
                }
                this.adapter = new PushListAdapter(applicationContext, arrayList);
                this.listView.setAdapter(this.adapter);
                this.listView.setOnItemClickListener(new ItemClickListener());
                if (!this.registered) {
                    this.registered = true;
                    PushQueue.Registry registry = PushQueue.shared().registry;
                    if (!registry.listeners.contains(this)) {
                        registry.listeners.add(this);
                    }
                }
            }
            if (this.adapter != null) {
                this.adapter.notifyDataSetChanged();
            }
        }
        scheduleFlagClear();
        if (this.listView != null) {
            // Scrolls to the newest item, which sits at position 0.
            this.listView.setSelection(0);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Removing before adding leaves exactly one registry entry for this activity.
        if (this.registered) {
            return;
        }
        this.registered = true;
        PushQueue.Registry registry = PushQueue.shared().registry;
        if (registry.listeners.contains(this)) {
            registry.listeners.remove(this);
        }
        PushQueue.Registry registry2 = PushQueue.shared().registry;
        if (!registry2.listeners.contains(this)) {
            registry2.listeners.add(this);
        }
    }

    @Override
    public final void onUserLeaveHint() {
        // Leaving through Home or a similar user action closes the alert screen.
        super.onUserLeaveHint();
        finish();
    }

    public final void setupEewView() {
        View findViewById = findViewById(R.id.alertContents);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) findViewById.getLayoutParams();
        // setMargins takes pixels; the EEW card uses smaller margins than the list layout, which
        // uses 18 and 60.
        layoutParams.setMargins(15, 12, 15, 12);
        findViewById.setLayoutParams(layoutParams);
        this.eewView.bindEventDetails(this.eewBean);
        this.eewView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Tapping the card opens the EEW details with the bean and notification id, then
                // closes this screen.
                Intent intent = new Intent(PushListActivity.this.getApplicationContext(), EewDetailActivity.class);
                intent.putExtra("eewBean", PushListActivity.this.eewBean);
                intent.putExtra("isPushList", true);
                intent.putExtra("notificationId", PushListActivity.this.pushItem.notificationId);
                intent.putExtra("isNotification", true);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                PushListActivity.this.startActivity(intent);
                ActivityTransitions.overrideActivityTransition(PushListActivity.this, 0, 0);
                PushListActivity.this.finish();
            }
        });
    }

    /**
     * Restarts the 30-second timer. removeCallbacksAndMessages(null) drops every pending message
     * on this handler, so only the clear from the latest call runs. The Handler is created lazily
     * on the calling thread's looper.
     */
    public final void scheduleFlagClear() {
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
        }
        if (this.handler == null) {
            this.handler = new Handler();
        }
        this.handler.postDelayed(new Runnable() {
            @Override
            public final void run() {
                PushListActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
            }
        }, 30000L);
    }

    @Override
    public final void addToAdapter(PushItem pushItem) {
        if (this.adapter == null) {
            return;
        }
        // New items go to position 0 to match the queue's newest-first order.
        this.adapter.insert(pushItem, 0);
        this.adapter.notifyDataSetChanged();
    }

    public final void setupListView() {
        View findViewById = findViewById(R.id.alertContents);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) findViewById.getLayoutParams();
        layoutParams.setMargins(18, 60, 18, 60);
        findViewById.setLayoutParams(layoutParams);
        // The clear-all button is only made visible for the list layout.
        View findViewById2 = (LinearLayout) findViewById(R.id.emg_pushlist_clearall);
        findViewById2.setVisibility(View.VISIBLE);
        findViewById2.setOnClickListener(new ClearAllListener(this));
    }

    /**
     * Always starts from a new PushItem, so nothing from the previous push carries over. It
     * returns early at each missing required extra, leaving the remaining fields at their PushItem
     * defaults.
     */
    public final void parseIntent(Intent intent) {
        this.pushItem = new PushItem();
        this.pushItem.special = intent.getBooleanExtra("special", false);
        RankCalculator.RankLevel rankLevel = (RankCalculator.RankLevel) intent.getSerializableExtra("phase_level");
        if (rankLevel != null) {
            this.pushItem.phaseLevel = rankLevel;
        }
        String stringExtra = intent.getStringExtra("alert");
        // Special pushes need only alert text and an optional url, with no type, title or area
        // emphasis.
        if (this.pushItem.special) {
            if (CommonUtils2.isNullOrEmpty(stringExtra)) {
                return;
            }
            this.pushItem.alertText = buildAlertText(stringExtra, "", "");
            this.pushItem.url = intent.getStringExtra("url");
            return;
        }
        String stringExtra2 = intent.getStringExtra("type");
        if (CommonUtils2.isNullOrEmpty(stringExtra2)) {
            return;
        }
        this.pushItem.type = stringExtra2;
        this.pushItem.notificationId = intent.getIntExtra("notificationId", 5769814);
        // EEW pushes carry their data in eewBean; alertText, eventId and the other fields stay
        // unset.
        if ("eew".equals(this.pushItem.type)) {
            this.eewBean = (EarthquakeRecord) intent.getSerializableExtra("eewBean");
            return;
        }
        if (CommonUtils2.isNullOrEmpty(stringExtra)) {
            return;
        }
        String stringExtra3 = intent.getStringExtra("title");
        String stringExtra4 = intent.getStringExtra("area");
        this.pushItem.alertText = buildAlertText(stringExtra, stringExtra3, stringExtra4);
        this.pushItem.dangerGrade = intent.getIntExtra("dangerGrade", 0);
        String stringExtra5 = intent.getStringExtra("level");
        if (CommonUtils2.isNullOrEmpty(stringExtra5)) {
            // A missing or empty level becomes 10; a non-numeric value makes Integer.parseInt
            // throw NumberFormatException.
            stringExtra5 = "10";
        }
        this.pushItem.level = Integer.parseInt(stringExtra5);
        this.pushItem.national = intent.getIntExtra("national", 0);
        this.pushItem.jis = intent.getStringExtra("jis");
        this.pushItem.eventId = intent.getIntExtra("eventId", 0);
        this.pushItem.typeName = this.pushItem.type;
        if (intent.hasExtra("url")) {
            this.pushItem.url = intent.getStringExtra("url");
        }
        if (intent.hasExtra("icon_url")) {
            this.pushItem.iconUrl = intent.getStringExtra("icon_url");
        }
        if (intent.hasExtra("time")) {
            this.pushItem.timeMillis = intent.getLongExtra("time", 0L);
        }
        EmgDataAccess.getInstance();
        ArrayList<CategoryInfo> loadCategories = EmgDataAccess.loadCategories();
        // There is no break, so when several categories share the type, the last match wins.
        for (int i = 0; i < loadCategories.size(); i++) {
            if (loadCategories.get(i).type.equals(this.pushItem.typeName)) {
                this.pushItem.categoryInfo = loadCategories.get(i);
            }
        }
        this.landingTop = intent.getBooleanExtra("extra_landing_top", false);
        this.landingTopJis = intent.getStringExtra("extra_landing_top_jis");
        this.targetJis = intent.getStringArrayExtra("target_jis");
    }

    public final void initContent() {
        // Re-inflates the layout on every call, so the view fields and click listeners are set up
        // afresh, including after a configuration change.
        setContentView(R.layout.activity_push_list);
        this.listView = (ListView) findViewById(R.id.emg_pushlist_listview);
        this.eewView = (EewRelativeView) findViewById(R.id.emg_eew_view);
        updateListVisibility();
        ((LinearLayout) findViewById(R.id.emg_side_button)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                PushQueue.shared().clearAll();
                PushListActivity.this.finish();
            }
        });
        if ("eew".equals(this.pushItem.type)) {
            setupEewView();
            return;
        }
        setupListView();
        // With nothing queued there is nothing to list, so the screen closes.
        if (PushQueue.shared().items.isEmpty()) {
            AppLog.log("PushActivity", "pushListActivity event = 0");
            finish();
            return;
        }
        Context applicationContext = getApplicationContext();
        PushQueue shared = PushQueue.shared();
        // The adapter receives a copy of the queue items; later queue changes reach it through
        // addToAdapter and removeFromAdapter.
        ArrayList arrayList = new ArrayList();
        ArrayList<PushItem> arrayList2 = shared.items;
        int size = arrayList2.size();
        for (int i = 0; i < size; i++) {
            arrayList.add(arrayList2.get(i));
        }
        this.adapter = new PushListAdapter(applicationContext, arrayList);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(new ItemClickListener());
        if (this.registered) {
            return;
        }
        this.registered = true;
        PushQueue.Registry registry = PushQueue.shared().registry;
        if (!registry.listeners.contains(this)) {
            registry.listeners.add(this);
        }
    }

    @Override
    public final void removeFromAdapter(PushItem pushItem) {
        // Listener callback for items taken out of the queue; it does nothing until the list
        // adapter exists.
        if (this.adapter == null) {
            return;
        }
        this.adapter.remove(pushItem);
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
    }

    /**
     * Handles the DELETE_NOTICE broadcast by removing the queued item whose notificationId matches
     * the extra (0 when absent).
     */
    public final class DeleteNoticeReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            PushQueue.shared().removeById(intent.getIntExtra("notificationId", 0));
            // Resets the cleared flag so a later onCreate does not empty the queue.
            new PrefStore(PushListActivity.this.getApplicationContext(), "PREFERENCE_PUSH_NOTIFICATION").putBoolean("PREFERENCE_COMMON_PUSH_NOTIFICATION_IS_CLEARED", false);
            // The screen closes on an empty queue only when the list adapter exists, so an EEW
            // screen stays open.
            if (PushListActivity.this.adapter != null) {
                PushListActivity.this.adapter.notifyDataSetChanged();
                if (PushQueue.shared().items.isEmpty()) {
                    PushListActivity.this.finish();
                }
            }
        }
    }

    public final class ItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
            // landingTop is checked first, so when it is set every row goes to AreaEventActivity,
            // whatever its type.
            PushItem item = PushListActivity.this.adapter.getItem(i);
            if (PushListActivity.this.landingTop) {
                // onCreate treats -1 from indexOfArea as "not registered"; that value is passed
                // through as the position unchanged.
                int indexOfArea = AreaStore.indexOfArea(PushListActivity.this.getApplicationContext(), PushListActivity.this.landingTopJis);
                Intent intent3 = new Intent(PushListActivity.this.getApplicationContext(), AreaEventActivity.class);
                intent3.putExtra("extra_landing_top", true);
                intent3.putExtra("position", indexOfArea);
                intent3.putExtra("isPushList", true);
                intent3.putExtra("eventId", item.eventId);
                intent3.putExtra("type", item.type);
                intent3.putExtra("isNotification", true);
                intent3.putExtra("notificationId", item.notificationId);
                intent3.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                PushListActivity.this.startActivity(intent3);
                ActivityTransitions.overrideActivityTransition(PushListActivity.this, 0, 0);
                PushListActivity.this.finish();
            } else if (item == null) {
                PushListActivity.startTopActivity(PushListActivity.this);
            } else if (item.special) {
                if (CommonUtils2.isNullOrEmpty(item.url)) {
                    PushListActivity.startTopActivity(PushListActivity.this);
                } else {
                    CommonUtils2.openInBrowser(item.url, PushListActivity.this);
                }
                PushQueue.shared().clearAll();
                PushListActivity.this.finish();
            } else if ("eew".equals(item.type)) {
                PushListActivity.startTopActivity(PushListActivity.this);
                PushListActivity.this.finish();
            } else if ("timeline_evac_local_push".equals(item.type)) {
                // Timeline rows open the timeline view with a category or demo parameter, empty
                // the queue and dismiss that item's notification.
                ArrayList arrayList = new ArrayList();
                arrayList.add(TimeLineTab.Category.FLOOD.param);
                TimeLineWebViewActivity.Launcher.start(PushListActivity.this, TimeLineTab.TOP, arrayList);
                PushQueue.shared().clearAll();
                NotificationDismisser.dismiss(PushListActivity.this.getApplicationContext(), item.notificationId);
                PushListActivity.this.finish();
            } else if ("timeline_earthquake_tsunami_local_push".equals(item.type)) {
                ArrayList arrayList2 = new ArrayList();
                arrayList2.add(TimeLineTab.Category.EARTH_QUAKE_OR_TSUNAMI.param);
                TimeLineWebViewActivity.Launcher.start(PushListActivity.this, TimeLineTab.TOP, arrayList2);
                PushQueue.shared().clearAll();
                NotificationDismisser.dismiss(PushListActivity.this.getApplicationContext(), item.notificationId);
                PushListActivity.this.finish();
            } else if ("timeline_evac_demo_push".equals(item.type)) {
                // LEVEL_EQUIVALENT_4 gives "4"; any other phase level, or none, gives "3".
                String str = item.phaseLevel == RankCalculator.RankLevel.LEVEL_EQUIVALENT_4 ? "4" : "3";
                ArrayList arrayList3 = new ArrayList();
                arrayList3.add(new Pair2("hrrsk", str));
                TimeLineWebViewActivity.Launcher.start(PushListActivity.this, TimeLineTab.DEMO, arrayList3);
                PushQueue.shared().clearAll();
                NotificationDismisser.dismiss(PushListActivity.this.getApplicationContext(), item.notificationId);
                PushListActivity.this.finish();
            } else if ("timeline_earthquake_demo_push".equals(item.type)) {
                ArrayList arrayList4 = new ArrayList();
                arrayList4.add(new Pair2("eq", "5D"));
                TimeLineWebViewActivity.Launcher.start(PushListActivity.this, TimeLineTab.DEMO, arrayList4);
                PushQueue.shared().clearAll();
                NotificationDismisser.dismiss(PushListActivity.this.getApplicationContext(), item.notificationId);
                PushListActivity.this.finish();
            } else {
                // Every other type opens DetailActivity with the item's ids and grade and the
                // activity's targetJis.
                Intent intent4 = new Intent(PushListActivity.this.getApplicationContext(), DetailActivity.class);
                intent4.putExtra("dangerGrade", item.dangerGrade);
                intent4.putExtra("isPushList", true);
                intent4.putExtra("eventId", item.eventId);
                intent4.putExtra("type", item.type);
                intent4.putExtra("isNotification", true);
                intent4.putExtra("notificationId", item.notificationId);
                intent4.putExtra("target_jis", PushListActivity.this.targetJis);
                intent4.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                PushListActivity.this.startActivity(intent4);
                ActivityTransitions.overrideActivityTransition(PushListActivity.this, 0, 0);
                PushListActivity.this.finish();
            }
        }
    }
}
