/*
 * Builds a full-page row by stacking children in the given FrameLayout: a full-size player view,
 * then a title and a progress bar pinned to the bottom, then a footer pinned to the top that
 * starts hidden. bind resets the progress and player UI for each new item. The presenter reaches
 * the player view and the progress bar through the ListItemView getters, and the footer through
 * the public field.
 */
package unnamed;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.search.net.bean.NewsModel;
import com.huawei.search.shortvideo.model.ReportFromBean;
import com.huawei.search.smallvideo.view.SmallVideoPlayerView;

/**
 * A full-page row of the small-video list: the player view with the item's title, a progress bar
 * at the bottom and, on the last row, the load-more footer.
 */
public class SmallVideoViewHolder extends VideoViewHolder implements ListItemView {
    public final SmallVideoPlayerView playerView;

    public final ProgressBar progressBar;

    public final TextView footerView;

    public NewsModel boundItem;

    public SmallVideoViewHolder(FrameLayout page) {
        super(page);
        playerView = new SmallVideoPlayerView(page.getContext());
        page.addView(playerView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        titleView = new TextView(page.getContext());
        // The title and the progress bar share the bottom edge, and the bar, added later, draws
        // over the title.
        page.addView(titleView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        // The horizontal style makes setMax and setProgress show as a bar; the presenter sets its
        // max to the video duration.
        progressBar = new ProgressBar(page.getContext(), null, android.R.attr.progressBarStyleHorizontal);
        page.addView(progressBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        footerView = new TextView(page.getContext());
        footerView.setGravity(Gravity.CENTER);
        // Stays hidden until setIsLastItem(true) or the presenter's footer methods make it
        // visible.
        footerView.setVisibility(View.GONE);
        page.addView(footerView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    /** An empty page filling its parent. */
    public static FrameLayout newPage(ViewGroup parent) {
        FrameLayout page = new FrameLayout(parent.getContext());
        page.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return page;
    }

    @Override
    public void bind(NewsModel model, int position, ReportFromBean reportFrom) {
        super.bind(model, position, reportFrom);
        // A reused holder may still show the previous item, so progress and player UI go back to
        // 0. refreshUi(0) is the same state the presenter uses for reset and loading.
        boundItem = model;
        progressBar.setProgress(0);
        playerView.refreshUi(0);
    }

    /** The footer shows only on the last row. */
    public void setIsLastItem(boolean isLast) {
        footerView.setVisibility(isLast ? View.VISIBLE : View.GONE);
    }

    @Override
    public SmallVideoPlayerView getPlayerView() {
        return playerView;
    }

    @Override
    public ProgressBar getProgressBar() {
        return progressBar;
    }

    @Override
    public boolean isActive() {
        // True once bind has stored a non-null model.
        return boundItem != null;
    }
}
