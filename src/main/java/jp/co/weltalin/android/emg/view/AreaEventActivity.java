package jp.co.weltalin.android.emg.view;

import android.os.Bundle;
import android.view.Window;

import jp.co.weltalin.android.emg.R;

/**
 * Home screen: one event page per registered area, and the bottom navigation.
 */
public class AreaEventActivity extends BaseActivity {
    public static final int INITIAL_STATE = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The bottom navigation requires activity transitions, requested before the content is set.
        getWindow().requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_area_event);
        setUpBaseViews();
    }
}
