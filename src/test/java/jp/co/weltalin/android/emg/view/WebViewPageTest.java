/*
 * Covers two sides of WebViewActivity. The first test opens a page through
 * CommonUtils2.openWebView from a plain BaseActivity and checks the started intent. It then builds
 * the activity from that intent, with the url extra replaced, and checks what the web view loaded
 * and the FromInfo rebuilt from the extras. The second test grants location permissions, enables
 * GPS, and calls the chrome client's geolocation prompt directly with a callback that records its
 * answer.
 */
package jp.co.weltalin.android.emg.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import haas.CommonUtils2;

/**
 * An in-app page opens from the app (CommonUtils2.openWebView, as the screens call it) in
 * WebViewActivity, which loads the page's address; with the location permission granted, a page
 * asking for the location gets it.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewPageTest {

    @Test
    public void appPageOpensInWebViewActivityAndLoads() {
        BaseActivity from = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // Only fromPage and fromEventId are set, so fromType is expected to come back null after
        // the round trip.
        WebViewBaseActivity.FromInfo fromInfo = new WebViewBaseActivity.FromInfo("other");
        fromInfo.fromEventId = "ev1";
        CommonUtils2.openWebView(from, "https://crisis.weltalin.co.jp/page", fromInfo);
        Intent started = Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
        // The event id travels as the from_event_id extra.
        assertEquals("ev1", started.getStringExtra("from_event_id"));

        // The page itself comes from a loopback address here.
        started.putExtra("url", "http://127.0.0.1:8080/page");
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, started).setup().get();
        // The shadow web view records the last address it was told to load.
        assertEquals("http://127.0.0.1:8080/page", Shadows.shadowOf(page.webView).getLastLoadedUrl());
        assertEquals("other", page.fromInfo.fromPage);
        assertEquals("ev1", page.fromInfo.fromEventId);
        assertNull(page.fromInfo.fromType);
    }

    @Test
    public void aPageAskingForTheLocationGetsItWhenThePermissionIsGranted() {
        // Both location permissions are granted before the page is built.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // GPS is enabled as well, before the page exists.
        Shadows.shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("url", "http://127.0.0.1:8080/page");
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();

        // A one-element array lets the lambda write its result out.
        String[] allowed = new String[1];
        Shadows.shadowOf(page.webView).getWebChromeClient().onGeolocationPermissionsShowPrompt("http://127.0.0.1:8080",
                (origin, allow, retain) -> allowed[0] = origin + " " + allow);
        // The callback received the same origin with allow set to true.
        assertEquals("http://127.0.0.1:8080 true", allowed[0]);
    }
}
