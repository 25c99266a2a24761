/*
 * Runs the splash. onCreate starts a TypeListUpdateTask with TopActivityCallbacks, and
 * routeFromIntent then picks the next screen. It forwards this intent's extras and data to the
 * home screen, so a launch from a link or a notification keeps its payload. The routed flag makes
 * the route happen at most once, even if it is called again.
 */
package jp.co.weltalin.android.emg.view;

import android.content.Intent;
import android.os.Bundle;

import haas.CommonUtils2;
import haas.TopActivityCallbacks;
import haas.TypeListUpdateTask;
import jp.co.weltalin.android.emg.R;

/**
 * The launcher: shows the splash while the type list (with the area list's address) downloads,
 * then routes to the tutorial on a first run, else to the home screen (routeFromIntent, called by
 * TopActivityCallbacks when the download ends either way).
 */
public class TopActivity extends BaseActivity {
    public static final int DEFAULT_INT = 0;
    /** The first-run tutorial (ui.tutorial.EntranceTutorialActivity). */
    static final String TUTORIAL_ACTIVITY = "jp.co.weltalin.android.emg.ui.tutorial.EntranceTutorialActivity";

    private boolean routed;
    /** The splash's type-list download; TopActivityCallbacks stores its result. */
    public TypeListUpdateTask splashAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top);
        splashAd = new TypeListUpdateTask(this, new TopActivityCallbacks(this));
        splashAd.execute();
    }

    /**
     * Opens the tutorial until it has been finished, else the home screen with this intent's
     * extras, and closes the splash. Runs once per screen.
     */
    public void routeFromIntent() {
        // isFinishing also stops a route when the splash was left, for example by back, before the
        // download ended.
        if (this.routed || isFinishing()) {
            return;
        }
        this.routed = true;
        Intent intent;
        if (CommonUtils2.isUpdateLooked(getApplicationContext())) {
            intent = new Intent(getApplicationContext(), AreaEventActivity.class);
            Intent source = getIntent();
            if (source != null && source.getExtras() != null) {
                intent.putExtras(source.getExtras());
            }
            if (source != null) {
                intent.setData(source.getData());
            }
        } else {
            // The tutorial is started by its class name string, so no class reference to it is
            // needed here.
            intent = new Intent().setClassName(getApplicationContext(), TUTORIAL_ACTIVITY);
        }
        startActivity(intent);
        // Zero animations hand over from the splash without a transition.
        overridePendingTransition(0, 0);
        finish();
    }
}
