/*
 * Callback that receives the NewsModel of a selected news item.
 */
package unnamed;

import com.huawei.search.net.bean.NewsModel;

public interface NewsItemListener {
    void onNewsSelected(NewsModel newsModel);
}
