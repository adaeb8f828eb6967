package unnamed;

import com.huawei.search.net.bean.NewsModel;

import java.util.List;

/**
 * View for a news list: showNews sets data with a total count, appendNews adds more.
 */
public interface NewsListView2 extends BaseView {

    /**
     * 显示部分数据
     *
     * @param list 展示的数据
     * @param totalCount 总数
     */
    void showNews(List<NewsModel> list, int totalCount);

    /**
     * 显示错误页
     */
    void showError(int errorCode);

    /**
     * 加载更多的数据
     *
     * @param list 更多数据
     */
    void appendNews(List<NewsModel> list);

    /**
     * 空页面
     */
    void showEmptyView();
}
