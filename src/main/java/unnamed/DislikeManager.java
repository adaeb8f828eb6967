/*
 * Keeps one process-wide map from flow id to the latest news list info. Refreshes replace an
 * entry, the getters read from it, and dislike removes matching news from the stored lists in
 * place. Entries are keyed by flow id only, so two refreshes of the same flow keep just the later
 * one.
 */
package unnamed;

import com.huawei.search.model.server.NewsListInfo;
import com.huawei.search.model.server.NewsRequestV3Data;
import com.huawei.search.net.bean.NewsModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The news list last loaded for each flow (with the strategy and request ids that feedback must
 * carry), and the news the user disliked, which are dropped from the cached lists.
 */
public class DislikeManager {
    private static final DislikeManager INSTANCE = new DislikeManager();

    private final Map<String, NewsListInfo> lists = new ConcurrentHashMap<>();

    public static DislikeManager getInstance() {
        return INSTANCE;
    }

    /** A refresh replaces the flow's cached list. */
    public void onNewsRefreshed(NewsRequestV3Data request, List<NewsModel> news, String strategyId,
            String requestId) {
        // With no flow id there is no key, so the refresh is ignored and the previous list stays.
        if (request == null || request.getFlowId() == null) {
            return;
        }
        NewsListInfo info = new NewsListInfo(request.getSpId(), request.getFlowId(), "", strategyId, requestId,
                System.currentTimeMillis());
        // The list is copied here, so later changes to the caller's list do not reach the cache,
        // and a null list is stored as empty.
        info.setNewsModelList(news == null ? new ArrayList<>() : new ArrayList<>(news));
        lists.put(request.getFlowId(), info);
    }

    public NewsListInfo getNewsListInfo(String flowId) {
        // A null flow id reads as a miss instead of reaching ConcurrentHashMap.get, which rejects
        // null keys.
        return flowId == null ? null : lists.get(flowId);
    }

    public List<NewsModel> getCachedNews(String flowId) {
        NewsListInfo info = getNewsListInfo(flowId);
        return info == null ? null : info.getNewsModelList();
    }

    public long getCacheTime(String flowId) {
        NewsListInfo info = getNewsListInfo(flowId);
        // 0 means no list is cached for the flow.
        return info == null ? 0L : info.getCreateTime();
    }

    public long getFlowCount(String flowId) {
        List<NewsModel> news = getCachedNews(flowId);
        // For example, a cached list of 12 news gives 12, and an unknown flow gives 0.
        return news == null ? 0L : news.size();
    }

    public void clearCache(String flowId) {
        if (flowId != null) {
            lists.remove(flowId);
        }
    }

    public void clear() {
        lists.clear();
    }

    /** The news is dropped from every cached list. */
    public synchronized void dislike(String keyWordId, String newsId) {
        if (newsId == null) {
            return;
        }
        // Every flow is scanned because the same news id may appear in several lists. Null entries
        // and models with a null id are left in place.
        for (NewsListInfo info : lists.values()) {
            List<NewsModel> news = info.getNewsModelList();
            if (news != null) {
                news.removeIf(model -> model != null && newsId.equals(model.getNewsId()));
            }
        }
    }

    /**
     * Forwards to dislike, passing id on as the keyword id.
     */
    public void recordDislike(String id, String newsId) {
        dislike(id, newsId);
    }
}
