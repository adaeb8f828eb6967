package unnamed;

import com.huawei.hms.network.restclient.anno.Body;
import com.huawei.hms.network.restclient.anno.POST;
import com.huawei.search.feed.model.response.ExploreNews;

import io.reactivex.rxjava3.core.Observable;

/**
 * The news box feed service; bodies are JSON strings built by the caller. A code "0000000000"
 * answer is success.
 */
public interface NewsFeedNetService {
    @POST("newsfeed/api/getAdSlots/v1")
    Observable<ExploreResponse> getAdSlots(@Body String body);

    @POST("newsfeed/feedback/v1")
    Observable<ExploreNews> feedback(@Body String body);

    @POST("newsfeed/api/getNewList/v1")
    Observable<ExploreNews> getNewsFeed(@Body String body);
}
