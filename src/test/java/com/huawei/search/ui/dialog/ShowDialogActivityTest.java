/*
 * Records two search words through the event module and checks that loadHistory returns them
 * newest first. It then opens ShowDialogActivity and presses the positive button of the
 * ConfirmDialog fragment tagged "ConfirmDlg". After that the history must be empty and the
 * activity finishing. Consent is given before anything is recorded.
 */
package com.huawei.search.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.huawei.search.GuideConsent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import unnamed.AdItem;
import unnamed.ServiceRegistry;

/** Job 11: search history is recorded, shown, and cleared from the confirm dialog. */
@RunWith(RobolectricTestRunner.class)
public class ShowDialogActivityTest {
    @Test
    public void confirmClearsRecordedHistory() {
        GuideConsent.agree();
        ServiceRegistry.getEventModule().recordSearchWord("cats", "input");
        ServiceRegistry.getEventModule().recordSearchWord("dogs", "input");
        // blockingFirst waits for the first list emitted. "dogs" was recorded second, so it must
        // sit at index 0, ahead of "cats".
        List<AdItem> history = ServiceRegistry.getEventModule().loadHistory().blockingFirst();
        assertEquals("dogs", history.get(0).getQuery());
        assertEquals("cats", history.get(1).getQuery());

        ShowDialogActivity activity = Robolectric.buildActivity(ShowDialogActivity.class).setup().get();
        // Idling lets the activity's fragment transaction run, so findFragmentByTag can find the
        // dialog.
        ShadowLooper.idleMainLooper();
        ConfirmDialog dialog = (ConfirmDialog) activity.getFragmentManager().findFragmentByTag("ConfirmDlg");
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        // The history is reloaded from the module rather than read from the earlier list, so the
        // check sees the state after the clear.
        assertTrue(ServiceRegistry.getEventModule().loadHistory().blockingFirst().isEmpty());
        assertTrue(activity.isFinishing());
    }
}
