package com.huawei.search.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.huawei.search.OnScreen;
import com.huawei.search.R;

import com.huawei.search.utils.CommonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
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

    @Test
    @Config(qualifiers = "zh-rCN-w360dp-h780dp-xhdpi")
    public void noticeSaysWhatAgreeingMeans() {
        Robolectric.buildActivity(NoticeDialogActivity.class).setup();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ShadowLooper.idleMainLooper();
        TextView license = dialog.findViewById(R.id.guide_user_isagree_license_textview);
        assertEquals("By tapping Agree, you agree to the Privacy Statement.", license.getText().toString());
        assertEquals(1, OnScreen.links(license).length);
        OnScreen.assertOnScreen(dialog.findViewById(R.id.tv_notify_content));
    }

    /** The privacy-update dialog leads with its title, then asks the user to read the changed statement. */
    @Test
    public void privacyUpdateDialogLeadsWithItsTitle() {
        Robolectric.buildActivity(PrivacyUpdateDialog.class).setup();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        View title = dialog.findViewById(R.id.update_privacy_dialog_title);
        View text = dialog.findViewById(R.id.update_privacy_dialog_privacy_text);
        OnScreen.assertOnScreen(title);
        assertTrue("the title reads first", title.getBottom() <= text.getTop());
    }
}
