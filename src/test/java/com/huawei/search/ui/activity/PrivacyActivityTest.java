/*
 * Drives the privacy page under Robolectric. Each test records consent with GuideConsent.agree,
 * builds PrivacyActivity (directly with user_type 3, or through the About page's region link),
 * taps the confirm button, and then taps one button of the dialog read back from
 * ShadowAlertDialog. Utilities.lastClickTime is set to 0 before each tap that must get past the
 * click debounce. ShadowLooper.idleMainLooper runs posted work before stored state is asserted.
 * The checks cover what each dialog button leaves in shared preferences, in the consent flag and
 * in the activity result, the labels per locale, the web view's size and URL, and that the next
 * start after withdrawal routes to the first-run guide.
 */
package com.huawei.search.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.huawei.openalliance.ad.R;
import com.huawei.search.GuideConsent;
import com.huawei.search.HomeActivity;
import com.huawei.search.MainActivity;
import com.huawei.search.OnScreen;
import com.huawei.search.stub.SearchServiceStub;
import com.huawei.search.ui.guide.HiSearchGuideActivity;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import unnamed.DeviceUtil5;
import unnamed.SharedPrefsUtil;
import unnamed.Utilities;

/** Withdrawing consent from the privacy page wipes the local mappings and takes the agreement back. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class PrivacyActivityTest {
    /**
     * Seeds one WebAppMapping entry (k to v) so callers can see whether withdrawal clears it,
     * opens the page with user_type 3 and taps the confirm button. Callers then take the dialog
     * that tap raised from ShadowAlertDialog.getLatestDialog, so it must be the latest dialog
     * shown.
     */
    private PrivacyActivity openAndConfirm() {
        SharedPrefsUtil.putString("WebAppMapping", "k", "v");
        Intent intent = new Intent().putExtra("user_type", 3);
        PrivacyActivity activity = Robolectric.buildActivity(PrivacyActivity.class, intent).setup().get();
        // Zeroed so the tap below counts as a fresh tap past the click debounce, as before every
        // other tap in these tests.
        Utilities.lastClickTime = 0;
        activity.findViewById(R.id.privacy_confirm_button).performClick();
        return activity;
    }

    @Test
    public void withdrawWipesLocalData() {
        // Consent is recorded first so that the false read after withdrawal shows a flag that was
        // cleared, not one that was never set.
        GuideConsent.agree();
        assertTrue(DeviceUtil5.isPrivacyAccepted());
        PrivacyActivity activity = openAndConfirm();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Work posted by the dialog's click runs only when the main looper idles, so stored values
        // are read after this.
        ShadowLooper.idleMainLooper();
        // The default "" comes back here instead of the seeded v, which shows the mapping entry
        // written in openAndConfirm is gone.
        assertEquals("", SharedPrefsUtil.getString("WebAppMapping", "k", ""));
        assertFalse(DeviceUtil5.isPrivacyAccepted());
        // The page ends with RESULT_CANCELED, so whatever started it for a result sees the
        // agreement withdrawn.
        assertEquals(Activity.RESULT_CANCELED, Shadows.shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancelKeepsEverything() {
        GuideConsent.agree();
        PrivacyActivity activity = openAndConfirm();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Cancelling must leave the seeded v, the consent flag and the open page exactly as they
        // were before the dialog.
        assertEquals("v", SharedPrefsUtil.getString("WebAppMapping", "k", ""));
        assertTrue(DeviceUtil5.isPrivacyAccepted());
        assertFalse(activity.isFinishing());
    }

    /** Overseas (EU, and HK where en-US falls) the withdraw button and its dialog say that they disable the service. */
    @Test
    @Config(qualifiers = "en-rUS-w360dp-h780dp-xhdpi")
    public void withdrawButtonAndDialogSayTheyDisableTheService() {
        GuideConsent.agree();
        // Built without a user_type extra, unlike openAndConfirm, so the button shows whatever
        // label the page picks by default.
        TextView button = Robolectric.buildActivity(PrivacyActivity.class).setup().get()
                .findViewById(R.id.privacy_confirm_button);
        // The button must be laid out within the screen, not only inflated, before its label is
        // checked.
        OnScreen.assertOnScreen(button);
        assertEquals("Disable service", button.getText().toString());
        Utilities.lastClickTime = 0;
        button.performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Under en-US the message speaks only of the service; the zh-rCN test below expects a
        // longer message that also speaks of deleting search history and data.
        assertEquals("AI Search will no longer be available. Disable anyway?",
                Shadows.shadowOf(dialog).getMessage().toString());
        assertEquals("Disable", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("Cancel", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
    }

    @Test
    @Config(qualifiers = "zh-rCN-w360dp-h780dp-xhdpi")
    public void statementFillsThePageBelowTheBackButton() throws Exception {
        GuideConsent.agree();
        // Same user_type 3 extra as openAndConfirm, so the page is opened the way the withdraw
        // tests open it.
        Intent intent = new Intent().putExtra("user_type", 3);
        PrivacyActivity activity = Robolectric.buildActivity(PrivacyActivity.class, intent).setup().get();
        OnScreen.assertOnScreen(activity.mBackImageView);
        assertNull(activity.findViewById(R.id.net_config_button)); // only the no-network view has it
        // Robolectric's web view keeps a 0x0 frame; its measured size is what the page gives it
        assertTrue(activity.mPrivacyWebView.isShown());
        // 720 px is the full width at w360dp and xhdpi (360 × 2), so the web view spans the page.
        // The height bound of 1300 px, out of 780 × 2 = 1560 px, leaves room for the back button
        // and bars above it.
        assertEquals(720, activity.mPrivacyWebView.getMeasuredWidth());
        assertTrue(activity.mPrivacyWebView.getMeasuredHeight() > 1300);
        String url = Shadows.shadowOf(activity.mPrivacyWebView).getLastLoadedUrl();
        // The loaded address must be the pc_url base, then privacy-statement.htm with code=CN for
        // the zh-rCN locale, then further query parameters after the &.
        assertTrue(url, url.startsWith(activity.getString(R.string.pc_url) + "privacy-statement.htm?code=CN&"));
        SearchServiceStub.start(); // serves the legal pages unless another stand-in here already does
        // Opening the exact URL the page loaded shows that the address it built leads to a served
        // page whose body holds the statement's heading.
        try (InputStream page = new URL(url).openStream()) {
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("Privacy statement"));
        }
    }

    /** zh: agreed, About's region text links to the privacy statement page; returns that page. */
    private static PrivacyActivity openFromAbout() {
        // Consent comes first so About and the privacy page open in their agreed state.
        GuideConsent.agree();
        SettingSubActivity about = Robolectric.buildActivity(SettingSubActivity.class,
                new Intent().putExtra("fragment_tag", "about_fragment")).setup().get();
        // links[0] needs the region text to carry at least one ClickableSpan; its first link is
        // the one that starts the privacy page.
        ClickableSpan[] links = OnScreen.links(about.findViewById(R.id.about_region_text));
        Utilities.lastClickTime = 0;
        // The span is invoked directly with no view, as a tap on the linked word would call it.
        links[0].onClick(null);
        // The started intent is reused as is, so PrivacyActivity gets every extra the link put on
        // it.
        Intent next = Shadows.shadowOf(about).getNextStartedActivity();
        return Robolectric.buildActivity(PrivacyActivity.class, next).setup().get();
    }

    @Test
    @Config(qualifiers = "zh-rCN-w360dp-h780dp-xhdpi")
    public void zhPrivacyPageShowsTheWithdrawButton() {
        // Reached from About, the page must show its withdraw button on screen.
        OnScreen.assertOnScreen(openFromAbout().findViewById(R.id.privacy_confirm_button));
    }

    /**
     * The withdraw button and its dialog say that the service stops and the data is deleted; after confirming,
     * the next start (through a link) asks for consent with the first-run guide again.
     */
    @Test
    @Config(qualifiers = "zh-rCN-w360dp-h780dp-xhdpi")
    public void afterWithdrawingTheNextStartShowsTheGuide() throws Exception {
        PrivacyActivity privacy = openFromAbout();
        TextView button = privacy.findViewById(R.id.privacy_confirm_button);
        // Same label as in en-US, but the dialog text checked next differs.
        assertEquals("Disable service", button.getText().toString());
        Utilities.lastClickTime = 0;
        button.performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Unlike the en-US dialog above, this message also warns that search history and data will
        // be deleted.
        assertEquals("The online search service will no longer be available, and your search history and data will"
                + " be deleted. Disable anyway?", Shadows.shadowOf(dialog).getMessage().toString());
        assertEquals("Cancel", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        assertEquals("Disable", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // Confirming the withdrawal; the looper is idled so the consent flag is cleared before it
        // is read.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(DeviceUtil5.isPrivacyAccepted());
        // Started only for the later cold start; the finally stops it even when an assertion
        // fails.
        SearchServiceStub.start();
        try {
            Intent start = new Intent(Intent.ACTION_VIEW, Uri.parse("search://com.huawei.search/homepage"));
            MainActivity main = Robolectric.buildActivity(MainActivity.class, start).setup().get();
            ShadowLooper.idleMainLooper();
            // MainActivity hands off to HomeActivity, so the intent MainActivity started is built
            // next, and HomeActivity's own next start must be the guide because consent was
            // withdrawn.
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                    Shadows.shadowOf(main).getNextStartedActivity()).setup().get();
            ShadowLooper.idleMainLooper();
            assertEquals(HiSearchGuideActivity.class.getName(),
                    Shadows.shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        } finally {
            SearchServiceStub.stop();
        }
    }
}
