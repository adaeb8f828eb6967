/*
 * open() starts the dialog with personalized_ad_key false, and both tests then turn the switch on
 * before pressing one button. The positive button must return RESULT_OK with the extra true and
 * finish. The negative button must return RESULT_CANCELED with no such extra. Because the switch
 * starts off, a true extra can only come from the change made in the test.
 */
package com.huawei.search.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** The value-added services dialog returns the switches the user chose, only on the positive button. */
@RunWith(RobolectricTestRunner.class)
public class ValueAddServicesDialogTest {
    private ValueAddServicesDialog open() {
        // Starting the switch at false makes the later true result prove that the dialog reports
        // the switch's current state.
        Intent intent = new Intent().putExtra("personalized_ad_key", false);
        return Robolectric.buildActivity(ValueAddServicesDialog.class, intent).setup().get();
    }

    @Test
    public void positiveReturnsTheChosenSwitches() {
        ValueAddServicesDialog activity = open();
        // The switch is set directly through the field, without a tap, so the test relies on the
        // dialog reading the switch when the button is pressed.
        activity.personalizedAdItem.switchView.setChecked(true);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        Intent result = Shadows.shadowOf(activity).getResultIntent();
        // The default is false, so a missing extra fails the check.
        assertTrue(result.getBooleanExtra("personalized_ad_key", false));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void negativeReturnsNothing() {
        ValueAddServicesDialog activity = open();
        activity.personalizedAdItem.switchView.setChecked(true);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Activity.RESULT_CANCELED, Shadows.shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        // Passes when there is no result intent at all or when the result intent lacks the key, so
        // a cancel can never carry the user's choice back.
        assertFalse(Shadows.shadowOf(activity).getResultIntent() != null
                && Shadows.shadowOf(activity).getResultIntent().hasExtra("personalized_ad_key"));
    }
}
