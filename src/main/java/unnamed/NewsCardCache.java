package unnamed;

import com.huawei.search.feed.model.response.ExploreCard;
import com.huawei.search.shortvideo.utils.GsonUtil;

import java.util.List;

/** The last news cards of each channel, kept in shared preferences as ExploreCardList JSON. */
public class NewsCardCache {
    private static final String SP_NAME = "news_card_cache";

    public static List<ExploreCard> loadCards(String channelId) {
        String json = SharedPrefsUtil.getString(SP_NAME, channelId, "");
        return GsonUtil.fromJsonWithClass(json, ExploreCardList.class).map(ExploreCardList::getCards).orElse(null);
    }

    public static void saveCards(String channelId, String cardsJson) {
        SharedPrefsUtil.putString(SP_NAME, channelId, cardsJson);
    }
}
