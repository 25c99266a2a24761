/*
 * Shows an earthquake early-warning summary card: the maximum intensity split into a digit and a
 * suffix, the place, and the origin time as HH:mm. It also hosts an EmgWebView that is configured
 * and given a JavaScript bridge when the layout is inflated. bindEventInfo and clearWebView use
 * fields that are only set in onFinishInflate, so inflation has to come first.
 */
package jp.co.weltalin.android.emg.custom_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import haas.CommonUtils2;
import haas.EarthquakeRecord;
import haas.KyoshinMonitorWebInterface;
import haas.WebAnimationHandler2;

import jp.co.weltalin.android.emg.R;

public class EewCardLayout extends FrameLayout {
    public static final int NO_VALUE = 0;

    public View cardView;
    public View contentView;
    public TextView intensityLabel;
    public TextView intensityText;
    public TextView intensitySuffixText;
    public TextView placeText;
    public TextView timeText;
    public EmgWebView webView;
    public View webContainer;

    public EewCardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void bindEventInfo(EarthquakeRecord earthquakeRecord) {
        if (CommonUtils2.isNullOrEmpty(earthquakeRecord.getPayload().getMaxIntensity())) {
            this.intensityLabel.setText("");
            this.intensityText.setText("");
        } else {
            this.intensityLabel.setText(R.string.current_event_eew_max_intensity);
            // The first character is the number and the rest is the suffix. For example, "6弱"
            // shows "6" followed by "弱".
            String substring = earthquakeRecord.getPayload().getMaxIntensity().substring(0, 1);
            this.intensityText.setText(substring);
            if (earthquakeRecord.getPayload().getMaxIntensity().length() == 1) {
                // A one-character intensity such as "4" still gets placeholder text but is made
                // INVISIBLE rather than GONE. The suffix keeps its space, so the number does not
                // shift position.
                this.intensitySuffixText.setText("弱");
                this.intensitySuffixText.setVisibility(View.INVISIBLE);
            } else if (earthquakeRecord.getPayload().getMaxIntensity().length() >= 2) {
                String substring2 = earthquakeRecord.getPayload().getMaxIntensity().substring(1);
                this.intensitySuffixText.setText(substring2);
                this.intensitySuffixText.setVisibility(View.VISIBLE);
            }
        }
        if (CommonUtils2.isNullOrEmpty(earthquakeRecord.getPayload().getPlace())) {
            this.placeText.setVisibility(View.INVISIBLE);
        } else {
            this.placeText.setVisibility(View.VISIBLE);
            this.placeText.setText(earthquakeRecord.getPayload().getPlace());
        }
        // 0 stands for "no time". An empty origin time, or one that parses to 0, hides the time
        // view.
        long occurredAt = 0;
        if (!CommonUtils2.isNullOrEmpty(earthquakeRecord.getPayload().getOriginTime())) {
            occurredAt = CommonUtils2.parseCompactDate(earthquakeRecord.getPayload().getOriginTime());
        }
        if (occurredAt != 0) {
            this.timeText.setVisibility(View.VISIBLE);
            // The pattern adds the literal "発生" after the hour and minute.
            this.timeText.setText(CommonUtils2.formatTime(occurredAt, "HH:mm発生", false));
            return;
        }
        this.timeText.setVisibility(View.INVISIBLE);
    }

    public final void clearWebView() {
        // This goes through the overridden loadUrl, so even the blank page is requested with
        // extraHeaders.
        this.webView.loadUrl("about:blank");
        this.webView.setVisibility(View.GONE);
        this.webContainer.setVisibility(View.GONE);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        this.cardView = findViewById(R.id.card_eew);
        this.contentView = findViewById(R.id.current_event_content);
        this.intensityLabel = (TextView) findViewById(R.id.current_event_intensity_label);
        this.intensityText = (TextView) findViewById(R.id.current_event_intensity_text);
        this.intensitySuffixText = (TextView) findViewById(R.id.current_event_intensity_suffix);
        this.placeText = (TextView) findViewById(R.id.current_event_place_text);
        this.timeText = (TextView) findViewById(R.id.current_event_time_text);
        this.webView = (EmgWebView) findViewById(R.id.web_kyoshinmonitor);
        // Settings, including JavaScript, are applied before the bridge is added.
        this.webView.configureSettings();
        // Page scripts reach the bridge as a global named "KyoshinMonitorWebInterface".
        this.webView.addJavascriptInterface(new KyoshinMonitorWebInterface(new WebAnimationHandler2(this, 1)), "KyoshinMonitorWebInterface");
        this.webContainer = findViewById(R.id.view_web_container);
    }
}
