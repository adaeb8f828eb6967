package com.huawei.openalliance.ad.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.huawei.hms.ads.GifDrawable;
import com.huawei.hms.ads.GifPlayCallback;

/**
 * Used to play gif.
 */
public class GifPlayView extends ImageView {

    /**
     * Read only when a drawable is set, so it must be assigned before setGifDrawable to take
     * effect.
     */
    public GifPlayCallback playCallback;

    public GifPlayView(Context context) {
        super(context);
    }

    public GifPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Play a gif drawable.
     *
     * @param gifDrawable gif drawable
     */
    public void setGifDrawable(GifDrawable gifDrawable) {
        gifDrawable.setPlayCallback(playCallback);
        setImageDrawable(gifDrawable);
    }

    /**
     * set a play callback.
     *
     * @param callback a play callback
     */
    public void setPlayCallback(GifPlayCallback callback) {
        // Does not affect a drawable that has already been set; only later setGifDrawable calls
        // pick it up.
        playCallback = callback;
    }
}
