/*
 * Tests QuickCardManager's handling of quick cards, along with the equality and ordering rules of
 * the server models they use. The foot-link test makes the fast-app address resolvable and builds
 * a card whose foot holds a fast-app link followed by a web link. It then dispatches a tap event
 * through a QuickCardPresenter and expects the H5 detail page to open with the web address. Other
 * tests cover clearing saved ad data, set equality of Ability and AppLink, AppLink sorting, and
 * FileUtils' directory trimming.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.huawei.quickcard.framework.value.QuickCardValue;
import com.huawei.search.component.quickcardengine.bean.QuickCard2Data;
import com.huawei.search.model.server.Ability;
import com.huawei.search.model.server.ActionInfo;
import com.huawei.search.model.server.AppLink;
import com.huawei.search.model.server.Foot;
import com.huawei.search.model.server.QuickCard1Data;
import com.huawei.search.ui.activity.H5DetailSdkActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Job 23: a quick card's link tries the fast app first; with the engine absent the web fallback opens. Also the
 * rules its cards rest on: ability and app-link equality, app-link order, and trimming the card source folder.
 */
@RunWith(RobolectricTestRunner.class)
public class QuickCardManagerTest {
    /**
     * Builds one foot link entry; the tests pass type 2 with the fast-app address and type 3 with
     * the web address.
     */
    private static ActionInfo action(int type, String url) {
        ActionInfo info = new ActionInfo();
        info.setType(type);
        info.setUrl(url);
        return info;
    }

    @Test
    public void fastAppLinkFallsBackToWebPageWhenEngineAbsent() {
        String fastApp = "hwfastapp://com.example.fa/page";
        // a handler for the fast-app scheme is installed, but the fast-app engine reports itself absent
        ResolveInfo handler = new ResolveInfo();
        handler.activityInfo = new ActivityInfo();
        handler.activityInfo.packageName = "com.example.fastapp";
        handler.activityInfo.name = "com.example.fastapp.Launcher";
        // With a handler installed, the outcome does not rest on the fast-app link being
        // unresolvable.
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
            .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(fastApp)), handler);

        Foot foot = new Foot();
        foot.setText("More");
        // Order matters here: the fast-app entry comes first and the web entry second, and the
        // final assertion expects the second address to be opened.
        foot.setLink(Arrays.asList(action(2, fastApp), action(3, "https://example.com/fa")));
        QuickCard1Data data = new QuickCard1Data();
        data.setCardId("c1");
        data.setFoots(Collections.singletonList(foot));
        // The event names the same card id and foot text as data, "c1" and "More", so the tap
        // points at this foot.
        Map<String, Object> click = new HashMap<>();
        click.put("cardID", "c1");
        click.put("footText", "More");
        // the card script reports a tap on its foot link
        QuickCardManager.dispatchCommand(MessageEvent.of(106, new QuickCardValue(click)),
            new QuickCardPresenter(data, "card", null, 0));

        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(H5DetailSdkActivity.class.getName(), next.getComponent().getClassName());
        // The web fallback passes its address in the detail_url extra.
        assertEquals("https://example.com/fa", next.getStringExtra("detail_url"));
    }

    @Test
    public void clearedAdPositionAndTraceAreGone() {
        QuickCard2Data ad = new QuickCard2Data();
        ad.setCardId("2100");
        ad.setMessage("{\"ad_trace\":\"t1\"}");
        // Position 3 and the trace from the message JSON are saved under card id 2100 before being
        // cleared.
        QuickCardManager.saveAdPosition(ad, 3);
        QuickCardManager.saveAdTrace(ad);
        // a destroyed card clears what was saved for it
        QuickCardManager.clearAdPosition("2100");
        QuickCardManager.clearAdTrace("2100");
        // Cleared entries read back as -1 and an empty string.
        assertEquals(-1, QuickCardManager.getAdPosition("2100"));
        assertEquals("", QuickCardManager.getAdTrace("2100"));
    }

    @Test
    public void abilitiesOfOneCardAreOneInASet() {
        Ability first = new Ability();
        first.cardId = "c1";
        first.abilityName = "Weather";
        Ability second = new Ability();
        second.cardId = "c1";
        second.abilityName = "Forecast";
        // The test expects two abilities with the same cardId but different abilityName values to
        // count as equal, collapsing to one set entry.
        assertEquals(1, new HashSet<>(Arrays.asList(first, second)).size());
    }

    @Test
    public void appLinksOfOneTypeAreOneInASet() {
        AppLink first = new AppLink();
        first.appLinkType = "deeplink";
        first.appName = "Maps";
        AppLink second = new AppLink();
        second.appLinkType = "deeplink";
        second.appName = "Music";
        // Likewise, two app links of the same appLinkType but different appName values are
        // expected to be equal.
        assertEquals(1, new HashSet<>(Arrays.asList(first, second)).size());
    }

    @Test
    public void appLinkWithoutTypeSortsFirst() {
        AppLink typed = new AppLink();
        typed.appLinkType = "deeplink";
        AppLink untyped = new AppLink();
        untyped.appLinkType = null;
        List<AppLink> links = new ArrayList<>(Arrays.asList(untyped, typed));
        // Sorting uses AppLink's natural order, which must handle a null type without throwing and
        // place it before "deeplink".
        Collections.sort(links);
        assertEquals(untyped, links.get(0));
    }

    @Test
    public void trimToTheWholeRatioKeepsEveryFile() throws Exception {
        // A fresh temporary directory holds only this 3-byte file, so the trim sees a known total.
        File dir = Files.createTempDirectory("cards").toFile();
        File card = new File(dir, "card.js");
        Files.write(card.toPath(), new byte[] {1, 2, 3});
        // a ratio of 1 keeps all of the directory's bytes
        FileUtils.trimDirectoryToRatio(dir.getPath(), 1.0f);
        // The file still existing shows that nothing was deleted.
        assertTrue(card.exists());
    }
}
