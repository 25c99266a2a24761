package jp.co.weltalin.android.emg.view;

import android.content.Intent;
import android.os.Bundle;

import jp.co.weltalin.android.emg.R;

/**
 * The launcher: shows the splash and routes to the tutorial on a first run, else to the home
 * screen (routeFromIntent, also called by TopActivityCallbacks when the type-list download ends).
 */
public class TopActivity extends BaseActivity {
    public static final int DEFAULT_INT = 0;
    /** The first-run tutorial (ui.tutorial.EntranceTutorialActivity). */
    static final String TUTORIAL_ACTIVITY = "jp.co.weltalin.android.emg.ui.tutorial.EntranceTutorialActivity";

    private boolean routed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top);
        routeFromIntent();
    }

    /**
     * Opens the tutorial until it has been finished, else the home screen with this intent's
     * extras, and closes the splash. Runs once per screen.
     */
    public void routeFromIntent() {
        if (this.routed || isFinishing()) {
            return;
        }
        this.routed = true;
        Intent intent;
        if (isTutorialDone(getApplicationContext())) {
            intent = new Intent(getApplicationContext(), AreaEventActivity.class);
            Intent source = getIntent();
            if (source != null && source.getExtras() != null) {
                intent.putExtras(source.getExtras());
            }
            if (source != null) {
                intent.setData(source.getData());
            }
        } else {
            intent = new Intent().setClassName(getApplicationContext(), TUTORIAL_ACTIVITY);
        }
        startActivity(intent);
        overridePendingTransition(0, 0);
        finish();
    }
}
