package unnamed;

import com.huawei.search.net.bean.NewsModel;
import com.huawei.search.shortvideo.model.ReportFromBean;

/**
 * What the short video page asks of its presenter: load videos and send play feedback.
 */
public interface ShortVideoContract {
    void sendPlayFeedback(ShortVideoAdapter instancectl, boolean isFlush, int videoPosition, String strSource);

    void sendVideoNotPlayFeedback(ShortVideoAdapter instancectl, boolean isFlush,
            ReportFromBean reportExposureParams, String strSource, NewsModel ctlinfoctl);

    void loadShortVideo(String accessToken, String functionId, int offset, int limit,
            String publisherCode, boolean isWaitAd);
}
