package unnamed;

import com.huawei.search.net.bean.NewsModel;
import com.huawei.search.shortvideo.model.FeedbackPageInfo;

import java.util.List;

/**
 * Callers read page info from the view and push feedback state and news lists into it.
 */
public interface FeedbackView {
    /**
     * Get feedback page information.
     *
     */
    FeedbackPageInfo getFeedbackPageInfo();

    /**
     * A load failed.
     *
     * @param errorCode error code of the load
     */
    void showLoadedFailed(int errorCode);

    /**
     * 展示新闻列表
     *
     * @param data 新闻数据
     */
    void showLoadedVideos(List<NewsModel> data);
}
