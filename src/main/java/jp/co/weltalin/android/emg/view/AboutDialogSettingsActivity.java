/*
 * Shows a help screen reached from settings. Its up button closes it. It logs the page view twice:
 * once through the custom log sender, as a configuration page of dialog type, and once as an
 * analytics screen when the screen is created.
 */
package jp.co.weltalin.android.emg.view;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ScrollView;

import haas.AnalyticsLogger;
import haas.AnalyticsScreen;

import java.util.HashMap;

import jp.co.weltalin.android.customlog.CustomLogList;
import jp.co.weltalin.android.emg.R;

public class AboutDialogSettingsActivity extends BaseActivity {

	@Override
	public final void sendPageLog() {

		HashMap<String, String> params = getLogParams();
		params.put("pagetype", "configuration");
		params.put("conttype", "dialog");
		CustomLogList list = new CustomLogList<>();
		AnalyticsLogger.logView(customLogSender, list, params);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupContentView(R.layout.activity_about_dialog,
				getString(R.string.about_dialog_title));

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		ScrollView sv = (ScrollView) findViewById(R.id.sv);
		// Asks the scroll view to update its drawable state once, after the layout is set up.
		sv.refreshDrawableState();

		initLogging();
		// This is sent on every onCreate, so a recreated activity (for example after a rotation)
		// logs the screen again.
		new AnalyticsScreen(6, "setting-barhlp", "2080488776").send();
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

}
