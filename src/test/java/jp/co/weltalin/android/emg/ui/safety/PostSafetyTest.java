/*
 * Starts the safety-post screen with an area code and two disaster types in its extras, picks the
 * safety option and posts. The post must start a chooser whose wrapped share intent carries text
 * and a subject. The text is built from the chosen option's label, each type's share tag in the
 * order given, and a footer. The subject ends with the same label.
 */
package jp.co.weltalin.android.emg.ui.safety;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import jp.co.weltalin.android.emg.R;

/**
 * The safety screen opens with the area and disaster types it is given; posting shares the
 * chosen status with the types' tags. (Nothing in the app starts it yet: no file gives it a starter.)
 */
@RunWith(RobolectricTestRunner.class)
public class PostSafetyTest {

    @Test
    public void postingSharesTheChosenStatusWithTheDisasterTypes() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), PostSafetyActivity.class)
                .putExtra("EXTRA_KEY_JIS", "13101")
                .putStringArrayListExtra("EXTRA_KEY_DISASTER", new ArrayList<>(Arrays.asList("emg1", "evac")));
        PostSafetyActivity screen = Robolectric.buildActivity(PostSafetyActivity.class, start).setup().get();
        assertEquals("13101", screen.getPresenter().jis);

        screen.getBinding().safetyOption.performClick();
        // The options are exclusive: choosing safety leaves damage unselected.
        assertTrue(screen.getBinding().safetyOption.isSelected());
        assertFalse(screen.getBinding().damageOption.isSelected());
        screen.getBinding().postButton.performClick();

        Intent chooser = shadowOf(screen).getNextStartedActivity();
        // The chooser wraps the actual share intent under EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        String status = screen.getBinding().safetyOption.getText().toString();
        // Expected text: the label, a space and a line break, then the emg1 tag, the evac tag and
        // the footer, each separated by one space.
        assertEquals(status + " \n" + screen.getString(R.string.post_safety_share_emg1) + " "
                        + screen.getString(R.string.post_safety_share_evac) + " " + screen.getString(R.string.post_safety_share_footer),
                share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(screen.getString(R.string.post_safety_share_subject) + " " + status,
                share.getStringExtra(Intent.EXTRA_SUBJECT));
    }
}
