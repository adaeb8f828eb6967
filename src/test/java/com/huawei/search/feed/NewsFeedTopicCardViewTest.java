/*
 * Exercises the home screen's news topic card and its news fragment. Three tests start the search
 * service stub, agree to the guide and build HomeActivity. Each then binds or adds a news card and
 * idles the main looper before reading the fragment's list. The other two tests work on a
 * singleton or a plain object with no activity: disliking news with no cached cards, and the feed
 * adapter's paused flag. tearDown stops the stub after every test.
 */
package com.huawei.search.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.search.GuideConsent;
import com.huawei.search.HomeActivity;
import com.huawei.search.OnScreen;
import com.huawei.search.R;
import com.huawei.search.feed.model.response.ExploreCard;
import com.huawei.search.feed.view.LoadRecyclerView;
import com.huawei.search.model.server.TopicCard;
import com.huawei.search.stub.SearchServiceStub;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import unnamed.CardList;
import unnamed.FeedAdapter;
import unnamed.HomeFragment;
import unnamed.NewsBoxFragment;
import unnamed.TopicCardManager;

/** Job 13, the pull-down news box: a news topic card on home opens its news fragment with the feed list bound. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class NewsFeedTopicCardViewTest {
    @After
    public void tearDown() {
        SearchServiceStub.stop();
    }

    @Test
    public void newsCardShowsNewsBoxWithFeedList() throws Exception {
        SearchServiceStub.start();
        GuideConsent.agree();
        // Consent comes first; then home is built, and the test idles until the topic card layout
        // is in its view tree.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup().get();
        OnScreen.idleUntil(() -> home.findViewById(R.id.news_feed_topic_card_layout) != null);
        NewsFeedTopicCardLayout layout = home.findViewById(R.id.news_feed_topic_card_layout);
        // A style "2" card with empty JSON data is bound as the news card. The looper is idled so
        // the news fragment it creates is attached before it is read.
        TopicCard card = new TopicCard();
        card.setStyle("2");
        card.setNativeCardData("{}");
        layout.bindCard(home, card);
        ShadowLooper.idleMainLooper();

        NewsBoxFragment news = layout.getNewsFeedTopicCardView().getNewsFragment();
        RecyclerView list = news.getRecyclerView();
        assertTrue(list instanceof LoadRecyclerView);
        assertNotNull(list.getAdapter());
        // Climbs from the list through its parents. Reaching null instead of the fragment's root
        // view means the list is not inside the fragment.
        View v = list;
        while (v != null && v != news.getView()) {
            v = (View) v.getParent();
        }
        assertEquals(news.getView(), v);
    }

    @Test
    public void newsListTakesItsAdapterAgain() throws Exception {
        SearchServiceStub.start();
        GuideConsent.agree();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup().get();
        OnScreen.idleUntil(() -> home.findViewById(R.id.news_feed_topic_card_layout) != null);
        NewsFeedTopicCardLayout layout = home.findViewById(R.id.news_feed_topic_card_layout);
        TopicCard card = new TopicCard();
        card.setStyle("2");
        card.setNativeCardData("{}");
        layout.bindCard(home, card);
        ShadowLooper.idleMainLooper();

        RecyclerView list = layout.getNewsFeedTopicCardView().getNewsFragment().getRecyclerView();
        RecyclerView.Adapter adapter = list.getAdapter();
        // the same adapter set a second time replaces the first wrapper
        list.setAdapter(adapter);
        // getAdapter must return the very adapter that was passed, not a wrapper around it.
        assertEquals(adapter, list.getAdapter());
    }

    @Test
    public void newsIsDislikedWithNoCachedTopicCards() {
        TopicCardManager manager = TopicCardManager.getInstance();
        manager.topicCards = null; // no cards in memory and none stored
        // Deleting with nothing cached must not throw, and the cached news must still read null.
        manager.deleteNewsFeedItem("news-1");
        assertNull(manager.queryCachedNews());
    }

    @Test
    public void feedIsPausedWhileItsScreenIsPaused() {
        FeedAdapter adapter = new FeedAdapter(null, "news");
        // onPause must set paused and onResume must clear it.
        adapter.onPause();
        assertTrue(adapter.paused);
        adapter.onResume();
        assertFalse(adapter.paused);
    }

    @Test
    public void morePageInsertsMoreCardsBeforeItsFooter() throws Exception {
        SearchServiceStub.start();
        GuideConsent.agree();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup().get();
        ShadowLooper.idleMainLooper();
        // The home fragment is found by its tag. addNewsFeedFragment with one card shows that
        // card, followed by the load-more footer.
        HomeFragment homeFragment = (HomeFragment) home.getSupportFragmentManager().findFragmentByTag("fragment_tag_home");
        CardList shown = new CardList();
        shown.setCards(new ArrayList<>(List.of(new ExploreCard())));
        homeFragment.addNewsFeedFragment(shown);
        ShadowLooper.idleMainLooper();
        NewsBoxFragment news = (NewsBoxFragment) homeFragment.findNewsFragment();
        RecyclerView list = news.getView().findViewById(R.id.pull_view);
        // The one-element array lets the anonymous observer write the start position; -1 stays if
        // no insertion is reported.
        int[] insertedAt = {-1};
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                insertedAt[0] = positionStart;
            }
        });
        // Only the start position of the insert is checked, not the count of two.
        news.onCardsUpdated(true, List.of(new ExploreCard(), new ExploreCard()), false, false, false);
        // one card shown, then the load-more footer: the new cards go in at 1, where the footer was
        assertEquals(1, insertedAt[0]);
    }
}
