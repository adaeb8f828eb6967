package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.huawei.search.GuideConsent;
import com.huawei.search.net.bean.NewsModel;
import com.huawei.search.news.complaint.ComplaintActivity;
import com.huawei.search.stub.SearchServiceStub;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/** Job 14: disliking a card of the news feed removes it and sends the dislike of that card to the server; a refresh leaves it out. */
@RunWith(RobolectricTestRunner.class)
public class NewsViewHolderTest {
    @After
    public void tearDown() {
        SearchServiceStub.stop();
    }

    @Test
    public void dislikeFromTheFeedCardReachesTheServerAndARefreshLeavesItOut() throws Exception {
        SearchServiceStub.start();
        GuideConsent.agree();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).create().start().resume().get();
        NewsFragment fragment = NewsFragment.newInstance("{\"flowid\":\"1815\",\"templateid\":[\"3\"]}", "news", 600);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        fragment.refreshLoadMoreListener.onRefresh();
        NewsFragmentTest.await(() -> fragment.newsAdapter.getItemCount() > 0);
        // the page is not shown (see NewsFragmentTest), so the list is laid out by hand
        fragment.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        fragment.recyclerView.layout(0, 0, 1080, 2400);
        // row 0 is the pull-to-refresh header
        NewsViewHolder card = (NewsViewHolder) fragment.recyclerView.findViewHolderForLayoutPosition(1);
        assertEquals("n1", card.newsModel.getNewsId());
        card.closeView.performClick();
        Intent next = Shadows.shadowOf(host).getNextStartedActivity();
        ComplaintActivity page = Robolectric.buildActivity(ComplaintActivity.class, next).setup().get();
        NewsFragmentTest.await(() -> page.activeComplaintView != null);
        int asked = fragment.presenter.refreshTimes;
        page.activeComplaintView.disinterestButton.performClick();
        NewsFragmentTest.await(() -> SearchServiceStub.feedback().contains("4:n1"));
        assertTrue(SearchServiceStub.feedback().toString(), SearchServiceStub.feedback().contains("4:n1"));
        // the short list asks for the next cards; the server has none after the three, so n1 stays away
        NewsFragmentTest.await(() -> fragment.presenter.refreshTimes > asked);
        assertEquals("[n2, n3]", fragment.newsAdapter.newsList.stream().map(NewsModel::getNewsId)
            .collect(Collectors.toList()).toString());
        // a pull-down refresh asks for the first page again: the server leaves the disliked card out
        int refreshed = fragment.presenter.refreshTimes;
        fragment.refreshLoadMoreListener.onRefresh();
        NewsFragmentTest.await(() -> fragment.presenter.refreshTimes > refreshed);
        assertEquals("[n2, n3]", fragment.newsAdapter.newsList.stream().map(NewsModel::getNewsId)
            .collect(Collectors.toList()).toString());
    }

    @Test
    public void dislikingTheLastCardOfTheWhiteFeedRemovesIt() {
        WhiteRecommendAdapter adapter = new WhiteRecommendAdapter();
        List<NewsModel> news = new ArrayList<>();
        for (String id : new String[] {"n1", "n2", "n3"}) {
            NewsModel model = new NewsModel();
            model.setNewsId(id);
            news.add(model);
        }
        adapter.appendNews(news);
        // rows 0 and 1 are fixed, so the last card n3 is row 4
        adapter.dislikeNews("k", 4);
        assertEquals("[n1, n2]", adapter.newsList.stream().map(NewsModel::getNewsId)
            .collect(Collectors.toList()).toString());
    }
}
