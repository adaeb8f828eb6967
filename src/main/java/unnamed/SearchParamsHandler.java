package unnamed;

import com.huawei.search.ui.main.home.bean.SearchParams;

/**
 * 查询条件的接口定义
 */
public interface SearchParamsHandler {

    /**
     * 设置查询条件
     *
     * @param searchParams 查询条件
     */
    void setSearchParams(SearchParams searchParams);

    /**
     * 判断查询条件是否合法
     *
     * @param searchParams 查询条件
     *
     * @return 是否合法
     */
    boolean isValidParams(SearchParams searchParams);

    /**
     * 是否为同一查询条件
     *
     * @param searchParams 查询条件
     *
     * @return 是否为同一查询条件
     */
    boolean isSameParams(SearchParams searchParams);

    /**
     * 执行搜索
     *
     * @param searchParams 查询条件
     */
    void performSearch(SearchParams searchParams);

    /**
     * 预设置搜索结果
     *
     * @param searchParams 查询条件
     */
    void prepareSearch(SearchParams searchParams);

    /**
     * 处理搜索完成的显示效果
     *
     * @param searchParams 查询条件
     */
    void finishSearch(SearchParams searchParams);

    /**
     * 搜索结果列表显示状态
     *
     * @return 搜索结果列表是否显示
     */
    boolean isSearchActive();
}
