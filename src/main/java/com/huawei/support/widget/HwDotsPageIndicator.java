/*
 * A page indicator view for a ViewPager that draws either a row of dots with one larger, coloured
 * dot for the current page, or centred "current/total" text; the isShowAsDot attribute picks the
 * mode once, at construction. setViewPager reads the adapter's page count, watches the adapter for
 * changes and registers this view as the pager's page-change listener. It passes each page event
 * on to an optional outer listener. Dot centres and text position are recomputed from the width
 * and padding whenever the count, measure or size changes, and onDraw only reads them. Optional
 * auto-play advances the pager every five seconds while the view is attached. Right-to-left
 * locales or layouts mirror the selected dot and reverse the text.
 */
package com.huawei.support.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.huawei.support.widget.hwdotpageindictor.R;

import java.util.Locale;

public class HwDotsPageIndicator extends View implements ViewPager.OnPageChangeListener {
    /**
     * Halves values: radii from diameters, and centring offsets within the free space.
     */
    private static final float DIVIDER = 2.0f;

    /**
     * Added before the int cast in getDesiredHeight so the font height rounds to the nearest
     * pixel, e.g. 18.6 becomes 19 rather than 18.
     */
    private static final float ADJUST_FONT_HEIGHT = 0.5f;

    /**
     * The auto-play step does nothing with fewer than this many pages.
     */
    private static final int MIN_COUNT = 2;

    /**
     * Milliseconds between auto-play steps, and before the first one.
     */
    private static final int AUTO_PLAY_DELAYMILLIS = 5000;

    private static final String TAG = "HwDotsPageIndicator";

    private Paint mUnselectedPaint;

    private Paint mSelectedPaint;

    private Paint mTextPaint;

    private Paint.FontMetrics mFontMetrics;

    /**
     * Dot centre x values in left-to-right order, one per page; the array is rebuilt on each
     * calculateDotPositions.
     */
    private float[] mDotCenterXs;

    private int mDotDiameter;

    private int mSelectedDotSize;

    /**
     * Radius of the unselected dots; the selected dot uses half of mSelectedDotSize instead.
     */
    private float mDotRadius;

    private int mGap;

    private float mDotCenterY;

    private int mCurrentPage;

    /**
     * Copied from one entry of mDotCenterXs, so the larger dot covers the unselected dot in that
     * slot.
     */
    private float mSelectedDotX;

    private float mFontHeight;

    private float mTextCenterX;

    private float mTextBaseLineY;

    private int mTopMargin;

    private int mBottomMargin;

    private int mPageCount;

    private ViewPager mViewPager;

    private ViewPager.OnPageChangeListener mPageChangeListener;

    /**
     * Text such as "2/5", or "5/2" in a right-to-left locale.
     */
    private String mTextNum;

    /**
     * Null until auto-play is enabled, and reset to null by stopAutoPlay.
     */
    private Handler mAutoPlayHandler;

    /**
     * Tracked by the attach listener; onPageSelected uses it to choose between redrawing and only
     * syncing state.
     */
    private boolean mIsAttached;

    private boolean mIsAutoPlay;

    private boolean mIsShowAsDot;

    private int mUnselectedColour;

    private int mSelectedColour;

    /**
     * Consulted only in dot mode; the numeric text is reversed in RTL whatever this flag says.
     */
    private boolean mIsRtlEnable = true;

    public HwDotsPageIndicator(Context context) {
        this(context, null);
    }

    public HwDotsPageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HwDotsPageIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Colours and mode flags are read before initData because the paints and layout values
        // built there depend on them.
        TypedArray typedArr = context.obtainStyledAttributes(attrs, R.styleable.HwDotsPageIndicator,
            defStyle, 0);
        mIsAutoPlay = typedArr.getBoolean(R.styleable.HwDotsPageIndicator_isAutoPlay, false);
        int colorResourceId = R.color.hwdotspageindicator_emui_gray_3;
        mUnselectedColour = typedArr.getColor(R.styleable.HwDotsPageIndicator_unselectedDotColor,
            ContextCompat.getColor(getContext(), colorResourceId));
        colorResourceId = R.color.emui_accent;
        mSelectedColour = typedArr.getColor(R.styleable.HwDotsPageIndicator_selectedDotColor,
            ContextCompat.getColor(getContext(), colorResourceId));
        mIsShowAsDot = typedArr.getBoolean(R.styleable.HwDotsPageIndicator_isShowAsDot, true);
        typedArr.recycle();
        initData();
    }

    private void initData() {
        // Only one mode's paints and sizes are created, and the other mode's fields stay null, so
        // mIsShowAsDot is never changed after this.
        if (mIsShowAsDot) {
            initDotsParam();
        } else {
            initNumericParam();
        }
        if (mIsAutoPlay) {
            initHandle();
        }
        // Ties auto-play to window attachment: it restarts on attach, and detaching removes the
        // pending step so the pager is not advanced while the view is off screen.
        addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                mIsAttached = true;
                if (mIsAutoPlay) {
                    startAutoPlay();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                mIsAttached = false;
                if (mIsAutoPlay) {
                    mAutoPlayHandler.removeCallbacks(mRunnable);
                }
            }
        });
    }

    private void initNumericParam() {
        Resources res = getResources();
        mTopMargin = res.getDimensionPixelSize(R.dimen.hwdotspageindicator_margin_l);
        mBottomMargin = res.getDimensionPixelSize(R.dimen.hwdotspageindicator_margin_l);
        int textSize = res.getDimensionPixelSize(R.dimen.hwdotspageindicator_emui_master_body_2_dp);
        int colorResourceId = R.color.hwdotspageindicator_emui_gray_2;
        int textColor = ContextCompat.getColor(getContext(), colorResourceId);
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTextSize(textSize);
        mTextPaint.setColor(textColor);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mFontMetrics = mTextPaint.getFontMetrics();
        // The full font extent, from top to bottom, is used both for the desired height and for
        // centring the baseline.
        mFontHeight = mFontMetrics.bottom - mFontMetrics.top;
    }

    private void initDotsParam() {
        Resources res = getResources();
        mDotDiameter = res.getDimensionPixelSize(R.dimen.hwdotspageindicator_default_dot_size);
        mGap = res.getDimensionPixelSize(R.dimen.hwdotspageindicator_default_gap);
        mSelectedDotSize
            = res.getDimensionPixelSize(R.dimen.hwdotspageindicator_default_selected_dot_size);
        mTopMargin = res.getDimensionPixelSize(R.dimen.hwdotspageindicator_margin_m);
        mBottomMargin = res.getDimensionPixelSize(R.dimen.hwdotspageindicator_margin_m);
        mDotRadius = mDotDiameter / DIVIDER;
        mUnselectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mUnselectedPaint.setColor(mUnselectedColour);
        mSelectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mSelectedPaint.setColor(mSelectedColour);
    }

    private void initHandle() {
        mAutoPlayHandler = new Handler();
    }

    /**Set the ViewPager to bind the PageIndicator
     * @param viewPager ViewPager
     **/
    public void setViewPager(ViewPager viewPager) {
        // Without an adapter there is no page count, so the call is logged and any earlier binding
        // is kept.
        if (viewPager == null || viewPager.getAdapter() == null) {
            Log.w(TAG, "setViewPage, viewPager = " + viewPager);
            return;
        }
        mViewPager = viewPager;
        setPageCount(mViewPager.getAdapter().getCount());
        // Re-reads the count each time the adapter reports a change, which recomputes positions
        // and requests a new layout.
        viewPager.getAdapter().registerDataSetObserver(new DataSetObserver() {

            @Override
            public void onChanged() {
                setPageCount(mViewPager.getAdapter().getCount());
            }
        });
        viewPager.addOnPageChangeListener(this);
        // Syncs the selection to the pager's current item right away, not waiting for the next
        // page event.
        setCurrentPageImmediate();
    }

    /**
     * enable the carousel Indicator
     */
    public void startAutoPlay() {
        mIsAutoPlay = true;
        if (mAutoPlayHandler == null) {
            initHandle();
        }
        // Removing the pending step first keeps repeated calls from stacking several timers.
        mAutoPlayHandler.removeCallbacks(mRunnable);
        mAutoPlayHandler.postDelayed(mRunnable, AUTO_PLAY_DELAYMILLIS);
    }

    /**
     * disable the carousel Indicator
     */
    public void stopAutoPlay() {
        mIsAutoPlay = false;
        if (mAutoPlayHandler != null) {
            mAutoPlayHandler.removeCallbacks(mRunnable);
        }
        // A later startAutoPlay creates a new handler.
        mAutoPlayHandler = null;
    }

    /**Register a callback to be invoked when this page is changed, scrolled or selected.
     * @param listener ViewPager.OnPageChangeListener
    **/
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mPageChangeListener = listener;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mPageChangeListener != null) {
            mPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // When detached, only the page state is synced from the pager and no redraw is requested.
        if (mIsAttached) {
            setSelectedPage(position);
        } else {
            setCurrentPageImmediate();
        }
        if (mPageChangeListener != null) {
            mPageChangeListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mPageChangeListener != null) {
            mPageChangeListener.onPageScrollStateChanged(state);
        }
    }

    private void setPageCount(int count) {
        mPageCount = count;
        // Positions use getWidth, which may still be 0 before the first layout; onMeasure and
        // onSizeChanged recompute them.
        calculatePositions();
        requestLayout();
        invalidate();
    }

    private void calculatePositions() {
        if (mIsShowAsDot) {
            calculateDotPositions();
        } else {
            calculateNumPosition();
        }
    }

    private void calculateDotPositions() {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        // Left edge of the dot row, centred in the space between the paddings. Example: width 200,
        // no padding, 3 pages, diameter 6, selected size 10, gap 8 gives a desired width of 38, a
        // left edge of 81, a first centre of 86, and centres of 86, 100 and 114.
        float dotsWidth = left + (getWidth() - getPaddingRight() - left - getDesiredWidth()) / DIVIDER;
        float firstDotCenterX = dotsWidth + (mSelectedDotSize / DIVIDER);
        mDotCenterXs = new float[mPageCount];
        for (int i = 0; i < mPageCount; i++) {
            mDotCenterXs[i] = firstDotCenterX + ((mDotDiameter + mGap) * i);
        }
        // Vertical middle of the inner box made of both margins plus the selected dot size, below
        // the top padding.
        mDotCenterY = top + (mSelectedDotSize + mTopMargin + mBottomMargin) / DIVIDER;
        setCurrentPageImmediate();
    }

    private void calculateNumPosition() {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        mTextCenterX = left + (getWidth() - getPaddingRight() - left) / DIVIDER;
        // Centres the text's full extent in the inner box. Example: font top -15, bottom 4, height
        // 19, margins 8 and 8 give (19+16)/2 + 9.5 - 4 = 23, so the glyphs span 8 to 27 around the
        // box centre of 17.5.
        mTextBaseLineY = top + (mFontHeight + mTopMargin + mBottomMargin) / DIVIDER
            + mFontHeight / DIVIDER
            - mFontMetrics.bottom;
        setCurrentPageImmediate();
    }

    private void setCurrentPageImmediate() {
        // The page is always re-read from the pager, or 0 when none is bound, so it overrides
        // whatever a caller stored in mCurrentPage before.
        mCurrentPage = (mViewPager != null) ? mViewPager.getCurrentItem() : 0;
        if (!mIsShowAsDot) {
            if (isHwRtlLocale()) {
                mTextNum = mPageCount + "/" + (mCurrentPage + 1);
            } else {
                mTextNum = (mCurrentPage + 1) + "/" + mPageCount;
            }
        } else {
            // With no pages the dot array is empty, so mSelectedDotX is left unchanged.
            if (mPageCount > 0) {
                if (mIsRtlEnable && isHwRtlLocale()) {
                    // Mirrors the slot: with 5 pages, page 1 uses mDotCenterXs[3].
                    mSelectedDotX = mDotCenterXs[mPageCount - 1 - mCurrentPage];
                } else {
                    mSelectedDotX = mDotCenterXs[mCurrentPage];
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int desiredHeight = getDesiredHeight();
        // UNSPECIFIED keeps the desired height, AT_MOST clamps it to the given size, and EXACTLY
        // takes the given size.
        int specHeightMode = MeasureSpec.getMode(heightMeasureSpec);
        switch (specHeightMode) {
            case MeasureSpec.UNSPECIFIED:
                break;
            case MeasureSpec.AT_MOST:
                if (desiredHeight > MeasureSpec.getSize(heightMeasureSpec)) {
                    desiredHeight = MeasureSpec.getSize(heightMeasureSpec);
                }
                break;
            case MeasureSpec.EXACTLY:
                desiredHeight = MeasureSpec.getSize(heightMeasureSpec);
                break;
            default:
                break;
        }
        setMeasuredDimension(widthMeasureSpec, desiredHeight);
        calculatePositions();
    }

    @Override
    protected void onSizeChanged(int newWidth, int newHeight,
        int oldWidth, int oldHeight) {
        setMeasuredDimension(newWidth, newHeight);
        calculatePositions();
    }

    private int getDesiredHeight() {
        int innerHeight = mTopMargin + mBottomMargin
            + (mIsShowAsDot ? mSelectedDotSize : (int) (mFontHeight + ADJUST_FONT_HEIGHT));
        return innerHeight + getPaddingTop() + getPaddingBottom();
    }

    private int getDesiredWidth() {
        // Sums all dot diameters and gaps, plus the selected dot's extra width once, which
        // calculateDotPositions splits half at each end. Example: 3*6 + (10-6) + 2*8 = 38.
        return mPageCount * mDotDiameter + (mSelectedDotSize - mDotDiameter) + (mPageCount - 1)
            * mGap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn with no pages, which also keeps drawing away from an empty dot array.
        if (mPageCount <= 0) {
            return;
        }
        if (mIsShowAsDot) {
            // Unselected dots are drawn first so the selected dot paints over its slot.
            drawUnselected(canvas);
            drawSelected(canvas);
        } else {
            drawNumText(canvas);
        }
    }

    private void drawNumText(Canvas canvas) {
        if (canvas == null) {
            Log.w(TAG, "drawNumText, the canvas is null.");
            return;
        }
        canvas.drawText(mTextNum, mTextCenterX, mTextBaseLineY, mTextPaint);
    }

    private void drawUnselected(Canvas canvas) {
        if (canvas == null) {
            Log.w(TAG, "drawUnselected, the canvas is null.");
            return;
        }
        for (int i = 0; i < mPageCount; i++) {
            canvas.drawCircle(mDotCenterXs[i], mDotCenterY, mDotRadius, mUnselectedPaint);
        }
    }

    private void drawSelected(Canvas canvas) {
        if (canvas == null) {
            Log.w(TAG, "drawSelected, the canvas is null.");
            return;
        }
        canvas.drawCircle(mSelectedDotX, mDotCenterY, mSelectedDotSize / DIVIDER, mSelectedPaint);
    }

    public void setSelectedPage(int position) {
        // Returns early for the same position or an empty indicator; otherwise the state is
        // resynced from the pager and redrawn.
        if (position == mCurrentPage) {
            return;
        }
        if (mPageCount == 0) {
            return;
        }
        mCurrentPage = position;
        setCurrentPageImmediate();
        invalidate();
    }

    private boolean isHwLayoutRtl() {
        return getLayoutDirection() == LAYOUT_DIRECTION_RTL;
    }

    private boolean isHwRtlLocale() {
        // Compares the default language code by substring, and also treats an RTL layout direction
        // on this view as right-to-left.
        String language = Locale.getDefault().getLanguage();
        boolean isHwRTLLayout = language.contains("ar")
            || language.contains("iw")
            || language.contains("fa");
        isHwRTLLayout = isHwRTLLayout || language.contains("ur") || language.contains("ug");
        return isHwRTLLayout || isHwLayoutRtl();
    }

    /**
     * One auto-play step: it moves forward one page with smooth scrolling, or jumps from the last
     * page back to the first without animation. It then reschedules itself while auto-play is on.
     * Both early returns skip the reschedule, so stepping stops until startAutoPlay runs again or
     * the view is re-attached.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (mViewPager == null || mViewPager.getAdapter() == null) {
                Log.w(TAG, "Runnable, mViewPager=" + mViewPager);
                return;
            }
            int count = mViewPager.getAdapter().getCount();
            if (count < MIN_COUNT) {
                Log.w(TAG, "the page count is less than two");
                return;
            }
            int currentItem = mViewPager.getCurrentItem();
            if (currentItem == mViewPager.getAdapter().getCount() - 1) {
                mViewPager.setCurrentItem(0, false);
            } else {
                mViewPager.setCurrentItem(currentItem + 1, true);
            }
            if (mIsAutoPlay) {
                mAutoPlayHandler.postDelayed(mRunnable, AUTO_PLAY_DELAYMILLIS);
            }
        }
    };

    /**Enable or disable the corresponding page effect.
     * @param isRtlEnable Boolean
     **/
    public void setRtlEnable(boolean isRtlEnable) {
        // invalidate alone does not recompute mSelectedDotX, so in dot mode the new setting shows
        // once the selection is next recomputed.
        mIsRtlEnable = isRtlEnable;
        invalidate();
    }
}
