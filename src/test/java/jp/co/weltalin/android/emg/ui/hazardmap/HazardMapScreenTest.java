package jp.co.weltalin.android.emg.ui.hazardmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import haas.DisasterTypeUiState;
import haas.EmgDataAccess;
import jp.co.weltalin.android.emg.model.AreaInfo;
import jp.co.weltalin.android.emg.view.disaster_handbook.DisasterHandbookActivity;

/**
 * Hazard map: the disaster-type screen, opened for a city (as the hazard map's city choice
 * opens it), shows the city's name and loads the city's hazard maps, listing its disaster types; choosing a type opens
 * its hazard map page; a failed load offers the reload, which loads again.
 */
@RunWith(RobolectricTestRunner.class)
public class HazardMapScreenTest {
    private HttpServer server;
    private volatile int status = 200;
    private volatile String asked;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/hazardmap", exchange -> {
            asked = exchange.getRequestURI().getQuery();
            byte[] body = "[{\"jis\":\"13100\",\"url\":{}},{\"jis\":\"13101\",\"url\":{\"flood\":\"https://maps.example.org/13101/flood\",\"tsunami\":\"\"}}]".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        DisasterTypeSelectViewModel.listUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/hazardmap";
        AreaInfo city = new AreaInfo();
        city.jis = "13101";
        city.name = "千代田区";
        city.kana = "ちよだく";
        city.lat = "35.69";
        city.lon = "139.75";
        ArrayList<AreaInfo> areas = new ArrayList<>();
        areas.add(city);
        EmgDataAccess.replaceAreas(areas);
    }

    @After
    public void stopServer() {
        DisasterTypeSelectViewModel.listUrl = "";
        server.stop(0);
    }

    private DisasterTypeSelectActivity openForCity(String jisCode) {
        DisasterHandbookActivity handbook = Robolectric.buildActivity(DisasterHandbookActivity.class).setup().get();
        DisasterTypeSelectActivity.Companion.start(handbook, jisCode);
        Intent intent = shadowOf(handbook).getNextStartedActivity();
        assertEquals(DisasterTypeSelectActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(DisasterTypeSelectActivity.class, intent).setup().get();
    }

    private static DisasterTypeUiState loaded(DisasterTypeSelectActivity screen) throws InterruptedException {
        for (int i = 0; i < 200 && screen.getViewModel().state.getValue().isLoading; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return screen.getViewModel().state.getValue();
    }

    private static SemanticsNode find(SemanticsNode node, String text) {
        List<AnnotatedString> texts = node.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getText(), () -> null);
        if (texts != null) {
            for (AnnotatedString t : texts) {
                if (t.getText().equals(text)) {
                    return node;
                }
            }
        }
        for (SemanticsNode child : node.getChildren()) {
            SemanticsNode found = find(child, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static ViewRootForTest composeRoot(View view) {
        if (view instanceof ViewRootForTest) {
            return (ViewRootForTest) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ViewRootForTest root = composeRoot(((ViewGroup) view).getChildAt(i));
                if (root != null) {
                    return root;
                }
            }
        }
        return null;
    }

    private static void click(DisasterTypeSelectActivity screen, String text) {
        ViewRootForTest root = composeRoot(screen.getWindow().getDecorView());
        assertNotNull(root);
        // Lays out what the last state composed (the list's rows are composed when it is measured).
        ((androidx.compose.ui.node.Owner) root).measureAndLayout(true);
        shadowOf(Looper.getMainLooper()).idle();
        SemanticsNode node = find(root.getSemanticsOwner().getRootSemanticsNode(), text);
        assertNotNull("no node shows " + text, node);
        AccessibilityAction<?> onClick = node.getConfig().getOrElseNullable(SemanticsActions.INSTANCE.getOnClick(), () -> null);
        assertNotNull("no click on " + text, onClick);
        ((kotlin.jvm.functions.Function0<?>) onClick.getAction()).invoke();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsTheCitysDisasterTypesAndOpensTheChosenMap() throws Exception {
        DisasterTypeSelectActivity screen = openForCity("13101");
        DisasterTypeUiState state = loaded(screen);

        assertEquals("jis=13101", asked);
        assertTrue(state.isFetchSuccess);
        assertEquals(2, state.hazardMapInfo.rows.size());
        assertEquals("千代田区", state.cityName);

        click(screen, "flood");
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://maps.example.org/13101/flood", opened.getDataString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void drawsTheLoadedList() throws Exception {
        DisasterTypeSelectActivity screen = openForCity("13101");
        assertTrue(loaded(screen).isFetchSuccess);
        View decor = screen.getWindow().getDecorView();
        decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void aFailedLoadOffersTheReload() throws Exception {
        status = 500;
        DisasterTypeSelectActivity screen = openForCity("13101");
        assertFalse(loaded(screen).isFetchSuccess);

        status = 200;
        click(screen, screen.getString(jp.co.weltalin.android.emg.R.string.hazard_map_reload));
        assertTrue(loaded(screen).isFetchSuccess);
    }
}
