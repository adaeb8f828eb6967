/*
 * View callbacks for a news list, with separate error and success notifications for the initial
 * load, a refresh and appending more items.
 */
package unnamed;

import com.huawei.search.net.bean.NewsModel;

import java.util.List;

public interface NewsListView3 extends BaseView {
    void onError(Throwable e);

    void onRefreshError(Throwable e);

    void onLoadError(Throwable e);

    void onNewsLoaded(List<NewsModel> news);

    void onNewsRefreshed(List<NewsModel> news);

    void onNewsAppended(List<NewsModel> news);
}
