package unnamed;

import com.huawei.search.feed.model.response.ExploreCard;
import com.huawei.search.feed.model.response.ExploreNews;

import java.util.List;

/** Turns a news-feed reply into cards (off the main thread) and takes the cards once loaded (on it). */
public interface NewsConverter {
    List<ExploreCard> convert(ExploreNews exploreNews);

    void onNewsLoaded(List<ExploreCard> cards);
}
