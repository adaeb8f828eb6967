package com.huawei.search.ui.dialog;

import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.huawei.search.utils.CommonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** The first-use notice: agreeing outside the guide turns search history on and closes the notice. */
@RunWith(RobolectricTestRunner.class)
public class NoticeDialogActivityTest {
    @Test
    public void agreeTurnsHistoryOn() {
        NoticeDialogActivity notice = Robolectric.buildActivity(NoticeDialogActivity.class).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(notice.isFinishing());
        assertTrue(CommonUtils.getPreference(notice, "history_search_key", false));
    }
}
