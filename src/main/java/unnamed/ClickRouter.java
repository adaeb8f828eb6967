package unnamed;

import com.huawei.search.net.bean.NewsModel;
import com.huawei.search.ui.main.home.bean.SearchParams;

/**
 * Only route must be implemented; the other entry points default to doing nothing. As an
 * ActionNavigator its navigate forms lead to route, openTab and openNews.
 */
public interface ClickRouter extends ActionNavigator {

    void route(String rType, String query);

    default void navigate(SearchParams searchParams) {

    }

    default void openTab(String tab, int position) {

    }

    default void openNews(String newsId, NewsModel newsModel, int position, String newsTitle) {

    }

    @Override
    default void navigate(String target, int index) {
        openTab(target, index);
    }

    @Override
    default void navigate(String target, NewsModel model, int index, String extra) {
        openNews(target, model, index, extra);
    }

    @Override
    default void navigate(String target, String extra) {
        route(target, extra);
    }
}
