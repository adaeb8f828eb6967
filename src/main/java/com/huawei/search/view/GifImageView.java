/*
 * An abstract ImageView that starts and stops a Glide GifDrawable to match the view's window
 * state, and can clip its drawing to a rounded rectangle. Nothing happens for other drawable
 * types. Detaching stops a running GIF. Losing window focus stops it too. Gaining focus starts it
 * only if the view is shown, and stops it if the view is hidden. Attaching only logs and does not
 * restart playback, so playback resumes on the next focus gain. setRadii stores a copy of the
 * corner radii, and onDraw clips the canvas with them before the image is drawn.
 */
package com.huawei.search.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import unnamed.HiSearchLog;

/**
 * 支持gif播放的imageview
 */
public abstract class GifImageView extends ImageView {
    /**
     * Null means no clipping. Otherwise it holds exactly 8 values, as Path.addRoundRect expects:
     * an x and y radius for each of the four corners.
     */
    public float[] radii = null;

    /**
     * GifImageView
     *
     * @param context context
     */
    public GifImageView(Context context) {
        this(context, null);
    }

    /**
     * GifImageView
     *
     * @param context context
     * @param attrs   attrs
     */
    public GifImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * GifImageView
     *
     * @param context      context
     * @param attrs        attrs
     * @param defStyleAttr defStyleAttr
     */
    public GifImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * GifImageView
     *
     * @param context      context
     * @param attrs        attrs
     * @param defStyleAttr defStyleAttr
     * @param defStyleRes  defStyleRes
     */
    public GifImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Only logs. Playback is started from onWindowFocusChanged, not here.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!(getDrawable() instanceof GifDrawable)) {
            return;
        }
        HiSearchLog.logInfo("GifImageView", "onAttachedToWindow GifDrawable");
    }

    @Override
    public void onDetachedFromWindow() {
        // The super call runs first. After that, a GifDrawable that is still running is stopped,
        // so it does not keep animating while detached.
        super.onDetachedFromWindow();
        Drawable drawable = getDrawable();
        if (!(drawable instanceof GifDrawable)) {
            return;
        }
        GifDrawable gifDrawable = (GifDrawable) drawable;
        if (gifDrawable.isRunning()) {
            HiSearchLog.logInfo("GifImageView", "onDetachedFromWindow, stop gif");
            gifDrawable.stop();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // A new Path is built on every draw over the full view bounds. Example: for a 200x100 view
        // with all radii set to 12, each corner is rounded by 12 px.
        if (radii != null) {
            Path path = new Path();
            path.addRoundRect(
                    new RectF(0, 0, getWidth(), getHeight()), radii, Path.Direction.CW);
            canvas.clipPath(path);
        }
        // The clip is applied before super.onDraw, so the image and anything drawn later in this
        // pass are cut to the rounded shape.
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
        // Focus and visibility: focused and shown starts the GIF if it is stopped. Focused but not
        // shown stops it if it is running. Unfocused stops it if it is running.
        if (hasWindowFocus) {
            // isShown requires this view and all of its ancestors to be visible and attached to a
            // window.
            if (isShown()) {
                if (!gifDrawable.isRunning()) {
                    gifDrawable.start();
                    HiSearchLog.logInfo(
                            "GifImageView", "Has windowFocus and visible, start gif");
                }
            } else if (gifDrawable.isRunning()) {
                gifDrawable.stop();
                HiSearchLog.logInfo(
                        "GifImageView", "Has windowFocus and invisible, stop gif");
            }
        } else if (gifDrawable.isRunning()) {
            gifDrawable.stop();
            HiSearchLog.logInfo("GifImageView", "No windowFocus, stop gif");
        }
    }

    /**
     * 设置圆角半径，可以单独指定四个角
     *
     * @param r 圆角半径
     */
    public void setRadii(float[] r) {
        // Null input or any length other than 8 is ignored and the previous radii are kept.
        if (r == null || r.length != 8) {
            return;
        }
        // Cloned so that later changes to the caller's array do not change the clipping.
        radii = r.clone();
    }
}
