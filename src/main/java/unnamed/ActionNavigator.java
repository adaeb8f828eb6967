package unnamed;

import com.huawei.search.net.bean.NewsModel;
import com.huawei.search.ui.main.home.bean.SearchParams;

/**
 * Where a tapped item leads: a search, an inner hot word, or a target link. Implementers override
 * the forms they handle; the others do nothing.
 */
public interface ActionNavigator {
    default void navigateToSearch(SearchParams searchParams) {
    }

    default void navigateToInnerHotWord(String tabKey, String query) {
    }

    default void navigate(String target, int index) {
    }

    default void navigate(String target, NewsModel model, int index, String extra) {
    }

    default void navigate(String target, String extra) {
    }
}
