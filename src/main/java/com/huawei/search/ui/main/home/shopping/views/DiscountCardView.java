/*
 * A shopping card that shows a title, a label (image or text) and a horizontal list of discount
 * items taken from a Component. setDataSource binds the data, fits the label, and re-registers the
 * list's spacing, exposure and end-of-list scroll listeners. The end-of-list listener keeps
 * scrolledToEnd current. onInterceptTouchEvent reads that flag, together with canSlide, so a
 * leftward drag past the end of the list opens the same detail page as tapping the top bar.
 * showBlinkAnim sweeps a highlight once across the title width.
 */
package com.huawei.search.ui.main.home.shopping.views;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.huawei.search.R;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.model.server.Component;
import com.huawei.search.model.server.ImageInfo;
import com.huawei.search.model.server.ShoppingProductIcon;
import com.huawei.search.utils.UiUtil;

import java.util.Optional;

import unnamed.CollectionUtils2;
import unnamed.DiscountAdapter;
import unnamed.ExposureUtil;
import unnamed.HiSearchLog;
import unnamed.ReporterManager;

/**
 * recyclerView, topBar and component are inherited fields. They are filled by initViews and
 * setDataSource.
 */
public class DiscountCardView extends BaseCardView {

    public TextView titleView;
    public ImageView blinkView;
    public TextView labelTextView;
    public ImageView labelImageView;
    public DiscountAdapter adapter;

    /**
     * Finger-down point of the current touch, in this view's coordinates, set on ACTION_DOWN.
     */
    public int downY;
    public int downX;
    /**
     * Leftward travel, in pixels, that a drag must exceed before it opens the detail page at the
     * end of the list.
     */
    public int slideThreshold;

    /**
     * True while the list's visible extent plus offset reaches its full scroll range. Only
     * endScrollListener updates it.
     */
    public boolean scrolledToEnd;

    /**
     * Replaced on every setDataSource call. The previous instance is removed first, so only one
     * end-of-list listener stays attached.
     */
    private RecyclerView.OnScrollListener endScrollListener;

    /**
     * Whether a swipe past the end of the list may still open the detail page during this touch
     */
    @SuppressWarnings("checkstyle:VisibilityModifier")
    public boolean canSlide;

    public DiscountCardView(Context context) {
        super(context);
    }

    public DiscountCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DiscountCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DiscountCardView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void initViews(Context context) {
        View discountCardView = inflate(context, 2131559051, this);
        recyclerView = discountCardView.findViewById(R.id.card_view);
        topBar = discountCardView.findViewById(R.id.discount_query);
        titleView = discountCardView.findViewById(R.id.title_text);
        blinkView = discountCardView.findViewById(R.id.blink_view);
        labelTextView = discountCardView.findViewById(R.id.label_text);
        labelImageView = discountCardView.findViewById(R.id.label_image);
        // Sets a horizontal layout that is not reversed. The item decoration below handles the
        // spacing for right-to-left layouts.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        adapter = new DiscountAdapter();
        recyclerView.setAdapter(adapter);
        // The component is read at click time, so the click does nothing until setDataSource has
        // stored one.
        topBar.setOnClickListener(v -> Optional.ofNullable(component).ifPresent(component -> openDetailPage(false)));
        slideThreshold = UiUtil.getDimensionPixelSize(2131166388);
    }

    /**
     * The isSlide flag only reaches the log. Taps and slides report and open the same way, and the
     * report uses the same constant that getCurrentBot returns.
     */
    public final void openDetailPage(boolean isSlide) {
        if (component == null) {
            return;
        }
        HiSearchLog.logVerbose("DiscountCardView", "openDetailPage isSlide " + isSlide);
        ReporterManager.getInstance().reportCardClick(4, 1, -1, component.getTitle());

        ExposureUtil.openDetailUrl(component.getDetailUrl());
    }

    @Override
    public int getCurrentBot() {
        return 4;
    }

    @Override
    public boolean isBotReportEnabled() {
        return true;
    }

    /**
     * Specify the blink effect
     */
    public void showBlinkAnim() {
        if (titleView == null || blinkView == null) {
            HiSearchLog.logErrorMessage("DiscountCardView", "showBlinkAnim error");
            return;
        }
        // Posting defers the work until after the title has been laid out, so its measured width
        // and height are real rather than zero.
        titleView.post(() -> {
            blinkView.setVisibility(VISIBLE);
            RelativeLayout.LayoutParams layoutParams =
                    new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, titleView.getMeasuredHeight());
            blinkView.setLayoutParams(layoutParams);
            setBlinkAnim(titleView.getMeasuredWidth());
        });
    }

    /**
     * Set flicker animation
     *
     * @param blinkWidth Blink width
     */
    private void setBlinkAnim(int blinkWidth) {
        // Moves horizontally from one blink-view width to the left of its position to blinkWidth
        // pixels to the right. There is no vertical movement.
        TranslateAnimation translateAnimation =
                new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1, Animation.ABSOLUTE, blinkWidth,
                        Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
        translateAnimation.setDuration(1500);
        translateAnimation.setFillEnabled(false);
        translateAnimation.setFillAfter(false);
        // A repeat count of 1 plays the sweep twice, 3000 ms in total. Fill is disabled, so the
        // view snaps back and the listener then hides it.
        translateAnimation.setRepeatCount(1);
        translateAnimation.setInterpolator(new LinearInterpolator());
        translateAnimation.setAnimationListener(blinkAnimationListener);
        blinkView.startAnimation(translateAnimation);
    }

    public final Animation.AnimationListener blinkAnimationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            blinkView.setVisibility(GONE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    };

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int y = (int) ev.getY();
        int x = (int) ev.getX();

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Re-armed on every new touch. It is cleared after one slide-open, so a single
                // drag opens the detail page at most once.
                canSlide = true;
                downY = y;
                downX = x;
                break;

            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(x - downX);
                float dy = Math.abs(y - downY);
                // The signed delta must be less than the negative threshold, so only a leftward
                // drag counts. For example, with a threshold of 60, a down at x=500 and a move to
                // x=430 give -70, which is below -60 and opens the page.
                if (scrolledToEnd && canSlide && (x - downX) < -slideThreshold) {
                    openDetailPage(true);
                    canSlide = false;
                }
                // Only blocks or unblocks the parent. This view does not claim the events itself,
                // because the return value still comes from the superclass.
                boolean interceptTouchEvent = dx > dy;
                getParent().requestDisallowInterceptTouchEvent(interceptTouchEvent);
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;

            default:
                break;
        }

        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Reports item exposure only when a scroll comes to rest, not on every scroll frame.
     */
    public final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                reportRecycleViewExposure();
            }
        }
    };

    public final RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            int spacing = UiUtil.getDimensionPixelSize(2131166398);
            int itemPosition = parent.getChildAdapterPosition(view);
            // itemCount is decremented below to become the last index. With one item, position 0
            // matches the last-item branch first and gets spacing on both sides. With an empty
            // adapter the value is -1, so neither branch matches.
            int itemCount = parent.getAdapter().getItemCount();

            // By default every item gets spacing only on its leading side: the left side in
            // left-to-right layouts and the right side in right-to-left layouts.
            outRect.left = UiUtil.isRtl() ? 0 : spacing;
            outRect.right = UiUtil.isRtl() ? spacing : 0;
            outRect.top = 0;
            outRect.bottom = 0;

            itemCount--;
            if (itemPosition == itemCount) {
                // The last item keeps the spacing on both sides
                outRect.left = spacing;
                outRect.right = spacing;
            } else if (itemPosition == 0) {
                // The first item's leading gap is the normal spacing minus a second dimension. It
                // is mirrored for right-to-left in the same way as the default.
                int spacingLeft = spacing - UiUtil.getDimensionPixelSize(2131166453);

                outRect.left = UiUtil.isRtl() ? 0 : spacingLeft;
                outRect.right = UiUtil.isRtl() ? spacingLeft : 0;
            }
        }
    };

    public void setDataSource(Component component) {
        // On missing or empty data the card is hidden. The previously stored component is kept.
        if (component == null || CollectionUtils2.isEmpty2(component.getDatas())) {
            setVisibility(GONE);
            HiSearchLog.logErrorMessage("DiscountCardView", "setDataSource data is null");
            return;
        }

        if (getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
        }

        this.component = component;
        titleView.setText(component.getTitle());
        String labelUrl = Optional.ofNullable(component.getLabelImage())
                                  .map(ImageInfo::getSmall)
                                  .map(ShoppingProductIcon::getUrl)
                                  .orElse("");
        // An empty URL falls back to the text label. This includes a missing label image, a
        // missing small variant or a missing URL.
        if (!TextUtils.isEmpty(labelUrl)) {
            labelTextView.setVisibility(GONE);
            labelImageView.setVisibility(VISIBLE);
            RequestOptions requestOptions = new RequestOptions().override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
            HwSearchApp.getInstance().getEngineConfig().loadWithRequestOptions(labelImageView, labelUrl, requestOptions);
        } else {
            labelTextView.setVisibility(VISIBLE);
            labelImageView.setVisibility(GONE);
            labelTextView.setText(component.getLabel());
            // Waits for a layout pass so that the label has a real width. If the measured text is
            // wider than the label, the whole label is hidden rather than clipped. The listener
            // removes itself after its first call.
            labelTextView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    double labelMaxWidth = labelTextView.getWidth();
                    String labelContent = labelTextView.getText().toString();
                    TextPaint paint = labelTextView.getPaint();
                    float measureWidth = paint.measureText(labelContent);
                    if (measureWidth > labelMaxWidth) {
                        labelTextView.setVisibility(GONE);
                    }
                    labelTextView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }

        // Removing before adding keeps repeated setDataSource calls from stacking duplicate
        // decorations and exposure listeners on the same list.
        recyclerView.removeItemDecoration(itemDecoration);
        recyclerView.removeOnScrollListener(scrollListener);

        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.addOnScrollListener(scrollListener);
        Optional.ofNullable(adapter).ifPresent(adapter -> adapter.setData(component.getDatas()));
        // Each new data set starts from the first item.
        recyclerView.scrollToPosition(0);
        recyclerView.removeOnScrollListener(endScrollListener);
        endScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // For example, with a range of 1000, an extent of 400 and an offset of 600, the
                // sum 1000 reaches the range, so the list counts as scrolled to the end.
                if (recyclerView.computeHorizontalScrollExtent() + recyclerView.computeHorizontalScrollOffset() >=
                        recyclerView.computeHorizontalScrollRange()) {
                    scrolledToEnd = true;
                } else {
                    scrolledToEnd = false;
                }
            }
        };
        recyclerView.addOnScrollListener(endScrollListener);
    }
}
