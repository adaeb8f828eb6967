/*
 * A text view that shows one shortcut icon, either before the text or above it, sized by a styled
 * dimension, and paints its stored stateful background under the text. A frame change only marks
 * the background bounds as dirty; draw then resizes the background once to the view's size and
 * offsets it by the scroll so it stays fixed to the view. A paint in a bubble background color
 * follows the view's alpha, and a list of wave points is built from the icon size. A task posted
 * on the Handler can start a background thread that runs this view, and detaching removes any
 * pending task.
 */
package com.huawei.search.ui.views;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.huawei.search.R;
import com.huawei.search.model.ShortcutInfo;

import java.util.ArrayList;
import java.util.List;

import unnamed.HiSearchLog;
import unnamed.LongPressHelper;

@SuppressLint({"AppCompatCustomView"})
public class BubbleTextView extends TextView implements Runnable {
    public static final PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0, 3);
    public Paint paint;
    // The alpha of the bubble color as a fraction, used to scale the view alpha onto the paint.
    public float alphaScale;
    // Starts at -1 so the first onSetAlpha call always updates the paint.
    public int lastAlpha = -1;
    public boolean iconOnStart;
    public Drawable background;
    public ShortcutInfo info;
    public boolean boundsDirty;
    public int bubbleSize;
    public Drawable icon;
    public LongPressHelper longPressHelper;
    public float amplitude = 80.0f;
    public float wavelength = 200.0f;
    public int bubbleRadius;
    public float bubbleCenterY;
    public List<WavePoint> wavePoints;

    public int iconSize;

    public Thread animationThread = null;
    public Handler handler = new Handler();
    public boolean animating = false;
    public Runnable animateTask = new Runnable() {
        @Override
        public void run() {
            // Starts a new thread only when none is recorded or the animating flag is off;
            // otherwise it only logs a warning.
            if (BubbleTextView.this.animationThread == null || !BubbleTextView.this.animating) {
                BubbleTextView.this.animationThread = new Thread(BubbleTextView.this);
                BubbleTextView.this.animationThread.setName("new_app_animate");
                BubbleTextView.this.animating = true;
                BubbleTextView.this.animationThread.start();
                return;
            }
            HiSearchLog.logWarn("BubbleTextView ", "Animate already started");
        }
    };

    public BubbleTextView(Context context) {
        this(context, null, 0);
    }

    public BubbleTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.BubbleTextView, defStyle, 0);
        // Styleable index 1 says whether the icon goes at the start, and index 0 gives the icon
        // size in pixels, which is 0 when the attribute is absent.
        this.iconOnStart = arr.getBoolean(1, false);
        this.iconSize = arr.getDimensionPixelSize(0, 0);
        arr.recycle();
        initBubble();
    }

    public final void initBubble() {
        this.longPressHelper = new LongPressHelper(this);
        this.background = getBackground();
        int color = getContext().getResources().getColor(R.color.bubble_dark_background);
        this.paint = new Paint(1);
        this.paint.setColor(color);
        setFadingEdgeLength(0);
        // For example, a color with alpha 204 gives 0.8, so a view alpha of 255 becomes a paint
        // alpha of 204.
        this.alphaScale = ((float) Color.alpha(color)) / 255.0f;
        setEllipsize(TextUtils.TruncateAt.valueOf("END_SMALL"));
        this.wavePoints = new ArrayList(10);
        // Passing -1 for both arguments keeps the defaults: the center at the radius and the
        // amplitude at radius / 15.
        buildWavePoints(-1, -1);
    }

    // Builds the points of a wave across the bubble, four points per wavelength
    public final void buildWavePoints(int centerY, int amplitude) {
        this.wavePoints.clear();
        this.bubbleSize = this.iconSize;
        this.bubbleRadius = this.bubbleSize;
        // Size, radius and wavelength all equal the icon size, and the amplitude is radius / 15.
        this.amplitude = this.bubbleRadius / 15.0f;
        float tempAmplitude = this.amplitude;
        int bSize = this.bubbleSize;
        this.wavelength = (float) bSize;
        if (centerY != -1) {
            this.bubbleCenterY = (float) centerY;
        } else {
            this.bubbleCenterY = this.bubbleRadius;
        }
        if (amplitude != -1) {
            tempAmplitude = (float) amplitude;
        }
        // Because wavelength equals bSize the ratio is 1, so waveCount is round(1.5) = 2 and 13
        // points are built. With an iconSize of 0 the ratio is NaN, rounding gives 0, and five
        // points all land at x 0.
        int waveCount = Math.round((((float) bSize) / this.wavelength) + 0.5f);
        int i = 0;
        while (true) {
            if (i >= (waveCount * 4) + 5) {
                return;
            }
            float x = (this.wavelength * ((float) i)) / 4.0f;
            float y = this.bubbleCenterY;
            switch (i % 4) {
                case 1:
                    y += tempAmplitude;
                    break;
                case 2:
                    break;
                case 3:
                    y -= tempAmplitude;
                    break;
                default:
                    break;
            }
            // Points are shifted left by one wavelength. With an icon size of 60, x runs from -60
            // to 120 in steps of 15, and y cycles through center, center plus amplitude, center,
            // center minus amplitude.
            this.wavePoints.add(new WavePoint(x - this.wavelength, y));
            i++;
        }
    }

    public Drawable setIconWithSize(Drawable icon, int size) {
        this.icon = icon;
        Drawable drawable = this.icon;
        // A null icon or a size of -1 leaves the bounds as they were. Compound drawables are drawn
        // at their own bounds, so the size set here is the size shown.
        if (!(drawable == null || size == -1)) {
            drawable.setBounds(0, 0, size, size);
        }
        applyIcon(this.icon);
        return icon;
    }

    public void applyIcon(Drawable icon) {
        if (this.iconOnStart) {
            // Relative placement follows layout direction, so in right-to-left layouts the start
            // icon sits on the right.
            setCompoundDrawablesRelative(icon, null, null, null);
        } else {
            setCompoundDrawables(null, icon, null, null);
        }
    }

    @TargetApi(17)
    public Drawable resizeIcon(Drawable icon) {
        // Uses the styled size, so when the attribute is absent the bounds become 0 by 0.
        return setIconWithSize(icon, this.iconSize);
    }

    public void stopAnimation() {
        // Only removes a pending animateTask; a thread that has already started is left alone.
        this.handler.removeCallbacks(this.animateTask);
    }

    public void cancelLongPress() {
        super.cancelLongPress();
        this.longPressHelper.cancel();
    }

    public void setInfo(ShortcutInfo info) {
        this.info = info;
    }

    public ShortcutInfo getInfo() {
        ShortcutInfo shortcutInfo = this.info;
        if (shortcutInfo != null) {
            return shortcutInfo;
        }
        // When no info was set, falls back to a ShortcutInfo stored as the view tag.
        Object tag = getTag();
        if (tag instanceof ShortcutInfo) {
            return (ShortcutInfo) tag;
        }
        return null;
    }

    public Drawable getIcon() {
        return this.icon;
    }

    public void drawableStateChanged() {
        Drawable drawable = this.background;
        if (drawable != null && drawable.isStateful()) {
            // Keeps the state of the stored background, such as pressed, in step with the view.
            drawable.setState(getDrawableState());
        }
        super.drawableStateChanged();
    }

    public boolean setFrame(int left, int top, int right, int bottom) {
        if (getLeft() != left || getRight() != right) {
            // Any moved edge flags the background for resizing in the next draw, so bounds are not
            // reset on frames where nothing moved.
            this.boundsDirty = true;
        } else if (getTop() != top || getBottom() != bottom) {
            this.boundsDirty = true;
        }
        return super.setFrame(left, top, right, bottom);
    }

    public boolean verifyDrawable(Drawable who) {
        // Lets invalidations from the stored background redraw this view.
        return who == this.background || super.verifyDrawable(who);
    }

    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Drawable drawable = this.background;
        if (drawable != null) {
            // The callback is set only while the view is attached and cleared on detach, so
            // background changes only invalidate an attached view.
            drawable.setCallback(this);
        }
    }

    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Drawable drawable = this.background;
        if (drawable != null) {
            drawable.setCallback(null);
        }
        stopAnimation();
    }

    public void onDraw(Canvas canvas) {
        canvas.setDrawFilter(drawFilter);
        super.onDraw(canvas);
    }

    public void run() {
    }

    public static class WavePoint {
        public WavePoint(float x, float y) {
        }
    }

    public boolean onSetAlpha(int alpha) {
        if (this.lastAlpha != alpha) {
            this.lastAlpha = alpha;
            // Repeated values are skipped. Returning true tells the framework the view applies the
            // alpha itself.
            this.paint.setAlpha((int) (((float) alpha) * this.alphaScale));
            super.onSetAlpha(alpha);
        }
        return true;
    }

    public void draw(Canvas canvas) {
        Drawable drawable = this.background;
        if (drawable != null) {
            int scrollX = getScrollX();
            int scrollY = getScrollY();
            if (this.boundsDirty) {
                drawable.setBounds(0, 0, getRight() - getLeft(), getBottom() - getTop());
                this.boundsDirty = false;
            }
            // With no scroll the canvas is used as it is. Otherwise it is shifted by the scroll,
            // drawn on and shifted back, so the text drawn after it is not offset.
            if ((scrollX | scrollY) == 0) {
                drawable.draw(canvas);
            } else {
                canvas.translate((float) scrollX, (float) scrollY);
                drawable.draw(canvas);
                canvas.translate((float) (-scrollX), (float) (-scrollY));
            }
        }
        super.draw(canvas);
    }
}
