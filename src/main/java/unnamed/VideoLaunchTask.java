/*
 * A task named "VideoLaunch" that carries a launch URI, a source tag, feedback page info and a
 * card view. Its isValid check also performs the launch: for a live-video URI it hides the
 * keyboard and opens the video page, and it returns whether that page was started.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import com.huawei.search.application.HwSearchApp;
import com.huawei.search.shortvideo.model.FeedbackPageInfo;
import com.huawei.search.ui.hag.view.CardView;

public class VideoLaunchTask extends NamedItem {
    public String launchUri;
    public String sourceTag;
    public FeedbackPageInfo feedbackPageInfo;
    public CardView cardView;

    public VideoLaunchTask(String launchUri, String sourceTag, FeedbackPageInfo feedbackPageInfo,
        CardView cardView) {
        setName("VideoLaunch");
        this.launchUri = launchUri;
        this.sourceTag = sourceTag;
        this.feedbackPageInfo = feedbackPageInfo;
        this.cardView = cardView;
    }

    @Override
    public boolean isValid() {
        // A null or empty URI is rejected before the keyboard or the URI parser are touched.
        if (TextUtils.isEmpty(launchUri)) {
            AppLogger.log("VideoLaunch", "launch uri is null");
            return false;
        }
        KeyboardUtil.hideKeyBoard(cardView);
        // The escaped URI, not the raw one, is passed to the video page, with the application
        // instance as the context.
        if (VideoUtils.isVideoLiveUri(Uri.parse(launchUri))) {
            Uri videoDetailUri = VideoUtils.escapeUri(Uri.parse(launchUri));
            VideoUtils.startVideoPage(HwSearchApp.getInstance(), videoDetailUri,
                sourceTag, feedbackPageInfo);
            return true;
        }
        // Other URIs return false, although the keyboard has already been hidden by then.
        return false;
    }
}
