package jp.co.weltalin.android.emg.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import haas.CommonUtils2;

/**
 * J10: an in-app page opens from the app (CommonUtils2.openWebView, as the screens call it) in
 * WebViewActivity, which loads the page's address.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewPageTest {

    @Test
    public void appPageOpensInWebViewActivityAndLoads() {
        BaseActivity from = Robolectric.buildActivity(BaseActivity.class).setup().get();
        WebViewBaseActivity.FromInfo fromInfo = new WebViewBaseActivity.FromInfo("other");
        fromInfo.fromEventId = "ev1";
        CommonUtils2.openWebView(from, "https://crisis.weltalin.co.jp/page", fromInfo);
        Intent started = Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("ev1", started.getStringExtra("from_event_id"));

        // The page itself comes from a loopback address here.
        started.putExtra("url", "http://127.0.0.1:8080/page");
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, started).setup().get();
        assertEquals("http://127.0.0.1:8080/page", Shadows.shadowOf(page.webView).getLastLoadedUrl());
        assertEquals("other", page.fromInfo.fromPage);
        assertEquals("ev1", page.fromInfo.fromEventId);
        assertNull(page.fromInfo.fromType);
    }
}
