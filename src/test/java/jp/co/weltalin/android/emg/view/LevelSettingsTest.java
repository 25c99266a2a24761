/*
 * Seeds the category database with one type and two levels for it, opens the level screen and
 * picks the second level in the first row's dialog. It then checks three effects of that choice.
 * The value stored for the type is read back through LevelResolver, the reload flag is read from
 * the start preferences, and the row's label is read from the screen.
 */
package jp.co.weltalin.android.emg.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Arrays;

import haas.LevelInfoEntity;
import haas.LevelResolver;
import jp.co.weltalin.android.emg.R;
import jp.co.weltalin.android.emg.infrastructure.room.category.CategoryDatabase;
import jp.co.weltalin.android.emg.infrastructure.room.category.CategoryEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The notification-level screen has a row per type of the type list; the level chosen in a
 * row's dialog is stored as the type's setting (what the event list filters by) and tells the push
 * history to reload.
 */
@RunWith(RobolectricTestRunner.class)
public class LevelSettingsTest {

    @Test
    public void aChosenLevelIsStoredForItsType() {
        Context context = RuntimeEnvironment.getApplication();
        CategoryDatabase database = CategoryDatabase.Companion.getInstance(context);
        database.getCategoryDao().insertAll(Arrays.asList(
                new CategoryEntity("emg1", "地震情報", "", "", "", "", "", 0, "", "", 0, 10L, 20L, 0, 5)));
        // emg1 gets value 0 at position 0 and value 30 at position 1. The assertions below show
        // the dialog list follows this order, so item 1 means value 30.
        database.getSubscriptionDao().insertAll(Arrays.asList(new LevelInfoEntity("emg1", 0, 0, "オフ", 0),
                new LevelInfoEntity("emg1", 30, 1, "震度3以上", 0)));

        LevelActivity screen = Robolectric.buildActivity(LevelActivity.class).setup().get();
        LinearLayout row = (LinearLayout) ((LinearLayout) screen.findViewById(R.id.level_container)).getChildAt(0);
        row.performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Passes no view; position 1 and id 1 select the second level.
        dialog.getListView().performItemClick(null, 1, 1);
        ShadowLooper.idleMainLooper();

        // The stored value is 30, not the position 1 that was clicked.
        assertEquals(30, LevelResolver.getUserSettingInt(context, "emg1"));
        assertTrue(context.getSharedPreferences("start", Context.MODE_MULTI_PROCESS).getBoolean("is_level_change", false));
        assertEquals("震度3以上", ((TextView) row.findViewById(R.id.textview_value)).getText().toString());
    }
}
