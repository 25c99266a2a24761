/*
 * Lets the user pick how many push alerts are kept, from 1 to 5, with one radio row per value. The
 * current limit comes from CommonUtils.getNotificationMax, which PushListActivity also uses to
 * trim its queue. Choosing a different value stores it under notificationMax, cancels every shown
 * notification and overwrites the saved push queue. It also sets the cleared flag that
 * PushListActivity.onCreate reads to empty its in-memory queue.
 */
package jp.co.weltalin.android.emg.view;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import haas.CommonUtils;
import haas.AnalyticsScreen;
import haas.PrefStore;

import jp.co.weltalin.android.emg.R;

public class SelectSettingsActivity extends BaseActivity {
    public View[] optionViews;
    /**
     * Stays -1 until onCreate loads the stored limit; a stored value outside 1 to 5 leaves every
     * row unchecked.
     */
    public int selectedMax = -1;

    @Override
    public final void sendPageLog() {
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        initLogging();
        new AnalyticsScreen(6, "setting-barcnt", "YOUR_SPACE_ID").track();
        this.selectedMax = CommonUtils.getNotificationMax(getApplicationContext());
        setupContentView(R.layout.select_settings, getString(R.string.title_notification_options));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((TextView) findViewById(R.id.dummy)).setText(getString(R.string.tips_notification_options));
        ((TextView) findViewById(R.id.dummy)).setMovementMethod(LinkMovementMethod.getInstance());
        LayoutInflater from = LayoutInflater.from(this);
        ViewGroup linearLayout = (LinearLayout) findViewById(R.id.notification_max_container);
        // Each row's tag holds its value, which the click handler reads back to find the chosen
        // row.
        int[] iArr = {1, 2, 3, 4, 5};
        this.optionViews = new View[iArr.length];
        for (int i = 0; i < iArr.length; i++) {
            View inflate = from.inflate(R.layout.select_settings_option, (ViewGroup) null);
            inflate.setTag(Integer.valueOf(iArr[i]));
            ((TextView) inflate.findViewById(R.id.option_title)).setText(" " + iArr[i] + " 件");
            // The last row hides its separator.
            if (i == iArr.length - 1) {
                inflate.findViewById(R.id.option_separator).setVisibility(View.GONE);
            }
            if (this.selectedMax == iArr[i]) {
                ((RadioButton) inflate.findViewById(R.id.radio_button)).setChecked(true);
            } else {
                ((RadioButton) inflate.findViewById(R.id.radio_button)).setChecked(false);
            }
            // Each row has its own radio group, so exclusivity is kept by hand: the clicked value
            // is checked and every other row's group is cleared. Tapping the value that is already
            // selected saves nothing.
            inflate.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    int intValue = ((Integer) view.getTag()).intValue();
                    for (int i2 = 0; i2 < SelectSettingsActivity.this.optionViews.length; i2++) {
                        if (((Integer) SelectSettingsActivity.this.optionViews[i2].getTag()).intValue() == intValue) {
                            ((RadioButton) SelectSettingsActivity.this.optionViews[i2].findViewById(R.id.radio_button)).setChecked(true);
                            if (SelectSettingsActivity.this.selectedMax != intValue) {
                                SelectSettingsActivity.this.selectedMax = intValue;
                                Context applicationContext = SelectSettingsActivity.this.getApplicationContext();
                                int i3 = SelectSettingsActivity.this.selectedMax;
                                new PrefStore(applicationContext, "userSettings").putInt(i3, "notificationMax");
                                // The limit changed: drop shown notifications and their stored entries
                                Context applicationContext2 = SelectSettingsActivity.this.getApplicationContext();
                                ((NotificationManager) applicationContext2.getSystemService("notification")).cancelAll();
                                PrefStore pushPrefs = new PrefStore();
                                pushPrefs.init(applicationContext2, "PREFERENCE_PUSH_NOTIFICATION");
                                // The saved queue is replaced by an array of ten null entries.
                                pushPrefs.savePushNotificationQueue(new String[10]);
                                // Setting this flag makes the next PushListActivity.onCreate empty
                                // the shared queue to match the cleared notifications.
                                new PrefStore(SelectSettingsActivity.this.getApplicationContext(), "PREFERENCE_PUSH_NOTIFICATION").putBoolean("PREFERENCE_COMMON_PUSH_NOTIFICATION_IS_CLEARED", true);
                            }
                        } else {
                            ((RadioGroup) SelectSettingsActivity.this.optionViews[i2].findViewById(R.id.radio_group)).clearCheck();
                        }
                    }
                }
            });
            linearLayout.addView(inflate);
            this.optionViews[i] = inflate;
        }
        ((ScrollView) findViewById(R.id.scrollView)).refreshDrawableState();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // The action bar's up arrow simply closes this screen.
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
