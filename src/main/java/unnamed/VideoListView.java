package unnamed;

import com.huawei.search.net.bean.NewsModel;
import com.huawei.search.shortvideo.model.ReportFromBean;

import java.util.List;
import java.util.Optional;

/**
 * The page of a video list, as its presenter drives it.
 */
public interface VideoListView {
    void loadMore();

    void hideError();

    ReportFromBean getReportBean();

    void syncCurPlayPosition();

    Optional<NewsModel> getNewsModel(int position);

    /** Installs again the listeners of the shared player that were cleared. */
    void ensurePlayerListeners();

    void showNoNetwork();

    void showCannotPlay();

    void onLoadFailed2(int errorCode);

    void onVideosLoaded(List<NewsModel> videos);
}
