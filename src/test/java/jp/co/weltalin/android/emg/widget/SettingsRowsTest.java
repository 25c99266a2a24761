/*
 * Builds SettingsItemView and SettingsDividerView directly from an attribute set made with
 * Robolectric.buildAttributeSet. It then reads the text views they inflate, to check that
 * settingsTitle and settingsValue were applied and that setTitle updates the title in place.
 */
package jp.co.weltalin.android.emg.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.util.AttributeSet;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import jp.co.weltalin.android.emg.R;

/** The settings rows show the title and value given in the layout, and the title can change. */
@RunWith(RobolectricTestRunner.class)
public class SettingsRowsTest {
    @Test
    public void rowsShowTheirAttributesAndTitleSetters() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // One attribute set serves both views. For the divider, only the title is checked.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.settingsTitle, "Sound")
                .addAttribute(R.attr.settingsValue, "On")
                .build();
        // The two-argument constructor is the one layout inflation uses, so the attributes are
        // read as they would be from XML.
        SettingsItemView item = new SettingsItemView(activity, attrs);
        TextView title = item.findViewById(R.id.textview_title);
        assertEquals("Sound", title.getText().toString());
        assertEquals("On", ((TextView) item.findViewById(R.id.textview_value)).getText().toString());
        // title still refers to the view found before, so the change must land on that same
        // TextView.
        item.setTitle("Volume");
        assertEquals("Volume", title.getText().toString());

        // The divider shows its title in its own settings_divider_title view.
        SettingsDividerView divider = new SettingsDividerView(activity, attrs);
        assertEquals("Sound", ((TextView) divider.findViewById(R.id.settings_divider_title)).getText().toString());
    }
}
