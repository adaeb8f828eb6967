/*
 * Tests the first-use notice and the privacy-update dialog. Agreeing to the notice must finish it
 * and store history_search_key as true. The license line must show one link, and the update
 * dialog's title must sit above its text. The two EU tests share openEuUpdateDialog, which gives
 * consent while the region is US, switches the service region to DE, and starts MainActivity from
 * a deep link. It then builds HomeActivity from the intent main started and expects home to start
 * PrivacyUpdateDialog. Its finally block stops the stub server and clears the cached region, even
 * when an assertion fails.
 */
package com.huawei.search.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.huawei.search.GuideConsent;
import com.huawei.search.HomeActivity;
import com.huawei.search.MainActivity;
import com.huawei.search.OnScreen;
import com.huawei.search.R;

import com.huawei.search.net.grs.GrsUtil;
import com.huawei.search.stub.SearchServiceStub;
import com.huawei.search.ui.activity.PrivacyActivity;
import com.huawei.search.utils.CommonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import unnamed.DeviceUtil5;
import unnamed.Region;
import unnamed.Utilities;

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
        // The default is false, so a missing preference fails the check just as a stored false
        // would.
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
        // Exactly one clickable span is allowed in the license line.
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
        // getBottom and getTop compare the two views' vertical bounds, so the title must end at or
        // above the point where the text begins.
        assertTrue("the title reads first", title.getBottom() <= text.getTop());
    }

    /**
     * A user who agreed on the international site (US) and whose service region is now Germany: a start
     * through a link opens the privacy-update dialog for the EU. Returns that dialog's activity.
     */
    private static PrivacyUpdateDialog openEuUpdateDialog() throws Exception {
        // Consent is recorded while the region is US, then the region becomes DE, so the stored
        // consent belongs to a different region from the current one.
        GrsUtil.saveServiceRegion("US");
        GuideConsent.agree();
        GrsUtil.saveServiceRegion("DE");
        SearchServiceStub.start();
        try {
            Intent start = new Intent(Intent.ACTION_VIEW, Uri.parse("search://com.huawei.search/homepage"));
            MainActivity main = Robolectric.buildActivity(MainActivity.class, start).setup().get();
            ShadowLooper.idleMainLooper();
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                    Shadows.shadowOf(main).getNextStartedActivity()).setup().get();
            ShadowLooper.idleMainLooper();
            // Home's first started activity must be the update dialog, and that intent is then
            // used to build the dialog.
            Intent update = Shadows.shadowOf(home).getNextStartedActivity();
            assertEquals(PrivacyUpdateDialog.class.getName(), update.getComponent().getClassName());
            return Robolectric.buildActivity(PrivacyUpdateDialog.class, update).setup().get();
        } finally {
            SearchServiceStub.stop();
            GrsUtil.sCurrentServiceRegion = null; // the next test's process has its own
        }
    }

    @Test
    @Config(qualifiers = "de-rDE-w360dp-h780dp-xhdpi")
    public void euUpdateDialogAgreeAgreesForTheEu() throws Exception {
        // The returned activity is not needed here, because the dialog is found through
        // getLatestDialog.
        openEuUpdateDialog();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The positive button must record consent for the EU region.
        assertTrue(DeviceUtil5.isRegionAgreed(Region.EU));
    }

    /** The update dialog's "Privacy Statement" is a link to the region's privacy statement. */
    @Test
    @Config(qualifiers = "de-rDE-w360dp-h780dp-xhdpi")
    public void euUpdateDialogLinksThePrivacyStatement() throws Exception {
        PrivacyUpdateDialog activity = openEuUpdateDialog();
        TextView text = ((AlertDialog) ShadowAlertDialog.getLatestDialog())
                .findViewById(R.id.update_privacy_dialog_privacy_text);
        ClickableSpan[] links = OnScreen.links(text);
        assertEquals(1, links.length);
        Spanned shown = (Spanned) text.getText();
        // The span must cover exactly the words "Privacy Statement" and nothing around them.
        assertEquals("Privacy Statement",
                shown.subSequence(shown.getSpanStart(links[0]), shown.getSpanEnd(links[0])).toString());
        // Cleared before the tap, so the link's click does not depend on a time left behind by
        // earlier clicks in this process.
        Utilities.lastClickTime = 0;
        links[0].onClick(text);
        Intent page = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(PrivacyActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(1, page.getIntExtra("user_type", 0)); // the privacy statement
        // With the service region set to DE, the page is asked for with the region "EU".
        assertEquals("EU", page.getStringExtra("region_country"));
    }
}
