/*
 * Builds the handbook activity through its full start-up under Robolectric, then checks that the
 * home fragment has a view and a presenter and that the bottom navigation's notebook button is
 * selected.
 */
package jp.co.weltalin.android.emg.view.disaster_handbook;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import jp.co.weltalin.android.emg.R;

/** The handbook (NOTEBOOK tab) opens with its home page, which its presenter drives, under the bottom navigation. */
@RunWith(RobolectricTestRunner.class)
public class DisasterHandbookScreenTest {

    @Test
    public void handbookOpensWithItsHomePage() {
        DisasterHandbookActivity handbook = Robolectric.buildActivity(DisasterHandbookActivity.class).setup().get();
        // Runs the tasks queued on the main looper, so that work posted during start-up is done
        // before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(handbook.handbookFragment.getView());
        assertNotNull(handbook.handbookFragment.presenter);
        assertTrue(handbook.findViewById(R.id.notebook_button).isSelected());
    }
}
