/*
 * Shows a summary screen with three status rows: push registration, current-location linking and
 * the registered area. The rows fade in by their own timings, followed by the start button and the
 * footer together. Each row's icon and text come from stored state: a push-failure flag, whether
 * location is linked, and the area count plus the first area's name. Linked location also starts
 * CurrentLocationService in fast mode. The same three values go into the pgshw event, and the back
 * key logs a click and opens AreaEventActivity instead of closing the app.
 */
package jp.co.weltalin.android.emg.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.smrtbeat.SmartBeat;

import java.util.HashMap;
import java.util.regex.Pattern;

import jp.co.weltalin.android.emg.R;
import jp.co.weltalin.android.emg.service.CurrentLocationService;

import common.AppUtil;
import common.Area;
import common.AreaStore;
import common.BeaconTracker;
import common.DoneButtonAnimationListener;
import common.DoneButtonClickListener;
import common.LinkParams;
import common.LinkParamsList;
import common.Logger;
import common.PreferenceStore;
import common.SdkConfig;
import common.TrackerHolder;

public class WelcomeDoneActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SmartBeat.leaveBreadcrumbs("welcdone");
        setContentView(R.layout.activity_welcome_done);
        this.pageId = "YOUR_PAGE_SPACE_ID";
        setupTracking();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("status", SdkConfig.isLoggedIn((Context)this) ? "login" : "logout");
        hashMap.put("pagetype", "guide");
        hashMap.put("conttype", "location");
        // Declares the comp module with nextbtn and backbtn at position 0; onKeyDown reports
        // comp/backbtn against it.
        LinkParams compParams = new LinkParams("comp");
        compParams.add("nextbtn", "0");
        compParams.add("backbtn", "0");
        LinkParamsList paramsList = new LinkParamsList<>();
        paramsList.add(compParams.getParams());
        this.tracker.doViewBeacon("", paramsList, hashMap);
        // Each row has its own start offset and duration from integer resources, so the order in
        // which the rows appear follows those values.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setStartOffset((long)getResources().getInteger(R.integer.animation_time_welcome_done_text_push_start));
        alphaAnimation.setDuration((long)getResources().getInteger(R.integer.animation_time_welcome_done_text_push_duration));
        findViewById(R.id.push_setting_state).startAnimation(alphaAnimation);
        AlphaAnimation alphaAnimation2 = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation2.setStartOffset((long)getResources().getInteger(R.integer.animation_time_welcome_done_text_current_start));
        alphaAnimation2.setDuration((long)getResources().getInteger(R.integer.animation_time_welcome_done_text_current_duration));
        findViewById(R.id.location_setting_state).startAnimation(alphaAnimation2);
        AlphaAnimation alphaAnimation3 = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation3.setStartOffset((long)getResources().getInteger(R.integer.animation_time_welcome_done_text_area_start));
        alphaAnimation3.setDuration((long)getResources().getInteger(R.integer.animation_time_welcome_done_text_area_duration));
        findViewById(R.id.area_setting_state).startAnimation(alphaAnimation3);
        AlphaAnimation alphaAnimation4 = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation4.setStartOffset((long)getResources().getInteger(R.integer.animation_time_welcome_done_btn_begin_start));
        alphaAnimation4.setDuration((long)getResources().getInteger(R.integer.animation_time_welcome_done_btn_begin_duration));
        alphaAnimation4.setAnimationListener(new DoneButtonAnimationListener(this));
        findViewById(R.id.welcome_button).startAnimation(alphaAnimation4);
        // One animation object drives both the button and the footer, so they share the same
        // timing. The listener is attached once, to that shared object.
        findViewById(R.id.footer_text_layout).startAnimation(alphaAnimation4);
        // The flag defaults to true when the key is absent, so the warning icon shows unless false
        // has been stored under that key.
        boolean pushRegisterFailed = new PreferenceStore(this.context, "PREFERENCE_FCM").preferences.getBoolean("PREFERENCE_FCM_REGID_REGISTER_FAILED", true);
        if (pushRegisterFailed) {
            ((ImageView) findViewById(R.id.push_setting_state_icon)).setImageResource(R.drawable.tutorial_icon_warning);
        }
        // When linked, the row gets the check icon and on text, and the service is started with
        // isFastMode set. Otherwise the row gets a cross and off text, and no service is started.
        boolean locationEnabled = AppUtil.isCurrentLocationLinked(this.context);
        if (locationEnabled) {
            ((ImageView) findViewById(R.id.location_setting_state_icon)).setImageResource(R.drawable.tutorial_icon_check);
            ((TextView) findViewById(R.id.location_setting_state_text)).setText("現在地連動オン");
            Intent intent = new Intent(this.context, CurrentLocationService.class);
            intent.putExtra("isFastMode", true);
            startService(intent);
        } else {
            ((ImageView) findViewById(R.id.location_setting_state_icon)).setImageResource(R.drawable.tutorial_icon_cross);
            ((TextView) findViewById(R.id.location_setting_state_text)).setText("現在地連動オフ");
        }
        int areaCount = AreaStore.getAreaCount(this.context);
        if (areaCount > 0) {
            ((ImageView) findViewById(R.id.area_setting_state_icon)).setImageResource(R.drawable.tutorial_icon_check);
            // Only the first stored area is named, whatever the count. The pattern needs at least
            // one character after the prefecture, so 東京都港区 becomes 港区, while a bare 東京都 is left
            // unchanged.
            String areaName = ((Area) AreaStore.getAreas(this.context).get(0)).name;
            // Drop the leading prefecture name from the first area
            areaName = Pattern.compile("(北海道|青森県|岩手県|宮城県|秋田県|山形県|福島県|茨城県|栃木県|群馬県|埼玉県|千葉県|東京都|神奈川県|新潟県|富山県|石川県|福井県|山梨県|長野県|岐阜県|静岡県|愛知県|三重県|滋賀県|京都府|大阪府|兵庫県|奈良県|和歌山県|鳥取県|島根県|岡山県|広島県|山口県|徳島県|香川県|愛媛県|高知県|福岡県|佐賀県|長崎県|熊本県|大分県|宮崎県|鹿児島県|沖縄県)(.+)").matcher(areaName).replaceFirst("$2");
            ((TextView) findViewById(R.id.area_setting_text)).setText(areaName);
            // The length is counted after the prefix is removed. Names of nine or more characters
            // get 22 (setTextSize with one argument uses sp units); shorter names keep the
            // layout's size.
            if (areaName.length() >= 9) {
                ((TextView) findViewById(R.id.area_setting_text)).setTextSize(22.0f);
            }
        } else {
            ((ImageView) findViewById(R.id.area_setting_state_icon)).setImageResource(R.drawable.tutorial_icon_cross);
        }
        // The no-area text takes precedence when location is off and no area is set, even if push
        // registration also failed. The no-connect text is used only otherwise, and with neither
        // case the footer keeps the layout's text.
        if (!locationEnabled && areaCount == 0) {
            ((TextView) findViewById(R.id.footer_text)).setText(getResources().getString(R.string.welcome_done_additional_text_no_area));
        } else if (pushRegisterFailed) {
            ((TextView) findViewById(R.id.footer_text)).setText(getResources().getString(R.string.welcome_done_additional_text_no_connect));
        }
        findViewById(R.id.welcome_button).setOnClickListener(new DoneButtonClickListener(this));
        BeaconTracker pageTracker = new BeaconTracker(this, "", "YOUR_EVENT_SPACE_ID");
        TrackerHolder.set(pageTracker);
        // For example, a failed push, two areas and linked location give page=4, gcm=0, area=2,
        // location=1.
        HashMap<String, String> hashMap2 = new HashMap<>();
        hashMap2.put("page", "4");
        hashMap2.put("gcm", pushRegisterFailed ? "0" : "1");
        hashMap2.put("area", String.valueOf(areaCount));
        hashMap2.put("location", locationEnabled ? "1" : "0");
        pageTracker.doEventBeacon("pgshw", hashMap2);
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        // Key code 4 is KeyEvent.KEYCODE_BACK. Here back logs comp/backbtn, opens
        // AreaEventActivity and finishes without calling super, instead of closing the app as the
        // other two screens do.
        if (i == 4) {
            BeaconTracker beaconTracker = this.tracker;
            String str = "comp";
            // Throwable is caught so that a logging failure cannot block the navigation.
            try {
                beaconTracker.beaconer.doClickBeacon(str, "backbtn", "0", null);
            } catch (Throwable e) {
                Logger.logError("YSSensBeaconer.doClickBeacon", e);
            }
            startActivity(new Intent(this.context, AreaEventActivity.class));
            finish();
            return false;
        }
        return super.onKeyDown(i, keyEvent);
    }
}
