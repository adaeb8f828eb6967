package unnamed;

import com.huawei.openalliance.ad.inter.data.INativeAd;
import com.huawei.search.model.server.TopicCard;

import java.util.List;
import java.util.Map;

/**
 * View of the fixed news card, fed by FixedNewsFragmentPresenter.
 */
public interface FixedNewsView extends BaseCallback {
    /** A changed card replaces the shown one, with the ads loaded for it (null on timeout). */
    void onRefreshSuccess(TopicCard topicCard, Map<String, List<INativeAd>> adMap);

    /** A further page arrived; a null card means no more data. */
    void onLoadMoreSuccess(TopicCard topicCard, Map<String, List<INativeAd>> adMap);

    void onLoadMoreFailed(int code);
}
