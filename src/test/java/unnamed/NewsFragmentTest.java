package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.huawei.hms.network.httpclient.Response;
import com.huawei.search.GuideConsent;
import com.huawei.search.HomeActivity;
import com.huawei.search.R;
import com.huawei.search.model.server.docword.DocWord;
import com.huawei.search.model.server.docword.DocWordResult;
import com.huawei.search.stub.SearchServiceStub;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.function.BooleanSupplier;

/** Job 13: the news feed loads its cards from the server and shows them; pulling for more appends more. */
@RunWith(RobolectricTestRunner.class)
public class NewsFragmentTest {
    @After
    public void tearDown() {
        SearchServiceStub.stop();
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void refreshShowsServerCardsAndLoadMoreAsksForTheNext() throws Exception {
        SearchServiceStub.start();
        GuideConsent.agree();
        // Resumed but not shown: outside the dock, BaseTabFragment.adjustPlaceHolderHeight relays out on
        // every layout pass (the dock container is absent), which a window would turn into endless frames.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).create().start().resume().get();
        NewsFragment fragment = NewsFragment.newInstance("{\"flowid\":\"1815\",\"templateid\":[\"3\"]}", "news", 600);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // the pull-down list's own listener: pull to refresh, then pull up for more
        fragment.refreshLoadMoreListener.onRefresh();
        await(() -> fragment.newsAdapter.getItemCount() > 0);
        assertEquals(3, fragment.newsAdapter.newsList.size());
        assertEquals("Sunny weekend ahead", fragment.newsAdapter.newsList.get(0).getNewsTitle());
        int asked = fragment.presenter.refreshTimes;
        fragment.refreshLoadMoreListener.onLoadMore();
        await(() -> fragment.presenter.refreshTimes > asked);
        // the server has no cards after the three: the list keeps them, none twice
        assertEquals(3, fragment.newsAdapter.newsList.size());
    }

    @Test
    public void aChannelWithoutIntervalDoesNotRefreshOnEveryReturn() throws Exception {
        SearchServiceStub.start();
        GuideConsent.agree();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).create().start().resume().get();
        // a channel config without an interval: the channels page passes 0 * 1000
        NewsFragment fragment = NewsFragment.newInstance("{\"flowid\":\"1815\",\"templateid\":[\"3\"]}", "news", 0);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        fragment.refreshLoadMoreListener.onRefresh();
        await(() -> fragment.presenter.getLastRefreshTime() > 0);
        int asked = fragment.presenter.refreshTimes;
        // laid out, the list has its pull-to-refresh header, which a stale return pulls
        fragment.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        fragment.recyclerView.layout(0, 0, 1080, 1920);
        Thread.sleep(1000);
        // back on the tab a second later: the default ten minutes have not passed
        host.getSupportFragmentManager().beginTransaction().hide(fragment).commitNow();
        host.getSupportFragmentManager().beginTransaction().show(fragment).commitNow();
        await(() -> fragment.presenter.refreshTimes > asked);
        assertEquals(asked, fragment.presenter.refreshTimes);
    }

    @Test
    public void channelPagesShowInTheDockChannelsPager() throws Exception {
        SearchServiceStub.start();
        GuideConsent.agree();
        // the first start fetches the dock's channel config
        Robolectric.buildActivity(HomeActivity.class, new Intent()).setup().pause().stop().destroy();
        await(() -> !ConfigRepository.loadChannelConfigMap().isEmpty());
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TabChannelFragment channels = TabChannelFragment.newInstance("dockerButtonSearch", null);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, channels).commitNow();
        await(() -> !channels.getChildFragmentManager().getFragments().isEmpty());
        Fragment page = channels.getChildFragmentManager().getFragments().get(0);
        ViewPager pager = (ViewPager) page.getView().getParent();
        assertNotNull(pager.getAdapter());
        Rect shown = new Rect();
        assertTrue(page.getView().isShown() && page.getView().getGlobalVisibleRect(shown));
        assertFalse(shown.isEmpty());
        assertTrue(shown.bottom <= host.getWindow().getDecorView().getHeight());
    }

    /** Job 13: a placeholder first put in a parent already on screen still fits its height on layout. */
    @Test
    public void placeHolderPutInAShownParentFitsOnLayout() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).create().start().resume().get();
        NewsFragment fragment = NewsFragment.newInstance("{\"flowid\":\"1815\",\"templateid\":[\"3\"]}", "news", 600);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        FrameLayout shown = new FrameLayout(host);
        host.getWindowManager().addView(shown, new WindowManager.LayoutParams());
        ShadowLooper.idleMainLooper();
        fragment.placeHolderView = null;
        fragment.attachPlaceHolder(shown, R.string.loading);
        shown.getViewTreeObserver().dispatchOnGlobalLayout();
        assertNotEquals(ViewGroup.LayoutParams.MATCH_PARENT, fragment.getPlaceHolderView().getLayoutParams().height);
    }

    /** Job 13: the related searches fetched for a headline's page are found when the feed asks for them by its address. */
    @Test
    public void relatedSearchesOfAnOpenedHeadlineAreFound() throws Throwable {
        String url = "https://news.example/a";
        String channel = SearchChannel.SEARCH_CHANNEL_HEADLINES.getChannelKey();
        DocWord word = new DocWord();
        word.setQuery("cats");
        DocWordResult result = new DocWordResult();
        result.setUrl(url);
        result.setResult(List.of(word));
        DocWordProvider provider = ServiceRegistry.getTimerModule();
        provider.createResponseMapper(channel, List.of(DocWordType.RELATED_SEARCH))
                .apply(new Response.Builder<DocWordResult>().code(200).body(result).build());
        assertEquals("cats", provider.getRelatedRecommendCard(url, channel).getWords().get(0).getQuery());
    }
}
