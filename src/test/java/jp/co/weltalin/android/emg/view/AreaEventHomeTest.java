package jp.co.weltalin.android.emg.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import jp.co.weltalin.android.emg.R;
import jp.co.weltalin.android.emg.custom_view.CurrentEventCardLayout;
import jp.co.weltalin.android.emg.custom_view.CustomImageView;
import jp.co.weltalin.android.emg.fragment.OneAreaEventFragment;
import jp.co.weltalin.android.emg.model.AreaInfo;
import jp.co.weltalin.android.emg.view.disaster_handbook.DisasterHandbookActivity;

import haas.ApiClient;
import haas.AreaNameFormatter;
import haas.BannerLoader;
import haas.CategoryInfo;
import haas.EmgDataAccess;
import haas.LevelResolver;
import haas.ListEntry;
import haas.ListItem;
import haas.WebService;

/**
 * Home shows one event page (OneAreaEventFragment) per area, above the bottom navigation on its HOME tab; it loads the
 * areas' events and its header banners from the server (a loopback server here).
 */
@RunWith(RobolectricTestRunner.class)
public class AreaEventHomeTest {
    private HttpServer server;
    private volatile String events = "[]";
    private volatile String header = "[]";
    private final String savedEventsUrl = WebService.pushHistoryUrl;
    private final String savedHeaderUrl = BannerLoader.headerUrl;
    private final String savedInfoBaseUrl = AreaNameFormatter.infoBaseUrl;
    private final String savedReportUrl = AreaEventActivity.reportUrl;
    private final String savedCategoryUrl = ApiClient.categoryUrl;
    private final String savedLifelineTypesUrl = ApiClient.lifelineTypesUrl;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/events", exchange -> answer(exchange, exchange.getRequestURI().getQuery().contains("jis=13101") ? events : "[]"));
        server.createContext("/information.json", exchange -> answer(exchange, header));
        server.createContext("/top", exchange -> answer(exchange, "{\"lifeline\":[{\"jisCode\":[\"14100\"],\"reportCategory\":\"lifeline1\","
                + "\"reportType\":\"lifeline\",\"eventKey\":\"e1\",\"startDate\":\"20200101\",\"currentTitle\":\"停電・断水\"}]}"));
        server.createContext("/categories", exchange -> answer(exchange,
                "[{\"reportCategory\":\"lifeline1\",\"categoryText\":\"c1\",\"relationTypes\":[\"water\"],\"expirationHour\":3}]"));
        server.createContext("/types", exchange -> answer(exchange, "[{\"id\":\"w1\",\"type\":\"water\",\"name\":\"水道\"}]"));
        server.start();
        WebService.pushHistoryUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/events";
        BannerLoader.headerUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/information.json";
    }

    private static void answer(com.sun.net.httpserver.HttpExchange exchange, String text) throws java.io.IOException {
        byte[] body = text.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    @After
    public void stopServer() {
        WebService.pushHistoryUrl = savedEventsUrl;
        BannerLoader.headerUrl = savedHeaderUrl;
        AreaNameFormatter.infoBaseUrl = savedInfoBaseUrl;
        AreaEventActivity.reportUrl = savedReportUrl;
        ApiClient.categoryUrl = savedCategoryUrl;
        ApiClient.lifelineTypesUrl = savedLifelineTypesUrl;
        jp.co.weltalin.android.emg.view.disaster_map.LifelineDetailTest.forgetLoad();
        server.stop(0);
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** After the welcome, location off, one area (13101) whose alerts of the type (rain, warn) are shown. */
    public static void oneAreaWithAlerts(Context app, String type) {
        app.getSharedPreferences("userSettings", Context.MODE_MULTI_PROCESS).edit().putInt("locationSettings", 0)
                .putString("area_jis_0", "13101").putString("area_name_0", "千代田区").commit();
        app.getSharedPreferences(BaseActivity.PREFS_WELCOME, Context.MODE_MULTI_PROCESS).edit()
                .putBoolean(BaseActivity.KEY_TUTORIAL_DONE, true).commit();
        CategoryInfo category = new CategoryInfo();
        category.type = type;
        category.name = category.summary = category.descriptionUrl = category.eventTimeSuffix = "";
        category.imageUrl = category.image2xUrl = category.listImageUrl = category.listImage2xUrl = "";
        ArrayList<CategoryInfo> categories = new ArrayList<>();
        categories.add(category);
        EmgDataAccess.saveCategories(categories);
        LevelResolver.setUserSetting(10, app, type);
    }

    /** The built page of the given index among home's fragments. */
    public static OneAreaEventFragment page(AreaEventActivity home, int index) {
        for (OneAreaEventFragment page : home.getPages()) {
            if (page.areaIndex == index && page.adapter != null) {
                return page;
            }
        }
        return null;
    }

    /** The row of the event's card on the page, or -1. */
    public static int rowOf(OneAreaEventFragment page, int eventId) {
        for (int i = 0; page != null && i < page.adapter.items.size(); i++) {
            ListEntry entry = page.adapter.items.get(i);
            if (entry instanceof ListItem && ((ListItem) entry).owner != null && ((ListItem) entry).owner.eventId == eventId) {
                return i;
            }
        }
        return -1;
    }

    private static String event(int id) {
        return event(id, "rain", 30);
    }

    private static String event(int id, String type, int level) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("Asia/Tokyo"));
        String time = format.format(new Date(System.currentTimeMillis() - 3_600_000L));
        return "{\"Id\":" + id + ",\"Type\":\"" + type + "\",\"Created\":\"" + time + "\",\"Occurred\":\"" + time
                + "\",\"Title\":\"大雨 " + id + "\",\"Jis\":\"13101\",\"LevelValue\":" + level + "}";
    }

    /** A finger pulling the list down from its top. */
    private static void pull(View view) {
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 50, 5, 0));
        for (int y = 25; y <= 805; y += 20) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + y, MotionEvent.ACTION_MOVE, 50, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 900, MotionEvent.ACTION_UP, 50, 805, 0));
        // The spinner's end starts the refresh: the platform tells the spinner view at the end of its animation as the
        // screen is drawn, which Robolectric's animation runner leaves out.
        View spinner = ((ViewGroup) view).getChildAt(1);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        try {
            java.lang.reflect.Method end = View.class.getDeclaredMethod("onAnimationEnd");
            end.setAccessible(true);
            end.invoke(spinner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Home loads its areas' events and the header banner list from the server; a pull on the list, whose header rows show
     * nothing yet, loads them again and the spinner stops; the header's drill banner opens the drill page.
     */
    @Test
    public void homeLoadsTheEventsAndBannersAPullReloadsThemAndTheDrillBannerOpensItsPage() throws Exception {
        oneAreaWithAlerts(RuntimeEnvironment.getApplication(), "rain");
        events = "[" + event(901) + "]";
        AreaNameFormatter.infoBaseUrl = "https://emg.weltalin.co.jp";

        AreaEventActivity home = Robolectric.buildActivity(AreaEventActivity.class).setup().get();
        waitFor(() -> rowOf(page(home, 0), 901) >= 0);

        events = "[" + event(901) + "," + event(902) + "]";
        header = "[{\"title\":\"避難訓練\",\"drillPath\":\"/drill/\",\"jis\":\"13\",\"id\":\"d1\"}]";
        SwipeRefreshLayout swipe = page(home, 0).getSwipeRefreshLayout();
        pull(swipe);
        assertTrue(swipe.isRefreshing());
        waitFor(() -> rowOf(page(home, 0), 902) >= 0 && !page(home, 0).getSwipeRefreshLayout().isRefreshing()
                && page(home, 0).adapter.headerHolder.bannerContainer.getChildCount() == 2);
        ViewGroup banners = page(home, 0).adapter.headerHolder.bannerContainer;
        assertEquals("避難訓練", ((android.widget.TextView) banners.getChildAt(0).findViewById(R.id.text_caption)).getText().toString());

        page(home, 0).adapter.headerHolder.bannerContainer.getChildAt(0).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(WebViewDrillActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://emg.weltalin.co.jp/drill/?jis=13101", next.getStringExtra("url"));
    }

    /**
     * With the location option on: the first page is the current location's area, then the registered ones; a new current
     * area (CurrentLocationProcess's broadcast) becomes the first page, and the page shown is the handbook's area.
     */
    @Test
    public void withTheLocationOptionTheCurrentAreaLeadsAndTheShownPageIsTheHandbooksArea() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ArrayList<AreaInfo> places = new ArrayList<>();
        for (String jis : new String[] {"13101", "27100", "14100", "01100"}) {
            AreaInfo place = new AreaInfo();
            place.jis = place.name = jis;
            place.lat = "35.0";
            place.lon = "139.0";
            places.add(place);
        }
        EmgDataAccess.replaceAreas(places);
        app.getSharedPreferences("userSettings", Context.MODE_MULTI_PROCESS).edit().putInt("locationSettings", 1)
                .putString("area_jis_0", "13101").putString("area_name_0", "千代田区")
                .putString("area_jis_1", "27100").putString("area_name_1", "大阪市").commit();
        app.getSharedPreferences("location", Context.MODE_MULTI_PROCESS).edit().putString("current_jis", "14100").commit();
        app.getSharedPreferences(BaseActivity.PREFS_WELCOME, Context.MODE_MULTI_PROCESS).edit()
                .putBoolean(BaseActivity.KEY_TUTORIAL_DONE, true).commit();

        AreaEventActivity home = Robolectric.buildActivity(AreaEventActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = home.findViewById(R.id.area_pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("14100", page(home, 0).areaInfo.jis);
        assertTrue(page(home, 0).areaInfo.currentLocation);
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("13101", page(home, 1).areaInfo.jis);

        app.getSharedPreferences("location", Context.MODE_MULTI_PROCESS).edit().putString("current_jis", "01100").commit();
        app.sendBroadcast(new Intent(AreaEventActivity.ACTION_LOCATION_GET_DONE).setPackage(app.getPackageName()).putExtra("is_success", true));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("01100", page(home, 0).areaInfo.jis);

        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.notebook_button).performClick();
        Intent next = shadowOf((android.app.Application) app).getNextStartedActivity();
        assertEquals(DisasterHandbookActivity.class.getName(), next.getComponent().getClassName());
        DisasterHandbookActivity handbook = Robolectric.buildActivity(DisasterHandbookActivity.class, next).setup().get();
        assertEquals("27100", handbook.getAreaInfo().jis);
    }

    @Test
    public void homeShowsOnePagePerAreaAndTheBottomNavigation() {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("userSettings", Context.MODE_MULTI_PROCESS).edit().putInt("locationSettings", 0)
                .putString("area_jis_0", "13101").putString("area_name_0", "千代田区")
                .putString("area_jis_1", "27100").putString("area_name_1", "大阪市").commit();
        app.getSharedPreferences(BaseActivity.PREFS_WELCOME, Context.MODE_MULTI_PROCESS).edit()
                .putBoolean(BaseActivity.KEY_TUTORIAL_DONE, true).commit();

        AreaEventActivity home = Robolectric.buildActivity(AreaEventActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ViewPager pager = home.findViewById(R.id.area_pager);
        assertEquals(2, pager.getAdapter().getCount());
        OneAreaEventFragment page = page(home, 0);
        assertNotNull("no event page for the first area", page);
        assertEquals("13101", page.areaInfo.jis);
        assertNotNull(page.getRecyclerView().getAdapter());
        assertTrue(home.findViewById(R.id.home_button).isSelected());

        // The second page's message row opens the push history of the page's area, at its position.
        page = page(home, 1);
        assertEquals("27100", page.areaInfo.jis);
        RecyclerView list = page.getRecyclerView();
        RecyclerView.Adapter adapter = list.getAdapter();
        int row = -1;
        for (int i = 0; i < adapter.getItemCount() && row < 0; i++) {
            if (adapter.getItemViewType(i) == haas.ItemState.MESSAGE.ordinal()) {
                row = i;
            }
        }
        assertTrue("no message row", row >= 0);
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(row));
        adapter.bindViewHolder(holder, row);
        holder.itemView.performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(jp.co.weltalin.android.emg.ui.push.PushHistoryActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("27100", next.getStringExtra("jis_5"));
        assertEquals(1, next.getIntExtra("position", 0));
    }

    /** Resource ids written as numbers: a level-40 weather warning's card, loaded from the server, shows the app's own title text and level colour. */
    @Test
    public void aWarningCardShowsItsPinnedTitleAndLevelColour() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        oneAreaWithAlerts(app, "warn");
        events = "[" + event(701, "warn", 40) + "]";

        AreaEventActivity home = Robolectric.buildActivity(AreaEventActivity.class).setup().get();
        waitFor(() -> rowOf(page(home, 0), 701) >= 0);
        RecyclerView list = home.findViewById(R.id.event_list);
        jp.co.weltalin.android.emg.custom_view.CurrentEmergencyCardLayout card = null;
        for (int i = 0; i < list.getChildCount() && card == null; i++) {
            if (list.getChildAt(i) instanceof jp.co.weltalin.android.emg.custom_view.CurrentEmergencyCardLayout) {
                card = (jp.co.weltalin.android.emg.custom_view.CurrentEmergencyCardLayout) list.getChildAt(i);
            }
        }
        assertNotNull("no emergency card shown", card);
        assertEquals(app.getString(R.string.warn_title), card.titleText.getText().toString());
        assertEquals(app.getString(R.string.warn_badge), card.badgeText.getText().toString());
        assertEquals(app.getColor(R.color.level_color_40),
                ((android.graphics.drawable.ColorDrawable) card.titleText.getBackground()).getColor());
    }

    /**
     * A card's image whose time is stored but whose file is gone (the app's files cleared) is downloaded again and
     * shown.
     */
    @Test
    public void aCardImageWhoseStoredFileIsGoneIsDownloadedAgain() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        BufferedImage pixel = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(pixel, "png", png);
        server.createContext("/image.png", exchange -> {
            exchange.sendResponseHeaders(200, png.size());
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(png.toByteArray());
            }
        });
        oneAreaWithAlerts(app, "rain");
        ArrayList<CategoryInfo> categories = EmgDataAccess.loadCategories();
        categories.get(0).imageUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/image.png";
        categories.get(0).updateDate = 1_600_000_000_000L;
        EmgDataAccess.saveCategories(categories);
        app.getSharedPreferences("updateTime", Context.MODE_MULTI_PROCESS).edit().putLong("rain_listImageUrl", 1_600_000_000_000L).commit();
        events = "[" + event(903) + "]";

        AreaEventActivity home = Robolectric.buildActivity(AreaEventActivity.class).setup().get();
        waitFor(() -> rowOf(page(home, 0), 903) >= 0);
        RecyclerView.ViewHolder holder = page(home, 0).getRecyclerView().findViewHolderForAdapterPosition(rowOf(page(home, 0), 903));
        assertNotNull("no event card shown", holder);
        CustomImageView image = ((CurrentEventCardLayout) holder.itemView).imageView;
        waitFor(() -> image.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) image.getDrawable()).getBitmap() != null);
    }

    /**
     * Home loads the user reports' top; the current location's page (location permission granted) shows its lifeline
     * card, and a tap on it opens the lifeline post with the card's event, category and the area.
     */
    @Test
    public void theCurrentLocationsLifelineCardLoadsAndOpensTheLifelinePost() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        AreaEventActivity.reportUrl = base + "/top";
        ApiClient.categoryUrl = base + "/categories";
        ApiClient.lifelineTypesUrl = base + "/types";
        AreaInfo place = new AreaInfo();
        place.jis = "14100";
        place.name = "横浜市";
        place.lat = "35.4";
        place.lon = "139.6";
        ArrayList<AreaInfo> places = new ArrayList<>();
        places.add(place);
        EmgDataAccess.replaceAreas(places);
        app.getSharedPreferences("userSettings", Context.MODE_MULTI_PROCESS).edit().putInt("locationSettings", 1).commit();
        app.getSharedPreferences("location", Context.MODE_MULTI_PROCESS).edit().putString("current_jis", "14100").commit();
        app.getSharedPreferences(BaseActivity.PREFS_WELCOME, Context.MODE_MULTI_PROCESS).edit()
                .putBoolean(BaseActivity.KEY_TUTORIAL_DONE, true).commit();
        shadowOf((android.app.Application) app).grantPermissions("android.permission.ACCESS_FINE_LOCATION");

        AreaEventActivity home = Robolectric.buildActivity(AreaEventActivity.class).setup().get();
        waitFor(() -> page(home, 0) != null && page(home, 0).adapter.topSpacerHolder.container.getChildCount() == 1);
        jp.co.weltalin.android.emg.custom_view.CurrentUserGroupReportCardLayout card =
                (jp.co.weltalin.android.emg.custom_view.CurrentUserGroupReportCardLayout) page(home, 0).adapter.topSpacerHolder.container.getChildAt(0);
        assertEquals("停電・断水", card.titleView.getText().toString());

        card.cardLayout.performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(jp.co.weltalin.android.emg.view.disaster_map.LifelinePostActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("e1", next.getStringExtra("event_id"));
        assertEquals("lifeline1", next.getStringExtra("report_category"));
        assertEquals("lifeline", next.getStringExtra("report_type"));
        assertEquals("横浜市", next.getStringExtra("city_name"));
        assertEquals("14100", next.getStringExtra("jis_code"));
        assertEquals("35.4", next.getStringExtra("area_lat"));
    }
}
