package unnamed;

import com.huawei.search.net.bean.NewsModel;
import com.huawei.search.ui.main.home.bean.SearchParams;

/**
 * Only route must be implemented; the other entry points default to doing nothing.
 */
public interface ClickRouter {

    void route(String rType, String query);

    default void navigate(SearchParams searchParams) {

    }

    default void openTab(String tab, int position) {

    }

    default void openNews(String newsId, NewsModel newsModel, int position, String newsTitle) {

    }

}
