/*
 * Shows a GIF ad by creating a GIF play view on first load and reusing it afterwards. A play
 * callback turns the first playback start into a single display-start and show report, and turns a
 * playback failure into a failure notice and a close of the ad. The GifAdPresenter built here is
 * what the start callback reports through.
 */
package com.huawei.openalliance.ad.views;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.huawei.hms.ads.GifAdPresenter;
import com.huawei.hms.ads.GifDrawable;
import com.huawei.hms.ads.GifPlayCallback;
import com.huawei.hms.ads.Logger;
import com.huawei.openalliance.ad.views.interfaces.IGifAdView;

/**
 * a gif plays view
 */
public class PPSGifView extends PPSBaseView implements IGifAdView {
    public GifPlayView gifPlayView;

    /**
     * Set once on the first playback start so that later starts, such as from a new drawable, do
     * not report the show again.
     */
    public boolean gifShown = false;

    public PPSGifView(Context context) {
        super(context);
        presenter = new GifAdPresenter(context, this);
    }

    @Override
    public void onAdGifLoaded(final GifDrawable gifDrawable) {
        Logger.info("PPSGifView", "onAdGifLoaded");
        if (gifPlayView == null) {
            gifPlayView = new GifPlayView(getContext());
            gifPlayView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // This must run before setGifDrawable, because GifPlayView hands its stored callback
            // to the drawable at that moment.
            gifPlayView.setPlayCallback(new GifPlayCallback() {
                @Override
                public void onPlayStart() {
                    if (!gifShown) {
                        Logger.info("PPSGifView", "gif image show");
                        gifShown = true;
                        PPSGifView.this.onDisplayStart();
                        presenter.reportAdShow(adInfo);
                    }
                }

                @Override
                public void onPlayEnd() {
                }

                @Override
                public void onPlayFailed() {
                    // Reports failure code -3 to listeners, then removes the ad.
                    PPSGifView.this.notifyAdFailed(-3);
                    PPSGifView.this.closeAd();
                }
            });
            gifPlayView.setGifDrawable(gifDrawable);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            addView(gifPlayView, lp);
        } else {
            // Reuses the view, so the callback registered on first load is attached to the new
            // drawable.
            gifPlayView.setGifDrawable(gifDrawable);
        }
    }

    @Override
    public boolean isValid() {
        return true;
    }
}
