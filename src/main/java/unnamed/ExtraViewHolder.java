package unnamed;

import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.search.R;
import com.huawei.search.net.bean.NewsModel;
import com.huawei.search.shortvideo.model.ReportFromBean;
import com.huawei.search.shortvideo.view.InListAdInfoView;
import com.huawei.search.shortvideo.view.VideoAdView;

/**
 * Holder of a video ad in the short-video list. Only the selected item plays; the others show
 * their cover dimmed.
 */
public class ExtraViewHolder extends RecyclerView.ViewHolder {
    private final VideoAdView videoAdView;

    private final ViewGroup listContainer;

    private final InListAdInfoView infoView;

    private ImageCallbacks videoCallback;

    private NewsModel model;

    private int position;

    public ExtraViewHolder(View view) {
        super(view);
        videoAdView = view.findViewById(R.id.hiad_video_view);
        listContainer = (ViewGroup) videoAdView.getParent();
        infoView = view.findViewById(R.id.info);
    }

    public void setVideoCallback(ImageCallbacks videoCallback) {
        this.videoCallback = videoCallback;
        videoAdView.setVideoAdActionListener(videoCallback);
    }

    /** The item at the position the player was created for starts playing at once. */
    public void bindData(NewsModel model, int position, int playPosition, ReportFromBean reportFrom) {
        this.model = model;
        this.position = position;
        // Play source "1" marks an ad inside the list.
        videoAdView.setData(itemView.getContext(), model, position, "1", reportFrom);
        infoView.setTitleAndSource(model.getNewsTitle(), model.getSource());
        infoView.setActionListener(moreIv -> {
            if (videoCallback != null) {
                videoCallback.loadInto(moreIv, this.position);
            }
        });
        if (position == playPosition) {
            switchToPlay(position, true, true);
        } else {
            infoView.setCurrentSelected(false);
            videoAdView.refreshUi(0, 2);
        }
    }

    /** Selects this item: lit, and playing when asked. */
    public void switchToPlay(int position, boolean isNeedPlay, boolean isNeedLighten) {
        this.position = position;
        infoView.setCurrentSelected(true);
        // Status 1 is loading, the state in which the player's start is taken; 0 shows the cover.
        if (isNeedPlay) {
            videoAdView.refreshUi(1, 1);
            videoAdView.play();
        } else {
            videoAdView.refreshUi(0, isNeedLighten ? 1 : 3);
        }
    }

    /** Leaves the item: playback ends and the cover shows dimmed. */
    public void stopAd(int position) {
        videoAdView.stop();
        infoView.setCurrentSelected(false);
        videoAdView.refreshUi(0, 2);
    }

    public void stopAdPlay() {
        videoAdView.pause();
    }

    public void resumeAdPlay(ReportFromBean reportFrom) {
        videoAdView.resumePlay();
        if (model != null) {
            ReporterManager.getInstance().reportAdResume(model.getCpId(), model.getNewsId(),
                    String.valueOf(position), "1", reportFrom);
        }
    }

    public void onRecycled() {
        videoAdView.stop();
    }

    /**
     * Landscape moves the ad into the full-screen container, portrait back into the list.
     *
     * @return whether the page is now in full screen
     */
    public boolean handleScreenChange(RelativeLayout fullScreenContainer, boolean isFullScreen) {
        if (ScreenSizeUtils.getOrientation() != Configuration.ORIENTATION_LANDSCAPE) {
            retractToList(fullScreenContainer);
            return false;
        }
        if (videoAdView.getParent() == listContainer) {
            ViewUtils2.removeAndGetFirstChild(listContainer);
            ViewUtils2.addViewSafely(fullScreenContainer, videoAdView);
            fullScreenContainer.setVisibility(View.VISIBLE);
        }
        videoAdView.enterFull();
        return true;
    }

    public void retractToList(RelativeLayout fullScreenContainer) {
        if (videoAdView.getParent() == listContainer) {
            return;
        }
        ViewUtils2.removeAndGetFirstChild(fullScreenContainer);
        fullScreenContainer.setVisibility(View.GONE);
        ViewUtils2.addViewSafely(listContainer, videoAdView);
        videoAdView.exitFull();
    }
}
