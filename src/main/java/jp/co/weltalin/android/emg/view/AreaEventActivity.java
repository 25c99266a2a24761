package jp.co.weltalin.android.emg.view;

import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import androidx.appcompat.widget.Toolbar;

import jp.co.weltalin.android.emg.R;

/**
 * Home screen. Its layout holds the area pager (area_pager) for the per-area event pages and the
 * container of the bottom navigation (fragmentContainerView).
 */
public class AreaEventActivity extends BaseActivity {
    public static final int INITIAL_STATE = 0;

    /** Set while a location for the shown area is to be asked for; cleared once handled. */
    public boolean shouldRequestLocation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The bottom navigation requires activity transitions, requested before the content is set.
        getWindow().requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_area_event);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
    }

    /** Index of the area page shown: the one stored as last_area (common preferences). */
    public int getAreaIndex() {
        return getSharedPreferences("common", Context.MODE_MULTI_PROCESS).getInt("last_area", 0);
    }
}
