/*
 * An image view that stops a Glide GifDrawable when the view leaves the window or the window loses
 * focus. It restarts the GIF when focus returns while the view is shown, and it can clip drawing
 * to rounded corners. When a GIF drawable is present at attach time, the view registers itself as
 * a playback listener with a helper, and it unregisters on detach. The class is abstract, so
 * subclasses supply the listener callbacks.
 */
package com.huawei.search.shortvideo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import unnamed.DebugLogger;
import unnamed.GifPlaybackHelper;

/**
 * GifImageView
 *
 */
public abstract class GifImageView extends ImageView implements GifPlaybackHelper.PlaybackListener {
    private static final String TAG = "GifImageView";

    /**
     * Eight corner radii given as x/y pairs for Path.addRoundRect; null means no clipping.
     */
    public float[] radii = null;

    public GifImageView(Context context) {
        this(context, null);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GifImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public GifImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Drawable drawable = getDrawable();
        // Registration happens only if a GIF is already set at attach time; a GIF set later is not
        // registered by this method.
        if (!(drawable instanceof GifDrawable)) {
            return;
        }
        DebugLogger.info(TAG, "onAttachedToWindow GifDrawable");
        GifPlaybackHelper.register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Drawable drawable = getDrawable();
        if (drawable instanceof GifDrawable) {
            GifDrawable gifDrawable = (GifDrawable) drawable;
            if (gifDrawable.isRunning()) {
                DebugLogger.info(TAG, "onDetachedFromWindow, stop gif");
                gifDrawable.stop();
            }
        }
        // Called whatever the drawable type, unlike the register call on attach.
        GifPlaybackHelper.unregister(this);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (radii != null) {
            // A new path is built on each draw from the current size, so the clip follows any
            // resize.
            Path clipPath = new Path();
            clipPath.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radii, Path.Direction.CW);
            canvas.clipPath(clipPath);
        }
        super.onDraw(canvas);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        Drawable drawable = getDrawable();
        if (!(drawable instanceof GifDrawable)) {
            return;
        }
        GifDrawable gifDrawable = (GifDrawable) drawable;
        if (hasWindowFocus) {
            // isShown also checks the visibility of ancestors, so a GIF inside a hidden parent is
            // stopped even while the window has focus.
            if (isShown()) {
                if (gifDrawable.isRunning()) {
                    return;
                }
                gifDrawable.start();
                DebugLogger.info(TAG, "Has windowFocus and visible, start gif");
            } else {
                if (!gifDrawable.isRunning()) {
                    return;
                }
                gifDrawable.stop();
                DebugLogger.info(TAG, "Has windowFocus and invisible, stop gif");
            }
        } else {
            if (!gifDrawable.isRunning()) {
                return;
            }
            gifDrawable.stop();
            DebugLogger.info(TAG, "No windowFocus, stop gif");
        }
    }

    /**
     * radius of the four corners in sequence, clockwise from the upper left, otherwise the method does not take effect
     *
     * @param radii radii
     */
    public void setRadii(float[] radii) {
        // Arrays of any other length are ignored and the previous radii stay. The array is cloned,
        // so later changes by the caller do not alter the clip. No redraw is requested here.
        if (radii != null && radii.length == 8) {
            this.radii = radii.clone();
        }
    }
}
