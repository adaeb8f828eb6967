/*
 * Exercises the first-run consent guide under several locales. Agreeing stores consent and
 * preference values, while disagreeing finishes the guide with a negative result and stores
 * nothing. Each locale's titles, buttons and in-text links must be on screen and open the expected
 * pages. Two recursive helpers walk the view tree: one finds a clickable span by its covered text
 * and clicks it, the other fails on any shown text view with empty text. Shared preferences and
 * the click timestamp are process state that the tests read or reset directly.
 */
package com.huawei.search.ui.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.huawei.search.GuideConsent;
import com.huawei.search.OnScreen;
import com.huawei.search.R;
import com.huawei.search.stub.SearchServiceStub;
import com.huawei.search.ui.activity.PrivacyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import unnamed.DeviceUtil5;
import unnamed.Utilities;

/** First-run consent: the guide stores the agreement only when the user agrees. */
@RunWith(RobolectricTestRunner.class)
public class HiSearchGuideActivityTest {
    /**
     * Opens a named private preferences file of the test application, so assertions read exactly
     * what the code under test wrote there.
     */
    private static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    @Test
    public void agreeStoresConsent() {
        // Starts from no consent. Agreeing must flip the consent flag, write a non-empty
        // identifier into the first file and set the history flag in the second.
        assertFalse(DeviceUtil5.hasAgreedPrivacy());
        GuideConsent.agree();
        assertTrue(DeviceUtil5.hasAgreedPrivacy());
        assertFalse(prefs("com.huawei.search").getString("uuid_hisearch", "").isEmpty());
        assertTrue(prefs("Search_Preference").getBoolean("history_odmf_load", false));
    }

    /**
     * Under zh the guide keeps its layout's titles: the welcome, the app name and the privacy title; its Terms of
     * Use link (whose span names no region there) opens the terms page.
     */
    @Test
    @Config(qualifiers = "zh-rCN-w360dp-h780dp-xhdpi")
    public void zhGuideShowsTitles() {
        HiSearchGuideActivity guide = Robolectric.buildActivity(HiSearchGuideActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // ids and texts are parallel arrays, so index i pairs a view with the string it must show.
        // Both must keep the same length and order; here index 0 pairs the app-name view with the
        // app name.
        int[] ids = {R.id.welcome_server_text, R.id.intro_service_title, R.id.guide_personalized_service_title};
        int[] texts = {R.string.app_name, R.string.welcome_to, R.string.policy_statement};
        for (int i = 0; i < ids.length; i++) {
            TextView title = guide.findViewById(ids[i]);
            OnScreen.assertOnScreen(title);
            assertEquals(guide.getString(texts[i]), title.getText().toString());
        }
        // getLocationInWindow fills [x, y], so comparing index 1 checks vertical order: the
        // welcome must sit above the app name.
        int[] welcome = new int[2];
        int[] name = new int[2];
        guide.findViewById(R.id.intro_service_title).getLocationInWindow(welcome);
        guide.findViewById(R.id.welcome_server_text).getLocationInWindow(name);
        assertTrue("the welcome reads before the app name", welcome[1] < name[1]);
        // clickLink searches the whole decor view, so the link may live in any shown text view of
        // the window.
        assertTrue(clickLink(guide.getWindow().getDecorView(), "Terms of Use"));
        Intent next = Shadows.shadowOf(guide).getNextStartedActivity();
        assertEquals(PrivacyActivity.class.getName(), next.getComponent().getClassName());
        // The default of -1 makes a missing extra fail, so the intent must carry user type 0
        // explicitly.
        assertEquals(0, next.getIntExtra("user_type", -1));
    }

    /** The guide's buttons say what they do: agree or disagree. */
    @Test
    @Config(qualifiers = "en-rUS-w360dp-h780dp-xhdpi")
    public void guideButtonsReadAgreeAndDisagree() {
        HiSearchGuideActivity guide = Robolectric.buildActivity(HiSearchGuideActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        TextView agree = guide.findViewById(R.id.agree_privacy_button);
        TextView disagree = guide.findViewById(R.id.disagree_privacy_button);
        OnScreen.assertOnScreen(agree);
        OnScreen.assertOnScreen(disagree);
        assertEquals("Agree", agree.getText().toString());
        assertEquals("Disagree", disagree.getText().toString());
    }

    /** The en guide shows its consent text with links to the privacy page, its check box, and no empty rows. */
    @Test
    @Config(qualifiers = "en-rUS-w360dp-h780dp-xhdpi")
    public void enGuideShowsConsentWithItsLinks() {
        HiSearchGuideActivity guide = Robolectric.buildActivity(HiSearchGuideActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // Utilities.lastClickTime is zeroed before each click, as clickLink also does, so the
        // previous click's time cannot affect the next one.
        ClickableSpan[] links = OnScreen.links(guide.findViewById(R.id.disclaimer_text_2));
        assertEquals(2, links.length); // the Privacy Statement and the Terms of Use
        for (ClickableSpan link : links) {
            Utilities.lastClickTime = 0;
            link.onClick(null);
            assertEquals(PrivacyActivity.class.getName(),
                    Shadows.shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        }
        CheckBox box = guide.findViewById(R.id.experience4improve);
        OnScreen.assertOnScreen(box);
        assertNotNull(box.getButtonDrawable());
        // The check box's parent is scanned, so every shown text view on that page must carry
        // text.
        ViewGroup page = (ViewGroup) box.getParent();
        assertNoEmptyTextShown(page);
    }

    /** The EU guide's "Privacy policy" link opens the privacy statement of the legal pages, not a web search. */
    @Test
    @Config(qualifiers = "de-rDE-w360dp-h780dp-xhdpi")
    public void euPrivacyPolicyLinkOpensTheStatement() throws Exception {
        HiSearchGuideActivity guide = Robolectric.buildActivity(HiSearchGuideActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // This link's start is read from the application's shadow, not the activity's, because
        // that is where the started intent is recorded here.
        assertTrue(clickLink(guide.getWindow().getDecorView(), "Privacy policy"));
        Intent page = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        String url = page.getDataString();
        // The URL must begin with the configured base, the statement page and the DE code, and
        // continue with further parameters after the '&'; the URL itself is the failure message.
        assertTrue(url, url.startsWith(guide.getString(R.string.pc_url) + "privacy-statement.htm?code=DE&"));
        SearchServiceStub.start(); // serves the legal pages unless another stand-in here already does
        // Stopping the stub in finally keeps a failed read from leaving it running for later
        // tests.
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("Privacy statement"));
        } finally {
            SearchServiceStub.stop();
        }
    }

    /**
     * Depth-first: children are searched before the view itself, and the first span whose covered
     * text equals word exactly is clicked. Returns false if no shown text view in the tree has
     * such a span. Hidden text views are skipped, so a link inside a gone view is never clicked.
     */
    private static boolean clickLink(View view, String word) {
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (clickLink(((ViewGroup) view).getChildAt(i), word)) {
                return true;
            }
        }
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText() instanceof Spanned) {
            Spanned text = (Spanned) ((TextView) view).getText();
            for (ClickableSpan link : text.getSpans(0, text.length(), ClickableSpan.class)) {
                if (word.contentEquals(text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)))) {
                    // Resets the click timestamp so consecutive clicks across helper calls are
                    // each handled.
                    Utilities.lastClickTime = 0;
                    link.onClick(view);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Recursion descends into every child whatever the parent's visibility, but isShown on each
     * text view excludes those under hidden ancestors.
     */
    private static void assertNoEmptyTextShown(View view) {
        if (view instanceof TextView && view.isShown()) {
            assertFalse(view + " shows no text", ((TextView) view).getText().toString().isEmpty());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            assertNoEmptyTextShown(((ViewGroup) view).getChildAt(i));
        }
    }

    @Test
    public void cancelStoresNothing() {
        // A one-element array lets the anonymous receiver set a flag that the test method reads
        // after the click.
        boolean[] cancelled = new boolean[1];
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                cancelled[0] = true;
            }
        }, new IntentFilter("cancel request and finish H5"));
        HiSearchGuideActivity guide = Robolectric.buildActivity(HiSearchGuideActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        OnScreen.assertOnScreen(guide.findViewById(R.id.disagree_privacy_button));
        guide.findViewById(R.id.disagree_privacy_button).performClick();
        // Idling after the click delivers the local broadcast, which the manager dispatches
        // through the main looper, before the checks.
        ShadowLooper.idleMainLooper();
        assertTrue(guide.isFinishing());
        assertTrue(cancelled[0]);
        // The default of true makes a missing extra fail, so the result must carry an explicit
        // false.
        assertFalse(Shadows.shadowOf(guide).getResultIntent().getBooleanExtra("intent_key_protocol_is_agree", true));
        assertFalse(DeviceUtil5.hasAgreedPrivacy());
        // contains is used rather than getBoolean, so even a stored false value fails the check.
        assertFalse(prefs("Search_Preference").contains("history_odmf_load"));
    }
}
