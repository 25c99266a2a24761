package jp.co.weltalin.android.emg.view.disaster_map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import haas.ApiClient;
import haas.LifelinePostPresenter;

/**
 * J5 lifeline post on a fresh install: no API token is stored yet (the launcher's type-list
 * download has not run), so the screen reads the token from the bundled type list
 * (assets/initial/json/typeList.json, which holds none) and opens with the extras it reads.
 */
@RunWith(RobolectricTestRunner.class)
public class LifelinePostStartTest {
    private final String categoryUrl = ApiClient.categoryUrl;

    @After
    public void restoreCategoryUrl() {
        ApiClient.categoryUrl = categoryUrl;
    }

    @Test
    public void opensOnAFreshInstallWithTheBundledTypeListsToken() {
        // The screen's load calls no outside address here.
        ApiClient.categoryUrl = "";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LifelinePostActivity.class)
                .putExtra("event_id", "e1").putExtra("report_category", "lifeline1").putExtra("report_type", "lifeline")
                .putExtra("city_name", "千代田区").putExtra("jis_code", "13101");
        LifelinePostActivity post = Robolectric.buildActivity(LifelinePostActivity.class, intent).setup().get();

        LifelinePostPresenter presenter = (LifelinePostPresenter) post.presenter;
        assertFalse(post.isFinishing());
        assertEquals("", presenter.state.token);
        assertEquals("13101", presenter.state.areaCode);
        assertEquals("千代田区", presenter.state.areaName);
    }
}
