package unnamed;

import com.huawei.search.feed.model.response.ExploreAds;

import java.util.List;

/**
 * Callback for an explore request: it gets an error message, or the lists of ads and channel
 * configs.
 */
public interface ExploreListener {
    void onError(String errorMessage);

    void onResult(List<ExploreAds> exploreAdsList, List<ChannelConfig2> applicationAdsChannelsList);
}
