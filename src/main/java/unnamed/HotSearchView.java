package unnamed;

import com.google.android.material.tabs.TabLayout;
import com.huawei.search.model.server.HotSearchTab;

import java.util.List;

/**
 * 热点视图层
 */
public interface HotSearchView extends BaseCallback {

    /**
     * 处理热点
     *
     * @param tab      TAB
     * @param isSelect 是否选中
     */
    void selectTab(TabLayout.Tab tab, boolean isSelect);

    /**
     * 显示标签页
     *
     * @param tabs        标签页信息
     * @param startIndex index
     */
    void showTabs(List<HotSearchTab> tabs, int startIndex);

    /**
     * 显示热点
     *
     * @param isShow   是否显示
     * @param tab      TAB
     * @param position 位置
     */
    void showHotSearchItem(boolean isShow, HotSearchTab tab, int position);

    /**
     * 显示建议
     *
     * @param suggests 建议
     */
    void showSuggestions(List<String> suggests);

    /**
     * 设置load
     *
     * @param isVisible 是否显示
     */
    void setLoading(boolean isVisible);
}
