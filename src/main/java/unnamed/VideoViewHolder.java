/*
 * Binds one short-video item and runs its after-ad, a video or picture ad shown after the main
 * video. playAfterAd records the selected position and hands off to loadVideoAd or showPictureAd,
 * which create the ad view once, attach it to adContainer or to a landscape layout given by the
 * caller, and set adPlaying. The pause and resume calls act only while adPlaying is true,
 * onAfterAdConfigurationChanged moves the ad between the two containers on rotation, and
 * resumeVideoPlayedAfterAd ends the ad and puts videoView back. Where both ad views exist, the
 * video one is checked first.
 */
package unnamed;

import android.content.res.Configuration;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.openalliance.ad.views.PPSNativeView;
import com.huawei.search.net.bean.NewsModel;
import com.huawei.search.shortvideo.model.HiAdModel;
import com.huawei.search.shortvideo.model.ReportFromBean;
import com.huawei.search.shortvideo.view.AfterPictureAdView;
import com.huawei.search.shortvideo.view.AfterVideoAdView;
import com.huawei.search.shortvideo.view.ShortVideoView;
import com.huawei.search.shortvideo.view.ShowPictureView;

import java.util.Optional;

/**
 * Holder for short video detail the main video show surface and ad.
 */
public class VideoViewHolder extends RecyclerView.ViewHolder implements NativeViewProvider {
    private static final String SHORT_VIDEO_VIEW_HOLDER = "VideoViewHolder";

    public TextView titleView;

    public TextView subtitleView;

    public RelativeLayout topLayout;

    public ImageView closeIcon;

    public ShortVideoView videoView;

    public ImageView soundIcon;

    public RelativeLayout adContainer;

    /**
     * Set true by loadVideoAd or showPictureAd and cleared by resumeVideoPlayedAfterAd or
     * setAdPlaying; the pause and resume methods return false while it is false.
     */
    public boolean adPlaying = false;

    /**
     * Created for the first video ad and reused afterwards; this class never clears it, so
     * isCurrentCached stays true once it is set.
     */
    public AfterVideoAdView videoAd;

    public AfterPictureAdView pictureAd;

    /**
     * The last after-ad model, used by resume reporting and by rotation handling to choose between
     * video and picture behaviour.
     */
    public HiAdModel afterAd;

    /**
     * The adapter's selected position at the last playAfterAd call; video ad clicks and resume
     * reports read it when they fire.
     */
    public int adPosition;

    /**
     * short video viewholder
     */
    public VideoViewHolder(View view) {
        super(view);
        topLayout = view.findViewById(R.id.top_layout);
        titleView = view.findViewById(R.id.title_view);
        subtitleView = view.findViewById(R.id.subtitle_view);
        closeIcon = view.findViewById(R.id.close_icon);
        soundIcon = view.findViewById(R.id.sound_icon);
        videoView = view.findViewById(R.id.video_view);
        adContainer = view.findViewById(R.id.ad_container);
    }

    /** Shows the item's title; page holders add their own parts. */
    public void bind(NewsModel model, int position, ReportFromBean reportFrom) {
        if (titleView != null) {
            // model must be non-null; only the title is set here.
            titleView.setText(model.getNewsTitle());
        }
    }

    /**
     * getNativeView
     *
     * @return PPSNativeView
     */
    @Override
    public Optional<PPSNativeView> getNativeView() {
        PPSNativeView pPSNativeView;
        // The video ad's native view is preferred; the picture ad's is used only when the video
        // one is absent.
        if (videoAd != null && videoAd.getNativeView() != null) {
            pPSNativeView = videoAd.getNativeView();
        } else if (pictureAd != null && pictureAd.getNativeView() != null) {
            pPSNativeView = pictureAd.getNativeView();
        } else {
            return Optional.empty();
        }
        return Optional.of(pPSNativeView);
    }

    public void setSoundVolume(int soundVolume) {
        if (videoView != null) {
            videoView.setSound(soundVolume);
        }
    }

    /**
     * set full screen.
     *
     * @param fullScreen the full screen switch state
     */
    public void setFullScreen(boolean fullScreen) {
        // Expects videoView to be present, since it is dereferenced here without a check.
        if (fullScreen) {
            // The top tool bar is shown only when the play button or the switch animator is
            // visible; otherwise its visibility is left as it is.
            if (videoView.getPlay().getVisibility() == View.VISIBLE
                || videoView.getSwitchAnimator().getVisibility() == View.VISIBLE) {
                videoView.getTopToolBar().setVisibility(View.VISIBLE);
            }
            // Direction 0 is used for full screen and 1 for normal, set on both the video and its
            // cover.
            videoView.setCurrentDirection(0);
            videoView.getVideoCover().setCurrentDirection(0);
            videoView.getFullScreen().setImageResource(R.drawable.video_fullscreen_exit_bottom);
            videoView.hideGestureIcons();
            videoView.applyLargeLayout();
        } else {
            videoView.setCurrentDirection(1);
            videoView.getVideoCover().setCurrentDirection(1);
            videoView.getFullScreen().setImageResource(R.drawable.video_fullscreen_bottom);
            videoView.getTopToolBar().setVisibility(View.GONE);
            videoView.showGestureIcons();
            videoView.applyCompactLayout();
        }
        videoView.updateBackgroundColor();
    }

    public void restoreAfterAd(RelativeLayout landVideoLayout) {
        // Takes the first child of the landscape layout; with none there is nothing to restore.
        Optional<View> adView = ViewUtils2.removeAndGetFirstChild(landVideoLayout);
        if (!adView.isPresent()) {
            return;
        }
        // Moves that view back inline, then puts both ad types back into portrait form.
        ViewUtils2.addViewSafely(adContainer, adView.get());
        setFullScreen(false);
        if (pictureAd != null && pictureAd.getPictureAdView() != null) {
            pictureAd.getPictureAdView().setPortraitLayout();
        }
        if (videoAd != null && videoAd.getVideoAdView() != null) {
            videoAd.getVideoAdView().exitFull();
        }
    }

    public void removeAfterAd(RelativeLayout landVideoLayout) {
        if (landVideoLayout != null) {
            landVideoLayout.setVisibility(View.GONE);
            landVideoLayout.removeAllViews();
            landVideoLayout.setOnClickListener(null);
        }
        if (pictureAd != null) {
            // The picture ad goes back inline; its picture view is expected to exist.
            ViewUtils2.addViewSafely(adContainer, pictureAd);
            pictureAd.getPictureAdView().setPortraitLayout();
        }
    }

    /**
     * onAfterAdConfigurationChanged.
     *
     * @param landVideoLayout landVideoLayout
     * @param videoFullScreen video fullscreen flag
     */
    public boolean onAfterAdConfigurationChanged(RelativeLayout landVideoLayout, boolean videoFullScreen,
                                                 Optional<NewsModel> shortVideoModel) {
        HiSearchLog.logInfo(SHORT_VIDEO_VIEW_HOLDER,
            "onAfterAdConfigurationChanged,lastIsFull:" + videoFullScreen);
        // shortVideoModel must hold a value, since get is called without a check; afterAd is
        // replaced even when no ad view exists.
        afterAd = shortVideoModel.get().getAfterAd();
        // With no ad view the fullscreen flag is passed back unchanged; otherwise the result is
        // true in landscape and false in portrait.
        if (videoAd != null || pictureAd != null) {
            if (ScreenSizeUtils.getOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
                if (AdTypeUtil.isVideoAdType(afterAd.getType())) {
                    // The video type expects videoAd to exist: the inline container is cleared and
                    // the ad moves into the landscape layout in full mode.
                    adContainer.removeAllViews();
                    videoAd.getVideoAdView().enterFull();
                    ViewUtils2.addViewSafely(landVideoLayout, videoAd);
                } else {
                    // A picture ad moves into the landscape layout through showAfterAdLayout.
                    showAfterAdLayout(landVideoLayout);
                }
                setFullScreen(true);
                landVideoLayout.setVisibility(View.VISIBLE);
                return true;
            } else {
                // Portrait clears the landscape layout and its click listener before the ad moves
                // back inline.
                if (landVideoLayout != null) {
                    landVideoLayout.setVisibility(View.GONE);
                    landVideoLayout.removeAllViews();
                    landVideoLayout.setOnClickListener(null);
                }
                if (AdTypeUtil.isVideoAdType(afterAd.getType())) {
                    videoAd.getVideoAdView().exitFull();
                    ViewUtils2.addViewSafely(adContainer, videoAd);
                } else {
                    // removeAfterAd clears the landscape layout again and puts the picture ad back
                    // inline in portrait layout.
                    removeAfterAd(landVideoLayout);
                }
                setFullScreen(false);
            }
            return false;
        }
        return videoFullScreen;
    }

    /**
     * show after Ad container
     *
     * @param landVideoLayout landVideoLayout
     */
    public void showAfterAdLayout(RelativeLayout landVideoLayout) {
        if (landVideoLayout != null) {
            // With no landscape layout the ad stays where it is and only its layout switches to
            // landscape.
            adContainer.removeAllViews();
            ViewUtils2.addViewSafely(landVideoLayout, pictureAd);
            landVideoLayout.setVisibility(View.VISIBLE);
        }
        pictureAd.getPictureAdView().setLandscapeLayout();
    }

    /**
     * play after ad
     *
     * @param shortVideoModel               shortVideoModel
     * @param videoAdapter                  VideoAdapter
     * @param lastIsFull                    video fullscreen flag
     * @param landVideoLayout               video layout
     * @param pageReportData pageReportData
     */
    public void playAfterAd(NewsModel shortVideoModel, ShortVideoAdapter videoAdapter, boolean lastIsFull,
                            RelativeLayout landVideoLayout, ReportFromBean pageReportData) {
        HiSearchLog.logInfo(SHORT_VIDEO_VIEW_HOLDER, "playAfterAd");
        // The position is recorded before the null check, so it updates even when there is no
        // after-ad.
        adPosition = videoAdapter.getSelectedPosition();
        HiAdModel model = shortVideoModel.getAfterAd();
        if (model == null) {
            return;
        }
        afterAd = model;
        if (AdTypeUtil.isVideoAdType(model.getType())) {
            loadVideoAd(model, videoAdapter.getVideoCallback(), lastIsFull, landVideoLayout, pageReportData);
        } else {
            showPictureAd(shortVideoModel, adPosition, videoAdapter.getVideoCallback(), lastIsFull, landVideoLayout);
        }
    }

    public final void loadVideoAd(HiAdModel model, ImageCallbacks callbacks, boolean lastIsFull,
                                  RelativeLayout landVideoLayout, ReportFromBean pageReportData) {
        HiSearchLog.logInfo(SHORT_VIDEO_VIEW_HOLDER, "loadVideoAd start");
        // bindModel runs only when the view is first created; a reused videoAd keeps that first
        // binding, while its listeners are set again on each call.
        if (videoAd == null) {
            videoAd = new AfterVideoAdView(itemView.getContext());
            videoAd.bindModel(model, adPosition, callbacks, pageReportData);
        }
        videoAd.getVideoAdView().setVideoAdActionListener(callbacks);
        // The lambda reads adPosition at click time, so it reports the position from the latest
        // playAfterAd.
        videoAd.getNativeView().setOnNativeAdClickListener(view -> {
            if (callbacks != null) {
                callbacks.showError(adPosition);
            }
        });
        adPlaying = true;
        // lastIsFull picks landscape orientation and the landscape container; a null landscape
        // layout falls back to adContainer.
        videoAd.getVideoAdView().setCurrentDirection(
            lastIsFull ? Configuration.ORIENTATION_LANDSCAPE : Configuration.ORIENTATION_PORTRAIT);
        if (lastIsFull && landVideoLayout != null) {
            ViewUtils2.addViewSafely(landVideoLayout, videoAd);
        } else {
            ViewUtils2.addViewSafely(adContainer, videoAd);
        }
        videoAd.getVideoAdView().play();
    }

    /**
     * showPictureAd
     *
     * @param shortVideoModel               shortVideoModel
     * @param position                      current position
     * @param lastIsFull                    video fullscreen flag
     * @param landVideoLayout               video layout
     */
    public final void showPictureAd(NewsModel shortVideoModel, int position, ImageCallbacks callbacks,
                                    boolean lastIsFull, RelativeLayout landVideoLayout) {
        if (shortVideoModel == null) {
            return;
        }
        HiAdModel model = shortVideoModel.getAfterAd();
        if (model == null) {
            return;
        }
        if (pictureAd == null) {
            pictureAd = new AfterPictureAdView(itemView.getContext());
        }
        adPlaying = true;
        int orientation = lastIsFull ? Configuration.ORIENTATION_LANDSCAPE : Configuration.ORIENTATION_PORTRAIT;
        // Not full screen means portrait and the inline container; full screen attaches to
        // landVideoLayout.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            ViewUtils2.addViewSafely(adContainer, pictureAd);
        } else {
            ViewUtils2.addViewSafely(landVideoLayout, pictureAd);
        }
        pictureAd.getPictureAdView().setPicture(model.getPic1());
        pictureAd.getPictureAdView().setCurrentSelected(true);
        // The show time is set before the listener and the native ad are bound.
        setPictureShowTime();
        pictureAd.getPictureAdView().setActionListener(new ShowPictureView.CountdownListener() {
            @Override
            public void onCountdownEnd() {
                // Countdown end calls showEmpty and a click on the action text calls showLoading;
                // start, pause and resume events do nothing.
                callbacks.showEmpty();
            }

            @Override
            public void onActionClick(TextView view) {
                callbacks.showLoading();
            }

            @Override
            public void onCountdownStart() {
            }

            @Override
            public void onCountdownPause() {
            }

            @Override
            public void onCountdownResume() {
            }
        });
        pictureAd.bindNativeAd(model.getNativeAd());
        // Clicks report the position passed in at show time, not the adPosition field.
        pictureAd.getNativeView().setOnNativeAdClickListener(view -> notifyAdClick(callbacks, position));
    }

    public final void notifyAdClick(ImageCallbacks callbacks, int position) {
        // Does nothing when there is no picture ad or no callback.
        if (pictureAd != null && callbacks != null) {
            callbacks.showError(position);
        }
    }

    public final void setPictureShowTime() {
        pictureAd.getPictureAdView().setShowTotalTime(15000L);
    }

    /**
     * set adplaying
     *
     * @param adPlaying adPlaying
     */
    public void setAdPlaying(boolean adPlaying) {
        this.adPlaying = adPlaying;
    }

    /**
     * pause the video
     *
     * @return false adPlaying false or pause fail, true otherwise.
     */
    public boolean pausePlayingAfterAd() {
        if (!adPlaying) {
            return false;
        }
        // The video ad wins when both exist; for a picture ad this calls startCountdown, the
        // reverse of stopCountdown in resumePlayingAfterAd.
        if (videoAd != null) {
            HiSearchLog.logInfo(SHORT_VIDEO_VIEW_HOLDER, "pausePlayingAfterAd,type:video");
            videoAd.getVideoAdView().pause();
            return true;
        }
        if (pictureAd != null) {
            HiSearchLog.logInfo(SHORT_VIDEO_VIEW_HOLDER, "pausePlayingAfterAd,type:pic");
            pictureAd.getPictureAdView().startCountdown();
            return true;
        }
        return false;
    }

    /**
     * resume the video
     *
     * @param pageReportData the report parameters
     * @return false adPlaying false or resume fail, true otherwise.
     */
    public boolean resumePlayingAfterAd(ReportFromBean pageReportData) {
        if (!adPlaying) {
            return false;
        }
        if (videoAd != null) {
            HiSearchLog.logInfo(SHORT_VIDEO_VIEW_HOLDER, "resumePlayingAfterAd start,type:video");
            videoAd.getVideoAdView().resumePlay();
            // Reports the resume with afterAd's ids and adPosition, so afterAd must already be
            // set.
            ReporterManager.getInstance()
                .reportAdResume(afterAd.getCpId(), afterAd.getNewsId(), String.valueOf(adPosition),
                    "1", pageReportData);
            return true;
        } else if (pictureAd != null) {
            HiSearchLog.logInfo(SHORT_VIDEO_VIEW_HOLDER, "resumePlayingAfterAd start,type:picture");
            pictureAd.getPictureAdView().stopCountdown();
            return true;
        }
        return false;
    }

    /**
     * resume the played after Ad.
     *
     * @param lastIsFull      video fullscreen flag
     * @param landVideoLayout landVideoLayout
     * @return true only ad pause success and resume the played success, otherwise false
     */
    public boolean resumeVideoPlayedAfterAd(boolean lastIsFull, RelativeLayout landVideoLayout) {
        if (!adPlaying) {
            return false;
        }
        HiSearchLog.logInfo(SHORT_VIDEO_VIEW_HOLDER, "resumeVideoPlayedAfterAd");
        // Cleared first, so later pause and resume calls return false even though the ad view is
        // stopped only after this.
        adPlaying = false;
        if (lastIsFull && landVideoLayout != null) {
            // videoView returns to the landscape layout if the last state was full screen and that
            // layout exists, otherwise to the inline container.
            ViewUtils2.addViewSafely(landVideoLayout, videoView);
        } else {
            ViewUtils2.addViewSafely(adContainer, videoView);
        }
        if (videoAd != null) {
            HiSearchLog.logInfo(SHORT_VIDEO_VIEW_HOLDER, "resumeVideoPlayedAfterAd start,type:video");
            videoAd.getVideoAdView().stop();
            return true;
        } else if (pictureAd != null) {
            pictureAd.getPictureAdView().startCountdown();
            return true;
        }
        return false;
    }

    public RelativeLayout getAdContainer() {
        return adContainer;
    }

    public ImageView getCloseIcon() {
        return closeIcon;
    }

    /**
     * get the generic Picture View
     *
     * @return return view, or Optional.empty() view do not exist
     */
    public Optional<ShowPictureView> getPictureView() {
        if (pictureAd == null) {
            return Optional.empty();
        } else {
            // ofNullable because the picture ad may have no inner picture view.
            return Optional.ofNullable(pictureAd.getPictureAdView());
        }
    }

    public ImageView getSoundIcon() {
        return soundIcon;
    }

    public RelativeLayout getTopLayout() {
        return topLayout;
    }

    public TextView getSubtitleView() {
        return subtitleView;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public ShortVideoView getVideoView() {
        return videoView;
    }

    /**
     * get ad playing state
     *
     * @return true ad playing, false otherwise
     */
    public boolean isAdPlaying() {
        return adPlaying;
    }

    /** Whether the video of this item's after-ad is loaded already. */
    public boolean isCurrentCached() {
        return videoAd != null;
    }

    public void stopVideo() {
        if (videoView != null) {
            // Checks videoView for null, which setFullScreen does not do.
            videoView.resetFullAction();
        }
    }
}
