package unnamed;

import com.huawei.search.model.server.QueryInfoBean;

/**
 * A fragment showing results that can tell which query it shows.
 */
public interface SearchCallback2 {
    QueryInfoBean getQueryInfo();
}
