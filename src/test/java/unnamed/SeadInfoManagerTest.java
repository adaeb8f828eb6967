/*
 * Parses app-market results with ad slots from JSON and builds their card through
 * getSearchCardInfo on a pool thread. Meanwhile the Robolectric main looper is pumped so that
 * anything posted to it can run. One case gives slot 1 no ad and expects both listed apps in the
 * card, no cached suggestion for that slot and a fully counted-down load latch. The other expects
 * the app signed as an ad, listed third for slot 2, to take the second place.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.huawei.search.model.SearchCardInfo;
import com.huawei.search.model.server.SearchResult;
import com.huawei.search.model.suggestion.Suggestion;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 22: an app-market result with an ad slot shows its apps when the ads stand-in serves no ad. */
@RunWith(RobolectricTestRunner.class)
public class SeadInfoManagerTest {
    @Test
    public void adSlotWithoutAdLeavesTheAppCard() throws Exception {
        SearchResult result = JSON.parseObject("{\"category\":4,\"packageName\":\"com.example.market\","
                + "\"appMarketInfos\":[{\"packageName\":\"com.example.one\",\"appName\":\"One\"},"
                + "{\"packageName\":\"com.example.two\",\"appName\":\"Two\"}],"
                + "\"appMarketAdInfos\":{\"adPositionList\":[{\"adPosition\":1,\"adId\":\"slot1\",\"adSource\":1}]}}",
                SearchResult.class);
        // The call fills this list as well as returning the card, and exactly one card is expected
        // in it.
        List<SearchCardInfo> cards = new ArrayList<>();
        // As SearchResultPresenter.searchRemote does, off the main thread.
        CompletableFuture<SearchCardInfo> card = CompletableFuture.supplyAsync(
                () -> SearchUtils.getSearchCardInfo(cards, result, "one", 1, 0, "sn", ""));
        // Up to 200 rounds of 50 ms, about ten seconds. Idling the main looper in each round runs
        // whatever was posted there, which a bare card.get() on this thread would leave queued.
        for (int i = 0; i < 200 && !card.isDone(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(card.get());
        assertEquals(1, cards.size());
        assertEquals(2, cards.get(0).getSuggestionList().size());
        // Slot 1 had no ad, so the ad cache holds no suggestion for it.
        assertNull(SeadInfoManager.suggestionCache.get(1));
        assertEquals(0, SeadInfoManager.getLoadLatch().getCount());
    }

    /** An ad app the server lists third, for ad slot 2, is shown second. */
    @Test
    public void adAppTakesItsSlot() throws Exception {
        SearchResult result = JSON.parseObject("{\"category\":4,\"packageName\":\"com.example.market\","
                + "\"appMarketInfos\":[{\"packageName\":\"com.example.one\",\"appName\":\"One\"},"
                + "{\"packageName\":\"com.example.two\",\"appName\":\"Two\"},"
                + "{\"packageName\":\"com.example.ad\",\"appName\":\"Ad\",\"sign\":\"HiAd\"}],"
                + "\"appMarketAdInfos\":{\"adPositionList\":[{\"adPosition\":2,\"adId\":\"slot2\",\"adSource\":1}]}}",
                SearchResult.class);
        CompletableFuture<SearchCardInfo> card = CompletableFuture.supplyAsync(
                () -> SearchUtils.getSearchCardInfo(new ArrayList<>(), result, "one", 1, 0, "sn", ""));
        // Same polling as above: at most about ten seconds, pumping the main looper each round.
        for (int i = 0; i < 200 && !card.isDone(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        List<Suggestion> apps = card.get().getSuggestionList();
        assertEquals(3, apps.size());
        // adPosition 2 maps to list index 1, ahead of "Two", although the ad app came third in
        // appMarketInfos.
        assertEquals("com.example.ad", ((AppMarketSuggestion) apps.get(1)).getAppPackageName());
    }
}
