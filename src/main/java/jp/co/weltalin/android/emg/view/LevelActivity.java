/*
 * Builds the level settings list from the database. onCreate loads each category, puts the levels
 * of its type into the shared static levelTypeMap, and adds a row tagged with that type. A row tap
 * goes through LayoutClickListener to onLayoutClicked, which remembers the row in selectedLayout
 * and opens a single-choice dialog. The choice goes through LevelDialogClickListener to
 * selectLevel, which reads that field back. The row's tag is the key joining the row, the map and
 * the stored setting, so all steps must see the same type string.
 */
package jp.co.weltalin.android.emg.view;

import android.app.AlertDialog;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import haas.CategoryInfo;
import haas.EmgDataAccess;
import haas.LayoutClickListener;
import haas.LevelDialogClickListener;
import haas.LevelInfo;
import haas.LevelResolver;
import haas.Logger;
import jp.co.weltalin.android.emg.R;
import jp.co.weltalin.android.emg.infrastructure.room.category.CategoryDatabase;
import jp.co.weltalin.android.emg.widget.SettingsItemView;

/**
 * The notification level of each push type: one row per category of the type list with the level
 * set for it. A tap on a row (LayoutClickListener) shows the category's levels (table
 * category_level) in a dialog; the one chosen (LevelDialogClickListener) is stored as the user's
 * setting for the type ("<type>_value" in "userSettings", which the event list and the daily
 * settings log read), and the push history is told to reload ("is_level_change").
 */
public class LevelActivity extends BaseActivity {
    /** The levels of each category type, as the rows show them. */
    public static final Map<String, List<LevelInfo>> levelTypeMap = new HashMap<>();

    /** The dialog of the tapped row's levels. */
    public AlertDialog levelDialog;
    /** The row whose levels the dialog shows. */
    private LinearLayout selectedLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupContentView(R.layout.activity_level, getString(R.string.level_title));
        initLogging();
        LinearLayout container = findViewById(R.id.level_container);
        for (CategoryInfo category : EmgDataAccess.loadCategories()) {
            // put replaces any earlier entry, so a recreated screen overwrites the static map's
            // lists instead of adding to them, and a type listed twice keeps its last load.
            levelTypeMap.put(category.type, loadLevels(this, category.type));
            SettingsItemView row = new SettingsItemView(this, null);
            row.setTag(category.type);
            row.setTitle(category.name == null ? "" : category.name);
            // showLevel reads levelTypeMap for this type, so the map entry must be put before this
            // call.
            showLevel(row);
            row.setOnClickListener(new LayoutClickListener(this, row));
            container.addView(row);
        }
    }

    /** Shows the levels of the row's type, the stored one checked. */
    public final void onLayoutClicked(LinearLayout layout) {
        String type = (String) layout.getTag();
        List<LevelInfo> levels = levelTypeMap.get(type);
        // A type whose levels failed to load has an empty list, since loadLevels returns one on
        // error, and then gets no dialog.
        if (levels == null || levels.isEmpty()) {
            return;
        }
        selectedLayout = layout;
        int current = LevelResolver.getUserSettingInt(this, type);
        String[] labels = new String[levels.size()];
        // -1 leaves no item checked when the stored value matches no level; with duplicate values
        // the last matching index wins, since the loop has no break.
        int checked = -1;
        for (int i = 0; i < levels.size(); i++) {
            labels[i] = levels.get(i).text;
            if (levels.get(i).value == current) {
                checked = i;
            }
        }
        // The dialog title is the category name that the query joins onto every level row, taken
        // from the first level.
        levelDialog = new AlertDialog.Builder(this)
                .setTitle(levels.get(0).name)
                .setSingleChoiceItems(labels, checked, new LevelDialogClickListener(this))
                .create();
        levelDialog.show();
    }

    /** Stores the level at index which of the tapped row's type and shows it on the row. */
    public static void selectLevel(LevelActivity activity, int which) {
        LinearLayout layout = activity.selectedLayout;
        String type = (String) layout.getTag();
        // The map's list for this type is the one whose texts became the dialog labels in
        // onLayoutClicked, so which indexes the same level.
        LevelInfo level = levelTypeMap.get(type).get(which);
        // Only a new or changed value is stored and flags the reload. For example, with 2 stored
        // and value 2 chosen, nothing is written.
        if (!LevelResolver.hasUserSetting(activity, type)
                || LevelResolver.getUserSettingInt(activity, type) != level.value) {
            LevelResolver.setUserSetting(level.value, activity, type);
            activity.getSharedPreferences("start", Context.MODE_MULTI_PROCESS).edit()
                    .putBoolean("is_level_change", true).commit();
        }
        activity.showLevel(layout);
    }

    /** The row's value: the text of the level stored for its type. */
    private void showLevel(LinearLayout row) {
        String type = (String) row.getTag();
        int current = LevelResolver.getUserSettingInt(this, type);
        String text = "";
        // No break, so the last matching level shows; no match leaves the row's value blank.
        for (LevelInfo level : levelTypeMap.get(type)) {
            if (level.value == current) {
                text = level.text;
            }
        }
        ((TextView) row.findViewById(R.id.textview_value)).setText(text);
    }

    /** The levels of a category type, in their order in the type list. */
    private static List<LevelInfo> loadLevels(Context context, String type) {
        List<LevelInfo> levels = new ArrayList<>();
        // try-with-resources closes the cursor even when a column read throws.
        try (Cursor cursor = CategoryDatabase.Companion.getInstance(context).getOpenHelper().getReadableDatabase()
                .query("SELECT category_level.type, value, text, default_selected, name FROM category_level, category"
                        + " WHERE category_level.type = category.type AND category_level.type = ?", new Object[] {type})) {
            while (cursor.moveToNext()) {
                LevelInfo info = new LevelInfo();
                info.type = cursor.getString(0);
                info.value = cursor.getInt(1);
                info.text = cursor.getString(2);
                info.defaultSelected = cursor.getInt(3);
                info.name = cursor.getString(4);
                levels.add(info);
            }
        } catch (Exception e) {
            // Any failure is logged and the levels read so far are returned, so a partial or empty
            // list can reach the map.
            Logger.log(e);
        }
        return levels;
    }
}
