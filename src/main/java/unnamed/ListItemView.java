package unnamed;

import android.widget.ProgressBar;

import com.huawei.search.smallvideo.view.SmallVideoPlayerView;

/**
 * One page of the small-video list, as its presenter drives it: the player view, the progress bar
 * under it, and whether the page shows an item.
 */
public interface ListItemView {
    SmallVideoPlayerView getPlayerView();

    ProgressBar getProgressBar();

    boolean isActive();
}
