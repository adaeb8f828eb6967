/*
 * Drives bundled dictionaries and pages through the classes that read them. The query-correction
 * and entity dictionaries are tested after the suggester reports initialized. The app-sort, pinyin
 * and contact rules are tested after their init calls. The agreement, consent and licence pages
 * are tested through their activities' web views. assetAt turns an asset URL back into an asset
 * path and returns the bytes available from it, so a positive value means the page names an
 * existing, non-empty asset.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.webkit.WebView;

import com.huawei.search.application.HwSearchApp;
import com.huawei.search.model.ShortcutInfo;
import com.huawei.search.model.suggestion.AppSuggestionData;
import com.huawei.search.model.suggestion.Suggestion;
import com.huawei.search.searching.appsearcher.LocalAppSearcher;
import com.huawei.search.ui.activity.AdvertisingConsentActivity;
import com.huawei.search.ui.activity.HisearchChinaAgreementActivity;
import com.huawei.search.ui.activity.HwHiSearchLicenseActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/** The bundled assets that no job test reads parse in the classes that read them, on the program's own calls. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "b+zh+Hans+CN")
public class BundledAssetsTest {
    /** The app start loads the query-understanding dictionaries; gallery search runs the entity parsers. */
    @Test
    public void queryAndEntityDictionariesLoadAtStart() {
        // Polls up to 200 times in 50 ms steps for the suggester to report initialized; the checks
        // below run even if it never does.
        for (int i = 0; i < 200 && !SuggesterFacade.isInitialized(); i++) {
            SystemClock.sleep(50);
        }
        List<String> intents = new ArrayList<>();
        // Collects the text of each correction for the query, with a single candidate list of "x".
        for (IntentCorrection c : IntentCorrector.getInstance().correct("给联系人发短信打电话", Collections.singletonList("x"))) {
            intents.add(c.getText());
        }
        // Compared as sets, so neither order nor duplicates matter.
        assertEquals(new HashSet<>(Arrays.asList("电话", "短信", "联系人")), new HashSet<>(intents));
        List<ParsedEntity> app = FilterManager.getInstance().search("设定");
        // The first entity for "设定" must have "设置" as its standard form.
        assertEquals("设置", app.get(0).getStandard());
        assertEquals("日期", FilterManager.getInstance().search("春节").get(0).getType());
        // A list comparison, so segment order matters: "打联系人短信" must split into "打", "联系人", "短信".
        assertEquals(Arrays.asList("打", "联系人", "短信"), DictionarySegmenter.getInstance().segment("打联系人短信"));
    }

    /** The home start's deferred work loads the app-sort rules and the category dictionaries. */
    @Test
    public void homeStartRulesApply() {
        // Both rule sets are loaded before use, as the home start's deferred work would do.
        AppSortManager.getInstance().initAll();
        AllCategoryDataUtil.initDict();
        AppSuggestionData other = new AppSuggestionData(null);
        other.setPackageName("com.example.calc");
        AppSuggestionData white = new AppSuggestionData(null);
        white.setPackageName("com.android.settings");
        // The input list is [calc, settings]; the white-listed settings package must come first in
        // the result.
        List<Suggestion> apps = AppSortManager.getInstance().moveWhiteListedToFront(new ArrayList<>(Arrays.asList(other, white)));
        assertEquals(white, apps.get(0));
        ShortcutInfo wall = new ShortcutInfo();
        wall.setPackageName("com.example.wall");
        wall.setShortcutId("1");
        wall.setLabelName("长城");
        wall.setTitle("长城");
        LocalAppSearcher.getInstance().setTitleRelated(wall);
        // setTitleRelated fills the pinyin title, so "长城" must read "chang cheng".
        assertEquals("chang cheng", wall.getPinyinTitile());
        // a one-character query keeps its contact rows only when the contact dictionary holds it
        assertTrue(AllCategoryDataUtil.shouldFilterContact("王"));
        assertFalse(AllCategoryDataUtil.shouldFilterContact("猫"));
    }

    /** The agreement, consent and notice pages show the bundled HTML. */
    @Test
    public void pagesShowBundledHtml() throws IOException {
        // With user_type 3 the agreement page's loaded data must contain "Personal information";
        // without the extra it must contain "Agreement".
        Intent personal = new Intent(HwSearchApp.getInstance(), HisearchChinaAgreementActivity.class).putExtra("user_type", 3);
        HisearchChinaAgreementActivity page = Robolectric.buildActivity(HisearchChinaAgreementActivity.class, personal).setup().get();
        assertTrue(Shadows.shadowOf(page.agreementView).getLastLoadDataWithBaseURL().data.contains("Personal information"));
        page = Robolectric.buildActivity(HisearchChinaAgreementActivity.class).setup().get();
        assertTrue(Shadows.shadowOf(page.agreementView).getLastLoadDataWithBaseURL().data.contains("Agreement"));
        AdvertisingConsentActivity consent = Robolectric.buildActivity(AdvertisingConsentActivity.class).setup().get();
        assertTrue(assetAt(Shadows.shadowOf(consent.privacyView).getLastLoadedUrl()) > 0);
        // The licence page is checked for both a CN and a DE region; each must load an existing
        // asset.
        for (String region : new String[] {"CN", "DE"}) {
            Intent intent = new Intent(HwSearchApp.getInstance(), HwHiSearchLicenseActivity.class).putExtra("region_country", region);
            HwHiSearchLicenseActivity license = Robolectric.buildActivity(HwHiSearchLicenseActivity.class, intent).setup().get();
            WebView web = (WebView) ((android.view.ViewGroup) license.findViewById(android.R.id.content)).getChildAt(0);
            assertTrue(assetAt(Shadows.shadowOf(web).getLastLoadedUrl()) > 0);
        }
    }

    private static int assetAt(String url) throws IOException {
        try (InputStream in = HwSearchApp.getInstance().getAssets().open(url.substring("file:///android_asset/".length()))) {
            return in.available();
        }
    }
}
