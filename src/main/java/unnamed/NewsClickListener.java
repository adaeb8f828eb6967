package unnamed;

import com.huawei.search.net.bean.NewsModel;

/**
 * What a news list reports to its page: item and ad clicks, dislikes (and complaints), exposure and
 * data changes. All but onNewsClick do nothing unless overridden.
 */
public interface NewsClickListener {
    void onNewsClick(NewsModel newsModel, int position);

    default void onAdClicked(NewsModel newsModel, int position) {
    }

    default void onDislike(String cardId, NewsModel newsModel, int position, String tabKey) {
    }

    default void onNewsReset() {
    }

    default void onDataChanged() {
    }

    default void onExposed() {
    }
}
