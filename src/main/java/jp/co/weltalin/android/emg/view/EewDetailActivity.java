/*
 * Shows one early-warning record full-screen. onCreate checks the serialized record before
 * touching any view, then dismisses the notification that opened the screen when both notification
 * extras are present, then binds the record to EewRelativeView. The toolbar's up arrow and the
 * system back both go through navigateBack, so the two exits behave the same. fromPush is read
 * once in onCreate and is the only state navigateBack depends on.
 */
package jp.co.weltalin.android.emg.view;

import android.content.Intent;
import android.os.Bundle;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.widget.Toolbar;

import haas.ActivityTransitions;
import haas.EarthquakeRecord;
import haas.NotificationDismisser;

import jp.co.weltalin.android.emg.R;
import jp.co.weltalin.android.emg.custom_view.EewRelativeView;

/**
 * The early-warning detail: the warning of the "eewBean" extra (from the home card or the push
 * list) in full. Opened from a notification ("isNotification", its "notificationId"), it takes that
 * notification off the shade; going back from a push opens the home screen, as the push list does.
 */
public class EewDetailActivity extends BaseActivity {
    public static final int DEFAULT_INT = 0;

    public EarthquakeRecord eewBean;
    /**
     * Comes from the "isPushList" extra, and is false when the extra is absent.
     */
    public boolean fromPush;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        this.eewBean = (EarthquakeRecord) intent.getSerializableExtra("eewBean");
        // Without a warning there is nothing to show.
        if (this.eewBean == null || this.eewBean.getPayload() == null) {
            finish();
            return;
        }
        this.fromPush = intent.getBooleanExtra("isPushList", false);
        // Both checks are needed, because getIntExtra would otherwise fall back to 0 and dismiss
        // notification id 0.
        if (intent.getBooleanExtra("isNotification", false) && intent.hasExtra("notificationId")) {
            NotificationDismisser.dismiss(getApplicationContext(), intent.getIntExtra("notificationId", 0));
        }
        setContentView(R.layout.activity_eew_detail);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(view -> navigateBack());
        ((EewRelativeView) findViewById(R.id.eew_detail_view)).bindEventDetails(this.eewBean);
        // Registered with this activity as lifecycle owner, so the callback is active only while
        // the screen is started and is removed when it is destroyed.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                navigateBack();
            }
        });
    }

    /** Back: to the home screen when opened from a push, else to the screen that opened it. */
    public void navigateBack() {
        if (this.fromPush) {
            Intent intent = new Intent(getApplicationContext(), TopActivity.class);
            // CLEAR_TOP with SINGLE_TOP reuses a home screen already in the task and drops the
            // screens above it, rather than stacking a new one.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
        finish();
        // Zero animation ids close the screen without a transition.
        ActivityTransitions.overrideActivityTransition(this, 0, 0);
    }
}
