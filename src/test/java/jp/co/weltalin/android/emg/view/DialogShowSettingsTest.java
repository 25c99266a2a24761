/*
 * Builds the popup-display screen and toggles its switch in three steps against one stored value,
 * read back through EventTextUtil each time. The steps build on each other. The switch starts on,
 * and a cancelled turn-off must leave both the switch and the stored value at 1. A confirmed
 * turn-off stores 0, and turning the switch back on stores 1 with no dialog to answer.
 */
package jp.co.weltalin.android.emg.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import haas.EventTextUtil;

/**
 * The popup-display switch. Turning it off asks first: cancel keeps the popup on, OK stores it
 * as off ("dialog_off_screen_on" 0, what EventTextUtil reads for the alerts); turning it on stores 1.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogShowSettingsTest {

    @Test
    public void turningThePopupOffAsksFirstThenStoresIt() {
        DialogShowSettingsActivity screen = Robolectric.buildActivity(DialogShowSettingsActivity.class).setup().get();
        // With fresh preferences the popup starts on.
        assertTrue(screen.binding.switchView.isChecked());

        screen.binding.switchView.setChecked(false);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling lets anything the button handler posted run before the switch is checked.
        ShadowLooper.idleMainLooper();
        assertTrue(screen.binding.switchView.isChecked());
        // Cancelling wrote nothing new, so the stored value is still 1.
        assertEquals(1, EventTextUtil.getDialogOffScreenOnSetting(screen));

        screen.binding.switchView.setChecked(false);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, EventTextUtil.getDialogOffScreenOnSetting(screen));

        // No dialog is answered here: turning the switch on stores the value at once.
        screen.binding.switchView.setChecked(true);
        assertEquals(1, EventTextUtil.getDialogOffScreenOnSetting(screen));
    }
}
