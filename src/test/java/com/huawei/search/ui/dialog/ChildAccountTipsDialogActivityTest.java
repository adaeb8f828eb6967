/*
 * Builds the child-account tips activity and checks the dialog it shows. Its neutral button
 * finishes the activity. Under the Chinese 360×780 dp configuration, every child of the first view
 * in the dialog's custom area is an on-screen TextView with text. Both tests find the dialog
 * through ShadowAlertDialog.getLatestDialog, so they rely on setup having shown it.
 */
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
        // Idling runs anything the click handler posted before isFinishing is read.
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "zh-rCN-w360dp-h780dp-xhdpi")
    public void noticeReadsWhatItIsAbout() {
        Robolectric.buildActivity(ChildAccountTipsDialogActivity.class).setup();
        // The tips sit in the first child of the dialog's custom frame. Each child is cast to
        // TextView below, so a child of any other type fails the test with a ClassCastException.
        android.view.ViewGroup tips = (android.view.ViewGroup) ((android.view.ViewGroup) ShadowAlertDialog
                .getLatestDialog().findViewById(android.R.id.custom)).getChildAt(0);
        // This guards against an empty container, which would let the loop below pass without
        // checking anything.
        assertTrue(tips.getChildCount() > 0);
        for (int i = 0; i < tips.getChildCount(); i++) {
            android.widget.TextView text = (android.widget.TextView) tips.getChildAt(i);
            com.huawei.search.OnScreen.assertOnScreen(text);
            assertTrue(text.getText().length() > 0);
        }
    }
}
