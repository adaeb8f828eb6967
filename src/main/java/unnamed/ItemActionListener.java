package unnamed;

import com.huawei.search.net.bean.NewsModel;
import com.huawei.search.shortvideo.model.ReportFromBean;

/**
 * Taps on a card of the video list: an ad, an ad button event, the more button.
 */
public interface ItemActionListener {
    void onAdClick(int position);

    void onAdEvent(NewsModel newsModel, int position, String event, ReportFromBean reportFromBean);

    void onMoreClick(int position);
}
