package unnamed;

import android.view.View;

/**
 * What the complaint page needs about a news item: the anchor view, the reasons offered and the
 * item's id and type, plus who to tell about a dislike.
 */
public class ComplaintInfo {
    private View anchorView;
    private String unlikeReasons;
    private String complainReasons;
    private String newsId;
    private String newsType;
    private OnDislikeListener onDislikeListener;

    public void setAnchorView(View anchorView) {
        this.anchorView = anchorView;
    }

    public void setUnlikeReasons(String unlikeReasons) {
        this.unlikeReasons = unlikeReasons;
    }

    public void setComplainReasons(String complainReasons) {
        this.complainReasons = complainReasons;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public void setNewsType(String newsType) {
        this.newsType = newsType;
    }

    public void setOnDislikeListener(OnDislikeListener onDislikeListener) {
        this.onDislikeListener = onDislikeListener;
    }

    /** Told when the user picks a dislike reason; type "1" or "2". */
    public interface OnDislikeListener {
        void onDislike(View view, String keyWordId, String type);
    }
}
