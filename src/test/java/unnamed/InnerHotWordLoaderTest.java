/*
 * Starts HomeActivity in zh-rCN against SearchServiceStub and waits until the hot-word view in the
 * search bar shows the first served word. It then checks the six words HotWordDao kept, the hint
 * HintDao returns for a null query, and that both the search box and the word are on screen. The
 * second test builds a SearchBarView straight from the application context, with no activity, and
 * checks that an empty hot-word list leaves the word view without a parent.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.TextView;

import com.huawei.search.GuideConsent;
import com.huawei.search.OnScreen;
import com.huawei.search.HomeActivity;
import com.huawei.search.R;
import com.huawei.search.model.server.HotWordEx;
import com.huawei.search.stub.SearchServiceStub;
import com.huawei.search.ui.main.view.SearchBarView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;
import java.util.stream.Collectors;

/**
 * Job 12: once home shows, its recommend tab loads the search bar's hot words from the server; they
 * and the default hint (the first word) are kept for the bar, which shows it as its hint.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class InnerHotWordLoaderTest {
    @Before
    public void setUp() throws Exception {
        SearchServiceStub.start();
    }

    @After
    public void tearDown() {
        SearchServiceStub.stop();
    }

    @Test
    public void homeLoadsSearchBarHotWordsFromServer() throws Exception {
        GuideConsent.agree();
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup().get();
        SearchBarView bar = ((HomeFragment) activity.currentFragment).searchBar;
        // Reads the text the rolling hot-word view currently shows, or null while the bar has no
        // hot-word view yet.
        Supplier<String> hint = () -> bar.hotWordView == null ? null
            : ((TextView) bar.hotWordView.getCurrentView().findViewById(R.id.tv_hot_word)).getText().toString();
        // Polls for up to 10 seconds of real time, sleeping 50 ms and idling the main looper on
        // each pass so both the stub's answer and the posted UI work can finish.
        for (long end = System.currentTimeMillis() + 10000; !"weather today".equals(hint.get())
            && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        List<String> words = HotWordDao.getInnerHotWords().stream().map(HotWordEx::getName).collect(Collectors.toList());
        assertEquals(List.of("weather today", "football scores", "train tickets", "new phones", "recipes",
            "movie times"), words);
        // With no query, HintDao returns the default hint, which is the first kept word.
        assertEquals("weather today", HintDao.getHintByQuery(null, null));
        assertEquals("weather today", hint.get());
        // the user sees the search box and the word in it
        OnScreen.assertOnScreen(bar.getSearchEdit());
        OnScreen.assertOnScreen(bar.hotWordView.getCurrentView().findViewById(R.id.tv_hot_word));
    }

    @Test
    public void emptyHotWordsBeforeTheBarIsInflatedLeaveTheWordViewOut() {
        SearchBarView bar = new SearchBarView(RuntimeEnvironment.getApplication());
        bar.setHintWord(HotWordItem2.create(1, "weather today"));
        bar.setHotWordList(Collections.emptyList());
        // With a hint set but an empty list, hotWordView exists but was never attached to the bar.
        assertNull(bar.hotWordView.getParent());
    }
}
