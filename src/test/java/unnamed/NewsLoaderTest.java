/*
 * Runs NewsLoader.getNewsRecommendList against the stubbed search service with three styles, the
 * middle one carrying an ad slot id, and checks that the callback receives the news with no
 * HiAdModel in it. The test polls until either success or failure is reported.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.huawei.search.GuideConsent;
import com.huawei.search.net.bean.NewsModel;
import com.huawei.search.news.model.NewsDetailStyle;
import com.huawei.search.shortvideo.model.HiAdModel;
import com.huawei.search.stub.SearchServiceStub;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Job 22: a feed with an ad slot asks the ads SDK (which serves none) and shows its news without the ad. */
@RunWith(RobolectricTestRunner.class)
public class NewsLoaderTest {
    @After
    public void tearDown() {
        // Stops the stub started by the test, so the next test starts without it.
        SearchServiceStub.stop();
    }

    private static NewsDetailStyle style(String adId) {
        NewsDetailStyle s = new NewsDetailStyle();
        s.setAdId(adId);
        return s;
    }

    @Test
    public void adSlotWithoutAnAdLeavesTheNews() throws Exception {
        SearchServiceStub.start();
        GuideConsent.agree();
        NewsLoader loader = new NewsLoader();
        List<Object> shown = new ArrayList<>();
        // A one-element array lets the anonymous callback set the flag, because a captured local
        // must be effectively final.
        boolean[] failed = new boolean[1];
        loader.getNewsRecommendList(Arrays.asList(style(""), style("slot1"), style("")), "n9", "cp", false,
                new NewsLoader.ComposeCallback() {
                    public void onSuccess(Object list) {
                        // Clearing before adding keeps only the latest delivered list if onSuccess
                        // runs more than once.
                        shown.clear();
                        shown.addAll((List<?>) list);
                    }

                    public void onFailure() {
                        failed[0] = true;
                    }
                }, null);
        NewsFragmentTest.await(() -> !shown.isEmpty() || failed[0]);
        assertFalse(failed[0]);
        assertEquals(2, shown.size());
        assertEquals("Sunny weekend ahead", ((NewsModel) shown.get(0)).getNewsTitle());
        assertFalse(shown.get(1) instanceof HiAdModel);
    }
}
