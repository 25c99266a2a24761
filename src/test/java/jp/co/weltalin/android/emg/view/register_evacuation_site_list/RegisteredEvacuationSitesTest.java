/*
 * Tests the registered evacuation site list against a local com.sun.net.httpserver server. The
 * server plays both the registered-sites API (GET lists, DELETE removes by gid) and the site
 * search; setUp points RegisteredSiteApi.baseUrl and SiteListRepository.searchUrl at it and
 * tearDown clears them. setUp also stores an unexpired token for a current user in
 * AccountSecretStore, so every test starts signed in. The server records each Authorization header
 * and each deleted gid in synchronized lists, and listFailure and deleteFails switch it to failure
 * answers. Because the screen loads off the main thread, tests poll with waitFor, which idles the
 * main looper between checks.
 */
package jp.co.weltalin.android.emg.view.register_evacuation_site_list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import haas.AccountSecretStore;
import haas.AuthToken;
import haas.EvacuationNavigator;
import haas.RegisteredSiteApi;
import haas.RegisteredSitesFragment;
import haas.SiteListRepository;
import haas.UnregisteredGuideFragment;
import jp.co.weltalin.android.emg.R;
import jp.co.weltalin.yconnect.LoopbackTokenEndpoint;
import jp.co.weltalin.yconnect.YJLoginManager;

/**
 * The registered evacuation sites list, started as the no-site guide's EvacuationNavigator
 * starts it, for a logged-in user: it lists the sites a loopback server answers (their details
 * from the site search), and deleting one (trash button, confirm) sends the delete and drops the row.
 * An expired token is refreshed (the sign-in server's token endpoint a loopback stand-in) before the
 * list is asked.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisteredEvacuationSitesTest {
    /**
     * The Robolectric application, used both for token storage and as the context the screens
     * share.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private HttpServer server;
    /** The registered sites the server lists (code, name), in the order it gives them. */
    private final List<String[]> registered = Collections.synchronizedList(new ArrayList<>());
    /**
     * Holds the gids that DELETE requests succeeded for, in arrival order. The server's handler
     * thread writes this list and the test thread reads it.
     */
    private final List<String> deletes = Collections.synchronizedList(new ArrayList<>());
    /**
     * Holds the Authorization header of every request to /sites, including deletes and failed
     * requests. Index 0 is therefore the first list load.
     */
    private final List<String> credentials = Collections.synchronizedList(new ArrayList<>());
    /** While set, the list request fails with this server message. */
    private volatile String listFailure;
    /** While set, the server refuses deletes without a message. */
    private volatile boolean deleteFails;

    @Before
    public void setUp() throws Exception {
        // Clearing the singleton before getInstance gives each test a fresh store, so tokens saved
        // by an earlier test do not carry over.
        AccountSecretStore.instance = null;
        AccountSecretStore store = AccountSecretStore.getInstance();
        // Expiry is in seconds: now / 1000 + 3600 is one hour ahead, so the list is asked with
        // site-access and no refresh is needed.
        store.saveTokens(app, "site-user", new AuthToken(System.currentTimeMillis() / 1000 + 3600, "site-access", "site-refresh"));
        store.saveCurrentUserId(app, "site-user");

        // Port 0 lets the system choose a free port, and a backlog of 0 takes the default. The
        // real port is read back after start.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/sites", exchange -> {
            // The header is recorded before the method branches, so failed deletes and failed
            // lists are counted too.
            credentials.add(exchange.getRequestHeaders().getFirst("Authorization"));
            String body;
            // Deletes are checked first. With deleteFails set, a DELETE gets 500 with an empty
            // body, and the site stays in registered.
            if ("DELETE".equals(exchange.getRequestMethod()) && deleteFails) {
                answer(exchange, 500, "");
                return;
            } else if ("DELETE".equals(exchange.getRequestMethod())) {
                // The query is taken as gid=value with the prefix stripped, so gid=gid-1 gives
                // gid-1. That code is then removed, so the next list no longer contains it.
                String gid = exchange.getRequestURI().getQuery().replace("gid=", "");
                deletes.add(gid);
                registered.removeIf(site -> site[0].equals(gid));
                body = "{}";
            } else if (listFailure != null) {
                // listFailure affects listing only, never deletes. Its text is placed in
                // error.message.
                answer(exchange, 503, "{\"error\":{\"message\":\"" + listFailure + "\"}}");
                return;
            } else {
                StringBuilder items = new StringBuilder();
                // Iterating a synchronizedList needs the list's own lock, because the test thread
                // can change it at the same time.
                synchronized (registered) {
                    for (String[] site : registered) {
                        // Each site becomes one object with name, value (the code) and createDate.
                        // A comma goes before every item except the first, which is found by the
                        // builder still being empty.
                        items.append(items.length() == 0 ? "" : ",").append("{\"name\":\"").append(site[1])
                                .append("\",\"value\":\"").append(site[0]).append("\",\"createDate\":\"").append(site[2]).append("\"}");
                    }
                }
                body = "{\"items\":[" + items + "]}";
            }
            answer(exchange, 200, body);
        });
        // The site search knows the first site only (an earthquake and a flood shelter).
        server.createContext("/search", exchange -> answer(exchange, 200, "{\"Feature\":[{\"Gid\":\"gid-1\",\"Name\":\"中央小学校\","
                + "\"Property\":{\"Address\":\"東京都千代田区1-1\",\"Uid\":\"u1\",\"Detail\":{\"RefugeInfo\":"
                + "[{\"Code\":\"1\",\"Type\":\"1\"},{\"Code\":\"3\",\"Type\":\"2\"}]}}}]}"));
        // The search answer ignores the request and always returns one feature for gid-1. Only
        // that site gets an address and type icons, and other codes keep their registered name.
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        // These addresses are static, so tearDown resets them after the server stops.
        RegisteredSiteApi.baseUrl = base + "/sites";
        SiteListRepository.searchUrl = base + "/search";
    }

    @After
    public void tearDown() {
        // A delay of 0 stops the server at once, without waiting for open exchanges.
        server.stop(0);
        RegisteredSiteApi.baseUrl = "";
        SiteListRepository.searchUrl = "";
        AccountSecretStore.instance = null;
    }

    /**
     * The byte length is sent up front, so the body must be exactly these bytes. For an empty body
     * the length is 0, which HttpServer treats as chunked. Closing the stream still ends it with
     * no bytes.
     */
    private static void answer(com.sun.net.httpserver.HttpExchange exchange, int status, String body) throws java.io.IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The list screen as the guide's navigator opens it. */
    private RegisteredEvacuationSiteListActivity openList() {
        // The intent comes from the guide's own presenter instead of being built by hand, so the
        // navigation path is exercised as well.
        UnregisteredActivity guide = Robolectric.buildActivity(UnregisteredActivity.class).setup().get();
        UnregisteredGuideFragment fragment = (UnregisteredGuideFragment) guide.getSupportFragmentManager().findFragmentById(R.id.content);
        ((EvacuationNavigator) fragment.presenter).openRegisteredSiteList();
        // The call above must have recorded a start on the guide activity. That intent is then
        // replayed to build the list.
        Intent intent = shadowOf(guide).getNextStartedActivity();
        assertEquals(RegisteredEvacuationSiteListActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(RegisteredEvacuationSiteListActivity.class, intent).setup().get();
    }

    /**
     * Polls up to 200 times, 25 ms apart, for about five seconds. It idles the main looper each
     * time so that results posted from background threads are delivered, and it fails the test if
     * the condition never holds.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // The condition is checked once before any sleep, so a state that already holds costs no
        // wait.
        boolean reached = done.getAsBoolean();
        for (int i = 0; i < 200 && !reached; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
            reached = done.getAsBoolean();
        }
        assertTrue(reached);
    }

    private static RegisteredSitesFragment fragment(RegisteredEvacuationSiteListActivity list) {
        // The cast fails if anything other than RegisteredSitesFragment sits in R.id.content.
        return (RegisteredSitesFragment) list.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    @Test
    public void listsTheRegisteredSitesAndDeletesOne() throws Exception {
        // The third value is createDate. The first site's date is one day earlier, and it is
        // expected first.
        registered.add(new String[] {"gid-1", "登録名1", "20240101090000"});
        registered.add(new String[] {"gid-2", "公民館", "20240102090000"});

        RegisteredEvacuationSiteListActivity list = openList();
        RegisteredSitesFragment view = fragment(list);
        LinearLayout rows = view.contentLayout;
        // Four children means a row plus a spacer for each of the two sites.
        waitFor(() -> rows.getChildCount() == 4);

        // Each site is a row and a spacer, oldest registration first.
        View first = rows.getChildAt(0);
        assertEquals("中央小学校", ((TextView) first.findViewById(R.id.title)).getText().toString());
        assertEquals("東京都千代田区1-1", ((TextView) first.findViewById(R.id.content)).getText().toString());
        LinearLayout icons = first.findViewById(R.id.icons);
        // There are two icons, in the RefugeInfo order of the search answer (Code 1, then Code 3).
        assertEquals(2, icons.getChildCount());
        assertEquals("地震", ((TextView) icons.getChildAt(0).findViewById(R.id.type)).getText().toString());
        assertEquals("洪水", ((TextView) icons.getChildAt(1).findViewById(R.id.type)).getText().toString());
        // A site the search does not know keeps its registered name.
        assertEquals("公民館", ((TextView) rows.getChildAt(2).findViewById(R.id.title)).getText().toString());
        // The remaining-count text is checked here with two sites listed.
        assertEquals("あと8件登録できます", view.emptyView.getText().toString());
        // The first request to /sites sends the stored access token as a Bearer credential.
        assertEquals("Bearer site-access", credentials.get(0));

        first.findViewById(R.id.trashImage).performClick();
        // The latest dialog is the confirmation the trash button opened. Its message uses the name
        // from the search result, not the registered name.
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertNotNull(confirm);
        assertTrue(shadowOf(confirm).getMessage().toString().contains("中央小学校"));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Two children remain: the row and spacer of the site that was not deleted.
        waitFor(() -> rows.getChildCount() == 2);
        // Exactly one DELETE was sent, for the code of the clicked row.
        assertEquals(Collections.singletonList("gid-1"), deletes);
        assertEquals("公民館", ((TextView) rows.getChildAt(0).findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void withNoRegisteredSiteTheGuideOpensInstead() throws Exception {
        // registered is empty, so the list answer has an empty items array.
        RegisteredEvacuationSiteListActivity list = openList();
        Intent[] next = new Intent[1];
        // The one-element array lets the lambda keep the popped intent. getNextStartedActivity
        // removes it, so a second call would return null.
        waitFor(() -> (next[0] = shadowOf(list).getNextStartedActivity()) != null);
        assertEquals(UnregisteredActivity.class.getName(), next[0].getComponent().getClassName());
        // The list finishes itself when it starts the guide.
        assertTrue(list.isFinishing());
    }

    @Test
    public void anExpiredTokenIsRefreshedBeforeTheListIsAsked() throws Exception {
        // An expiry 100 seconds in the past makes the token need a refresh. Saving for the same
        // user replaces the token setUp stored.
        AccountSecretStore.getInstance().saveTokens(app, "site-user",
                new AuthToken(System.currentTimeMillis() / 1000 - 100, "expired-access", "site-refresh"));
        // The endpoint answers one request, and try-with-resources closes it even when an
        // assertion fails.
        try (LoopbackTokenEndpoint token = LoopbackTokenEndpoint.serveOnce(200,
                "{\"access_token\":\"renewed-access\",\"expires_in\":3600}")) {
            openList();
            waitFor(() -> !credentials.isEmpty());
            // The refresh request carries the stored refresh token.
            assertTrue(token.requests.get(0).contains("refresh_token=site-refresh"));
        } finally {
            // tokenEndpoint is static, so it is put back to its default address for later tests.
            YJLoginManager.tokenEndpoint = YJLoginManager.BASE_URL + "/token";
        }
        // The list request that followed used the renewed access token, not the expired one.
        assertEquals("Bearer renewed-access", credentials.get(0));
    }

    @Test
    public void aFailedLoadShowsTheServersMessageAndItsRetryLoadsAgain() throws Exception {
        registered.add(new String[] {"gid-1", "登録名1", "20240101090000"});
        // With this set, the first list request fails with 503 and this message.
        listFailure = "メンテナンス中です";

        RegisteredEvacuationSiteListActivity list = openList();
        RegisteredSitesFragment view = fragment(list);
        // The retry button becoming visible marks that the failure has been handled.
        waitFor(() -> view.deleteButton.getVisibility() == View.VISIBLE);
        AlertDialog message = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("メンテナンス中です", shadowOf(message).getMessage().toString());
        // After the failure the rows layout stays hidden.
        assertEquals(View.GONE, view.contentLayout.getVisibility());

        listFailure = null;
        // The click goes to the select_delete_data view inside deleteButton.
        view.deleteButton.findViewById(R.id.select_delete_data).performClick();
        // With listFailure cleared the retry succeeds. One site gives two children, and the retry
        // button is hidden again.
        waitFor(() -> view.contentLayout.getChildCount() == 2);
        assertEquals(View.GONE, view.deleteButton.getVisibility());
    }

    @Test
    public void aRefusedDeleteKeepsTheSiteAndSaysSo() throws Exception {
        registered.add(new String[] {"gid-1", "登録名1", "20240101090000"});
        // From here on, every delete gets 500 with an empty body.
        deleteFails = true;

        RegisteredEvacuationSiteListActivity list = openList();
        RegisteredSitesFragment view = fragment(list);
        LinearLayout rows = view.contentLayout;
        waitFor(() -> rows.getChildCount() == 2);
        rows.getChildAt(0).findViewById(R.id.trashImage).performClick();
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The wait that follows must skip the confirmation and any ProgressDialog. Both are
        // AlertDialogs that getLatestDialog can return.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // With no message from the server the fixed failure text shows; the list is not reloaded.
        waitFor(() -> ShadowAlertDialog.getLatestDialog() != confirm
                && !(ShadowAlertDialog.getLatestDialog() instanceof android.app.ProgressDialog));
        AlertDialog failure = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Only the start is checked, because the fixed failure text may be followed by more.
        assertTrue(shadowOf(failure).getMessage().toString().startsWith("避難場所の削除に失敗しました。"));
        // The server kept the site, and the screen still shows its row and spacer.
        assertEquals(1, registered.size());
        assertEquals(2, rows.getChildCount());
    }
}
