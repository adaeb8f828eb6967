/*
 * Runs keyword searches against an index through one of two search session types from different
 * client libraries. The static FeatureFlags.enabled flag picks which session each call uses. The
 * sessions are set and read through plain setters and getters. A missing session makes a call
 * return an empty or zero result instead of failing. Paged search wraps every returned index
 * record in a SearchResultItem.
 */
package unnamed;

import com.hihonor.nb.searchmanager.client.SearchSession;
import com.hihonor.nb.searchmanager.client.model.IndexData;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索索引执行类
 *
 */
public class SearchIndexEngine extends FeatureFlags {
    /**
     * The session used is chosen by FeatureFlags.enabled on every call, and the other
     * field is ignored.
     */
    public SearchSession searchSession;
    public com.huawei.nb.searchmanager.client.SearchSession searchSessionCompat;

    /**
     * 获取查询总条数
     *
     * @param key 查询关键字
     * @return 查询总条数
     */
    public int countSearchHits(String key) {
        if (FeatureFlags.enabled) {
            // A null session gives 0 hits, the same as a search with no matches.
            return searchSession != null ? searchSession.getSearchHitCount(key) : 0;
        } else {
            return searchSessionCompat != null ? searchSessionCompat.getSearchHitCount(key) : 0;
        }
    }

    public SearchSession getSearchSession() {
        return searchSession;
    }

    /**
     * 依据关键字分页查询
     *
     * @param key 关键字
     * @param offset int, 偏移量
     * @param limit int, 查询数量
     * @return 查询列表数据
     */
    public List<SearchResultItem> searchIndex(String key, int offset, int limit) {
        // A new list is returned on every path, so callers always get a non-null list of their
        // own.
        final List<SearchResultItem> data = new ArrayList<>();
        if (FeatureFlags.enabled) {
            if (searchSession == null) {
                return data;
            }
            final List<IndexData> dataList =
                    searchSession.search(key, offset, limit);
            if (CollectionUtils2.isEmpty2(dataList)) {
                return data;
            }
            dataList.forEach(indexData -> {
                SearchResultItem item = new SearchResultItem();
                // The record goes in through setIndexData here and through setIndexDataCompat in
                // the other branch, matching the session type it came from.
                item.setIndexData(indexData);
                data.add(item);
            });
        } else {
            if (searchSessionCompat == null) {
                return data;
            }
            final List<com.huawei.nb.searchmanager.client.model.IndexData> dataList =
                    searchSessionCompat.search(key, offset, limit);
            if (CollectionUtils2.isEmpty2(dataList)) {
                return data;
            }
            dataList.forEach(indexData -> {
                SearchResultItem item = new SearchResultItem();
                item.setIndexDataCompat(indexData);
                data.add(item);
            });
        }
        return data;
    }


    public void setSearchSession(SearchSession session) {
        this.searchSession = session;
    }

    public void setSearchSessionCompat(com.huawei.nb.searchmanager.client.SearchSession sessionCompat) {
        this.searchSessionCompat = sessionCompat;
    }

    public com.huawei.nb.searchmanager.client.SearchSession getSearchSessionCompat() {
        return searchSessionCompat;
    }

}
