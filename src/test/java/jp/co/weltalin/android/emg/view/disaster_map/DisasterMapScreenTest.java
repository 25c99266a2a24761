package jp.co.weltalin.android.emg.view.disaster_map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Parcelable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import jp.co.weltalin.android.emg.data.DisasterMapFragmentState;
import jp.co.weltalin.android.emg.R;

/**
 * J5: the disaster map opens its page under the bottom navigation (MAP tab) and hands the page the
 * map parameters it was opened with when the page asks for them.
 */
@RunWith(RobolectricTestRunner.class)
public class DisasterMapScreenTest {

    @Test
    public void mapOpensItsPageAndHandsItItsParameters() {
        String params = "{\"z\":\"12\",\"lat\":\"35.694\",\"lon\":\"139.754\"}";
        // The page itself comes from a loopback address here.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DisasterMapActivity.class)
                .putExtra("url", "http://127.0.0.1:8080/map").putExtra("GET_PARAM_STRING", params).putExtra("jis", "13101")
                .putExtra("disasterMapFragmentState", (Parcelable) DisasterMapFragmentState.HIDDEN);
        DisasterMapActivity map = Robolectric.buildActivity(DisasterMapActivity.class, intent).setup().get();

        ShadowWebView page = shadowOf(map.webView);
        assertEquals("http://127.0.0.1:8080/map", page.getLastLoadedUrl());
        assertTrue(map.findViewById(R.id.map_button).isSelected());
        page.getWebViewClient().shouldOverrideUrlLoading(map.webView, "yjemgaction://userreport?mode=params");
        assertEquals("javascript:getParameters(" + params + ");", page.getLastLoadedUrl());
    }
}
