package unnamed;

import android.util.Log;

import com.huawei.search.net.bean.NewsModel;
import com.huawei.search.shortvideo.model.FeedbackPageInfo;

import java.util.LinkedHashMap;

/**
 * Exposure events of search result items: only logged, nothing is sent.
 */
public final class ExposureReporter {
    private static final ExposureReporter INSTANCE = new ExposureReporter();

    private ExposureReporter() {
    }

    public static ExposureReporter getInstance() {
        return INSTANCE;
    }

    public void report(SearchCardItem item) {
        if (item != null) {
            Log.i("ExposureReporter", "exposure " + item.getTitle() + " at " + item.getPosition());
        }
    }

    /**
     * Sends one feedback action on a news item to the info-feed server and returns the
     * parameters of the matching click report.
     */
    public static LinkedHashMap<String, String> reportFeedbackToInfoFeeds(String info, NewsModel item,
            String action, FeedbackPageInfo pageInfo) {
        NewsUtil.reportFeedbackToInfoFeeds(info, item, action, pageInfo);
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("cid", item.getNewsId());
        params.put("aid", action);
        params.put("info", info);
        return params;
    }
}
