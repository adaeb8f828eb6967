package com.huawei.search.ui.dialog;

import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** The child-account notice closes with its only button. */
@RunWith(RobolectricTestRunner.class)
public class ChildAccountTipsDialogActivityTest {
    @Test
    public void buttonClosesTheNotice() {
        ChildAccountTipsDialogActivity activity = Robolectric.buildActivity(ChildAccountTipsDialogActivity.class).setup().get();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }
}
