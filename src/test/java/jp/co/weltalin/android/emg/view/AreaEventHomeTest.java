package jp.co.weltalin.android.emg.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import jp.co.weltalin.android.emg.R;
import jp.co.weltalin.android.emg.fragment.OneAreaEventFragment;
import jp.co.weltalin.android.emg.model.EventInfo;

/** J3: home shows one event page (OneAreaEventFragment) per registered area, above the bottom navigation on its HOME tab. */
@RunWith(RobolectricTestRunner.class)
public class AreaEventHomeTest {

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
        OneAreaEventFragment page = null;
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof OneAreaEventFragment && ((OneAreaEventFragment) fragment).areaIndex == 0) {
                page = (OneAreaEventFragment) fragment;
            }
        }
        assertNotNull("no event page for the first area", page);
        assertEquals("13101", page.areaInfo.jis);
        assertNotNull(page.getRecyclerView().getAdapter());
        assertTrue(home.findViewById(R.id.home_button).isSelected());

        // J2: the second page's message row opens the push history of the page's area, at its position.
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof OneAreaEventFragment && ((OneAreaEventFragment) fragment).areaIndex == 1) {
                page = (OneAreaEventFragment) fragment;
            }
        }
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

    /** Resource ids written as numbers: a stored level-40 weather warning's card shows the app's own title text and level colour. */
    @Test
    public void aWarningCardShowsItsPinnedTitleAndLevelColour() {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("userSettings", Context.MODE_MULTI_PROCESS).edit().putInt("locationSettings", 0)
                .putString("area_jis_0", "13101").putString("area_name_0", "千代田区").commit();
        app.getSharedPreferences(BaseActivity.PREFS_WELCOME, Context.MODE_MULTI_PROCESS).edit()
                .putBoolean(BaseActivity.KEY_TUTORIAL_DONE, true).commit();
        haas.CategoryInfo category = new haas.CategoryInfo();
        category.type = "warn";
        category.name = "警報";
        category.summary = category.descriptionUrl = category.eventTimeSuffix = "";
        category.imageUrl = category.image2xUrl = category.listImageUrl = category.listImage2xUrl = "";
        ArrayList<haas.CategoryInfo> categories = new ArrayList<>();
        categories.add(category);
        haas.EmgDataAccess.saveCategories(categories);
        haas.LevelResolver.setUserSetting(10, app, "warn");
        EventInfo event = new EventInfo();
        event.eventId = 701;
        event.type = "warn";
        event.title = "大雨警報";
        event.jis = "13101";
        event.levelValue = 40;
        event.occurred = System.currentTimeMillis() - 60_000L;
        ArrayList<EventInfo> events = new ArrayList<>();
        events.add(event);
        haas.EmgDataAccess.saveEvents(events, "13101", false);

        AreaEventActivity home = Robolectric.buildActivity(AreaEventActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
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
}
