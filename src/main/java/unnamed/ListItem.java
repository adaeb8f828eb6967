/*
 * Binds a picture ad's title, source and picture into one list row, counts down its show time
 * while the row is selected, and forwards clicks and the countdown's end to the binder and video
 * callback with the row's current position. In landscape the picture view can leave the row for a
 * full-screen container and come back in portrait; listContainer, captured at construction, tells
 * which of the two currently holds it.
 */
package unnamed;

import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.search.R;
import com.huawei.search.net.bean.NewsModel;
import com.huawei.search.shortvideo.model.ReportFromBean;
import com.huawei.search.shortvideo.view.InListAdInfoView;
import com.huawei.search.shortvideo.view.ShowPictureView;

/**
 * Holder of a picture ad in the short-video list. The selected picture counts down its show time,
 * then the list moves on to the next item.
 */
public class ListItem extends RecyclerView.ViewHolder {
    /**
     * Passed to the picture view as its total show time on every bind.
     */
    private static final long SHOW_TIME = 15000L;

    private final ShowPictureView pictureView;

    private final ViewGroup listContainer;

    private final InListAdInfoView infoView;

    private ImageCallbacks videoCallback;

    private ItemViewBinder binder;

    /**
     * Set apart from bindModel's position argument; every listener reads this field when it fires,
     * so a later setPosition changes where clicks and the countdown's end are reported.
     */
    private int position;

    /**
     * Cleared through setAutoPlayNext to stop the handover at countdown end; selecting the row
     * with setExpanded(true) turns it back on.
     */
    private boolean autoPlayNext = true;

    public ListItem(View view) {
        super(view);
        pictureView = view.findViewById(R.id.hiad_picture_view);
        listContainer = (ViewGroup) pictureView.getParent();
        infoView = view.findViewById(R.id.info);
    }

    public void setVideoCallback(ImageCallbacks videoCallback) {
        this.videoCallback = videoCallback;
    }

    public void setBinder(ItemViewBinder binder) {
        this.binder = binder;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setAutoPlayNext(boolean autoPlayNext) {
        this.autoPlayNext = autoPlayNext;
    }

    public void bindModel(NewsModel model, int position, ReportFromBean reportFrom) {
        infoView.setTitleAndSource(model.getNewsTitle(), model.getSource());
        infoView.setActionListener(moreIv -> {
            if (binder != null) {
                binder.bindImage(moreIv, this.position);
            }
        });
        // View.setOnClickListener replaces any earlier listener, so rebinding a recycled holder
        // does not stack row-click handlers.
        itemView.setOnClickListener(view -> {
            if (binder != null) {
                binder.bindLayout(null, this.position);
            }
        });
        pictureView.setShowTotalTime(SHOW_TIME);
        pictureView.setPicture(model.getPic1());
        pictureView.setActionListener(new ShowPictureView.CountdownListener() {
            @Override
            public void onActionClick(TextView view) {
                if (videoCallback != null) {
                    videoCallback.showError(ListItem.this.position);
                }
            }

            @Override
            public void onCountdownEnd() {
                // The shown ad hands over to the next item unless it was left already.
                if (autoPlayNext && binder != null) {
                    binder.bindText(null, ListItem.this.position);
                }
            }

            @Override
            public void onCountdownPause() {
            }

            @Override
            public void onCountdownResume() {
            }

            @Override
            public void onCountdownStart() {
            }
        });
    }

    /** The selected item shows its picture and counts down; the others wait. */
    public void setExpanded(boolean expanded) {
        if (expanded) {
            autoPlayNext = true;
        }
        pictureView.setCurrentSelected(expanded);
        infoView.setCurrentSelected(expanded);
    }

    public void resumeAdPlay() {
        pictureView.resumeCountdown();
    }

    /** Holds the countdown where it is. */
    public void stopAdPlay() {
        pictureView.startCountdown();
    }

    /**
     * Deselecting on recycle keeps a holder that scrolled away from going on with its countdown.
     */
    public void onRecycled() {
        pictureView.setCurrentSelected(false);
    }

    /**
     * Landscape moves the picture into the full-screen container, portrait back into the list.
     *
     * @return whether the page is now in full screen
     */
    public boolean handleScreenChange(RelativeLayout fullScreenContainer, boolean isFullScreen) {
        if (ScreenSizeUtils.getOrientation() != Configuration.ORIENTATION_LANDSCAPE) {
            retractToList(fullScreenContainer);
            return false;
        }
        // The move happens only while the picture still sits in the row, so repeated landscape
        // calls just reapply the landscape layout.
        if (pictureView.getParent() == listContainer) {
            ViewUtils2.removeAndGetFirstChild(listContainer);
            ViewUtils2.addViewSafely(fullScreenContainer, pictureView);
            fullScreenContainer.setVisibility(View.VISIBLE);
        }
        pictureView.setLandscapeLayout();
        return true;
    }

    public void retractToList(RelativeLayout fullScreenContainer) {
        // If the picture is already back in the row there is nothing to undo, so repeated portrait
        // calls have no effect.
        if (pictureView.getParent() == listContainer) {
            return;
        }
        ViewUtils2.removeAndGetFirstChild(fullScreenContainer);
        // The full-screen container is hidden before the picture returns to the row and takes the
        // portrait layout.
        fullScreenContainer.setVisibility(View.GONE);
        ViewUtils2.addViewSafely(listContainer, pictureView);
        pictureView.setPortraitLayout();
    }
}
