/*
 * Feed view contract: show cached or refreshed lists, append items, show the empty state and
 * report load completion.
 */
package unnamed;

import com.huawei.search.net.bean.NewsModel;

import java.util.List;

/**
 * 新闻Feed流View
 */
public interface NewsListView extends BaseView {
    void showCachedNews(List<NewsModel> newsList);

    void showRefreshedNews(List<NewsModel> newsList);

    void appendNews(List<NewsModel> newsList);

    void showEmpty();

    void onLoadFinished(boolean hasMore, int state);
}
