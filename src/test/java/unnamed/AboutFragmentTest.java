/*
 * Opens the settings sub-activity on its about fragment and checks where its privacy and licence
 * rows lead, with and without recorded consent. Started intents are read from the activity's
 * shadow. The licence intent is then used to build the licence activity, whose web view, the first
 * child of the content frame, must load a bundled asset page.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.webkit.WebView;

import com.huawei.openalliance.ad.R;
import com.huawei.search.GuideConsent;
import com.huawei.search.ui.activity.HwHiSearchLicenseActivity;
import com.huawei.search.ui.activity.PrivacyActivity;
import com.huawei.search.ui.activity.SettingSubActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** About: the privacy row opens the privacy page once agreed, the licence is readable before that. */
@RunWith(RobolectricTestRunner.class)
public class AboutFragmentTest {
    /**
     * The fragment_tag extra chooses the fragment the sub-activity shows.
     */
    private SettingSubActivity open() {
        Intent intent = new Intent().putExtra("fragment_tag", "about_fragment");
        return Robolectric.buildActivity(SettingSubActivity.class, intent).setup().get();
    }

    /**
     * Runs with a zh-CN locale after consent is recorded.
     */
    @Test
    @Config(qualifiers = "zh-rCN")
    public void privacyRowAndLicense() {
        GuideConsent.agree();
        SettingSubActivity activity = open();
        ShadowActivity shadow = Shadows.shadowOf(activity);
        activity.findViewById(R.id.key_privacy_policy).performClick();
        Intent next = shadow.getNextStartedActivity();
        assertEquals(PrivacyActivity.class.getName(), next.getComponent().getClassName());
        // The privacy intent must carry user_type 3; the default of 0 makes a missing extra fail
        // the check.
        assertEquals(3, next.getIntExtra("user_type", 0));
        activity.findViewById(R.id.about_license).performClick();
        next = shadow.getNextStartedActivity();
        assertEquals(HwHiSearchLicenseActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.hasExtra("region_country"));
        HwHiSearchLicenseActivity license = Robolectric.buildActivity(HwHiSearchLicenseActivity.class, next).setup().get();
        WebView web = (WebView) ((android.view.ViewGroup) license.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(Shadows.shadowOf(web).getLastLoadedUrl().startsWith("file:///android_asset/SearchNotice"));
    }

    /**
     * No consent is recorded in this test.
     */
    @Test
    public void beforeConsentOnlyTheLicenseOpens() {
        SettingSubActivity activity = open();
        activity.findViewById(R.id.key_privacy_policy).performClick();
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        // next is null if the click started nothing; the ternary turns that into null, which also
        // passes.
        assertNotEquals(PrivacyActivity.class.getName(), next == null ? null : next.getComponent().getClassName());
        activity.findViewById(R.id.about_license).performClick();
        next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(HwHiSearchLicenseActivity.class.getName(), next.getComponent().getClassName());
    }
}
