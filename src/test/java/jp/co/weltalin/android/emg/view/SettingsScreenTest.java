package jp.co.weltalin.android.emg.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import haas.CommonUtils;
import jp.co.weltalin.android.emg.R;
import jp.co.weltalin.yconnect.sso.OneTapLoginViewActivity;

/**
 * J8: the settings screen (SETTING tab) builds its SettingsPresenter, which shows the home-link
 * section for the link state: signed out, it asks for a login, and its button opens the login.
 * Its notification-count row opens the count screen, where a chosen count is stored.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {

    @Test
    public void signedOutTheHomeLinkSectionOpensTheLogin() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        View section = settings.settingsPresenter.buildState.homeSettingLayout;

        assertEquals(View.VISIBLE, section.getVisibility());
        assertEquals(settings.getString(R.string.settings_home_link_title_no_login),
                ((TextView) section.findViewById(R.id.settings_home_link_area)).getText().toString());
        section.findViewById(R.id.settings_home_link_button).performClick();
        assertEquals(OneTapLoginViewActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theNotificationCountRowOpensTheCountScreenWhichStoresTheChoice() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.settings_notification_count).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(SelectSettingsActivity.class.getName(), next.getComponent().getClassName());

        SelectSettingsActivity counts = Robolectric.buildActivity(SelectSettingsActivity.class, next).setup().get();
        counts.optionViews[4].performClick();
        assertEquals(5, CommonUtils.getNotificationMax(counts));
    }
}
