/*
 * Draws the rounded background of the privacy guide. Four bitmap helpers are chosen by whether the
 * language code is "zh". A size change resets the status to init and rebuilds the bounds and clip
 * path. The next draw lays the helpers out on a canvas rotated 30 degrees and switches to
 * animation. Each animation frame draws them shifted and reposts an invalidate 20 ms later until
 * the frame count passes its limit. An accent-colored rectangle is drawn over everything, still
 * inside the rounded clip.
 */
package com.huawei.search.ui.guide.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.huawei.search.R;
import com.huawei.search.utils.UiUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.AppLogger;
import unnamed.BackgroundBitmapHelper;
import unnamed.CollectionUtils2;
import unnamed.Utilities;

public class PrivacyGuideBackgroundView extends View {
    private static final String TAG = "PrivacyGuideBackgroundView";

    private static final int INTERVAL_TIME = 20;

    /**
     * 15 * 20 = 300, so with the 20 ms repost delay the animation spans at least 300 × 20 ms = 6 s
     * of delays.
     */
    private static final int MAX_FRAME = 15 * 20;

    private static final int STATUS_INIT = 0;

    /**
     * PrivacyGuideView.startBackgroundAnimation passes the literal 2 to setStatus, so this value
     * has to stay 2.
     */
    private static final int STATUS_ANIMATION = 2;

    public int mStatus;

    public int mWidth = 0;

    public int mHeight = 0;

    public int mBackgroundColor;

    public int mAccentColor;

    public int mCornerRadius = 0;

    /**
     * Set to 0 by the init draw and incremented once per animation draw; onDraw compares it with
     * MAX_FRAME to decide whether to repost.
     */
    public int mFrameCount = 0;

    public Paint mPaint = new Paint();

    public List<BackgroundBitmapHelper> mParticles;

    public RectF mBounds;

    public Path mClipPath = new Path();

    public Context mContext;

    public float mCenterX = 0;

    public float mCenterY = 0;

    /**
     * Chains to the two-argument constructor, which already runs the same setup. The second
     * initParticles call recycles the helpers made there before creating new ones.
     */
    public PrivacyGuideBackgroundView(Context context) {
        this(context, null);
        initPaint();
        mContext = context;
        initParticles();
    }

    public PrivacyGuideBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
        mContext = context;
        // Makes sure the framework calls onDraw for this view.
        this.setWillNotDraw(false);
        initParticles();
    }

    /**
     * Recycles any existing helpers first, then builds four new ones. Light drawables get 1 as the
     * last argument and dark drawables get -1. The index arguments run 0, 1, 3, 2 in list order.
     */
    public final void initParticles() {
        releaseParticles();
        // The "zh" language code selects the *_2 and *_4 drawables; every other language uses *_1
        // and *_3.
        if ("zh".equals(Utilities.getLanguageCode())) {
            mParticles =
                    Arrays.asList(
                            new BackgroundBitmapHelper(mContext, 0, R.drawable.light_2, 1),
                            new BackgroundBitmapHelper(mContext, 1, R.drawable.dark_2, -1),
                            new BackgroundBitmapHelper(mContext, 3, R.drawable.light_4, 1),
                            new BackgroundBitmapHelper(mContext, 2, R.drawable.dark_4, -1));
        } else {
            mParticles =
                    Arrays.asList(
                            new BackgroundBitmapHelper(mContext, 0, R.drawable.light_1, 1),
                            new BackgroundBitmapHelper(mContext, 1, R.drawable.dark_1, -1),
                            new BackgroundBitmapHelper(mContext, 3, R.drawable.light_3, 1),
                            new BackgroundBitmapHelper(mContext, 2, R.drawable.dark_3, -1));
        }
    }

    /**
     * Called from onSizeChanged. For a 1080×600 view the rotation center becomes (540, 300) and
     * the clip is a 1080×600 rounded rect with the radius read in initPaint. Without reset, the
     * new rect would be added to the old one.
     */
    public final void updateSize(int w, int h) {
        mWidth = w;
        mHeight = h;
        mCenterX = mWidth * 0.5f;
        mCenterY = mHeight * 0.5f;
        mBounds = new RectF(0, 0, mWidth, mHeight);
        mClipPath.reset();
        mClipPath.addRoundRect(mBounds, mCornerRadius, mCornerRadius, Path.Direction.CCW);
    }

    /**
     * A single Runnable instance is reused for every postDelayed call rather than a new lambda
     * each frame.
     */
    public final Runnable invalidateRunnable = this::invalidate;

    /**
     * 释放bitmap对象
     */
    public void releaseParticles() {
        // A null or empty list is left as it is, so a null list stays null until initParticles
        // assigns one.
        if (CollectionUtils2.isEmpty2(mParticles)) {
            AppLogger.log(TAG, "bitmaps is null or empty");
            return;
        }
        for (BackgroundBitmapHelper bitmap : mParticles) {
            bitmap.recycle();
        }
        // The list from Arrays.asList is fixed-size and cannot be cleared, so it is replaced with
        // an empty ArrayList.
        mParticles = new ArrayList<>();
    }

    public final void initPaint() {
        mBackgroundColor = getResources().getColor(R.color.white, null);
        mAccentColor = getResources().getColor(R.color.appInfoCardBackground, null);

        mCornerRadius = UiUtil.getDimensionPixelSizeSafe(R.dimen.privacy_guide_background_radius);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        mPaint.setAntiAlias(true);
        mPaint.setFilterBitmap(true);
        mPaint.setColor(mAccentColor);
    }

    /**
     * The clip is applied before save, so it survives restore and also bounds the final rectangle.
     * Only the particle drawing is rotated.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.clipPath(mClipPath);
        canvas.drawColor(mBackgroundColor);
        canvas.save();
        canvas.rotate(30.0f, mCenterX, mCenterY);
        switch (mStatus) {
            case STATUS_INIT:
                mFrameCount = 0;
                for (BackgroundBitmapHelper bitmap : mParticles) {
                    bitmap.layout(canvas, mWidth, mHeight);
                }
                // setStatus invalidates, so the frame after the layout pass enters the animation
                // branch.
                setStatus(STATUS_ANIMATION);
                break;
            case STATUS_ANIMATION:
                for (BackgroundBitmapHelper bitmap : mParticles) {
                    bitmap.drawShifted(canvas);
                }
                mFrameCount++;
                // Draws that leave the count at 1..300 repost; the draw that raises it to 301
                // stops the loop until a size change resets the status.
                if (mFrameCount <= MAX_FRAME) {
                    postDelayed(invalidateRunnable, INTERVAL_TIME);
                }
                break;
            default:
        }
        canvas.restore();
        // Fill paint in the accent color over the whole unrotated bounds, clipped to the rounded
        // path.
        canvas.drawRect(mBounds, mPaint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // An unchanged size returns early, so a relayout at the same size does not restart the
        // animation.
        if (w == oldw && h == oldh) {
            return;
        }
        setStatus(STATUS_INIT);
        updateSize(w, h);
    }

    /**
     * 设置动画状态并动画
     *
     * @param status {@link #STATUS_ANIMATION} or {@link #STATUS_INIT}
     */
    public void setStatus(int status) {
        // invalidate only schedules a redraw, so the new status is read in the next onDraw.
        mStatus = status;
        invalidate();
    }

}
