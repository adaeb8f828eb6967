/*
 * Holds the state behind a feedback dialog: a list of option strings looked up by index, and two
 * optional listeners that hosts register to hear of ad feedback and of cancellation. It also sends
 * a bad-content report for a card to the network layer and only logs the outcome. Listener fields
 * start null and each notify method checks for null, so notifying before registration does
 * nothing.
 */
package unnamed;

import com.huawei.search.application.HwSearchApp;
import com.huawei.search.feed.model.request.FeedbackData;
import com.huawei.search.feed.model.response.ExploreCard;
import com.huawei.search.feed.model.response.ExploreNews;

import java.util.List;
import androidx.lifecycle.ViewModel;

public class ExploreFeedback extends ViewModel {
    public static final String TAG = "n51";
    public List<String> items;
    public AdsFeedbackListener adsFeedbackListener;
    public CancelListener cancelListener;

    public interface AdsFeedbackListener {
        void onAdsFeedback(int position, int option);
    }

    public interface CancelListener {
        void onCancel();
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * Returns an empty string instead of throwing when no list has been set or the index is at or
     * past its end, e.g. index 3 on a three-item list.
     */
    public String getItem(int attention) {
        List<String> list = this.items;
        if (list == null || list.size() <= attention) {
            return "";
        }
        return this.items.get(attention);
    }

    public void notifyAdsFeedback(int position, int option) {
        // The dialog is dismissed before the listener runs, even when no listener is registered.
        DiscoveryDislikeManager.getInstance().dismissDialog();
        AdsFeedbackListener listener = this.adsFeedbackListener;
        if (listener != null) {
            listener.onAdsFeedback(position, option);
        }
    }

    public void reportBadContent(ExploreCard exploreCard, String action, String info) {
        FeedbackData feedbackData = new FeedbackData();
        if (exploreCard != null) {
            feedbackData.setCardId(exploreCard.getNewsId());
            feedbackData.setCpId(exploreCard.getCpId());
            feedbackData.setNewsTitle(exploreCard.getNewsTitle());
            feedbackData.setNewsUrl(exploreCard.getNewsUrl());
            feedbackData.setSource(exploreCard.getSource());
            feedbackData.setPublishTimeStamp(exploreCard.getPublishTimeStamp());
            feedbackData.setPics(exploreCard.getPics());
        }
        // The action stored on the data is always this fixed value; the action argument is passed
        // separately to feedbackNews.
        feedbackData.setAction("4");
        feedbackData.setInfo(info);
        ExploreNetworkManager.feedbackNews(HwSearchApp.getInstance().getApplicationContext(), feedbackData, action, new Callbacks.ValueCallback2<ExploreNews>() {
            @Override
            public void onValue(ExploreNews value) {
                // Success is decided only by the response code matching this exact string; a null
                // response or any other code is logged as a failure, and nothing is reported back
                // to the caller.
                if (value != null && "0000000000".equals(value.getCode())) {
                    Logger2.logInfo(ExploreFeedback.getTag(), "report bad content completed", new Object[0]);
                } else {
                    Logger2.logWarn(ExploreFeedback.getTag(), "report bad content failed");
                }
            }
        });
    }

    public void setItems(List<String> list) {
        this.items = list;
    }

    public void notifyCancel() {
        CancelListener listener = this.cancelListener;
        if (listener != null) {
            listener.onCancel();
        }
    }

    public void setCancelListener(CancelListener listener) {
        this.cancelListener = listener;
    }

    public void setOnAdsFeedbackListener(AdsFeedbackListener listener) {
        this.adsFeedbackListener = listener;
    }
}
