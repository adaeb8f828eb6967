package unnamed;

import android.os.Bundle;

import com.huawei.search.shortvideo.model.UnlikeLabel;

import java.util.ArrayList;

/**
 * An item of a news or video feed.
 */
public interface FeedItem {
    Bundle getBundleExtra();

    boolean isAd();

    /** Reasons offered when the user dislikes the item. */
    ArrayList<UnlikeLabel> provider();
}
