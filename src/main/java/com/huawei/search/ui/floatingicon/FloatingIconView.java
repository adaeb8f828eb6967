/*
 * A floating icon overlay that slides sideways off-screen after a user action and slides back
 * after a pause. It can also shift vertically to stay above the on-screen keyboard. Callers
 * configure it through updateLayout, setIsFollowKeyboard and setTabKey. resetAutoHide hides the
 * icon and records lastActionTime, while scheduleShow either shows it at once or defers slideIn by
 * 1800 ms on the main-thread handler. isShown stops repeated slides, the two animators are created
 * lazily and reused, and clicks are optionally reported before being forwarded to
 * FloatingIconUtil.
 */
package com.huawei.search.ui.floatingicon;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.huawei.openalliance.ad.R;
import com.huawei.search.utils.UiUtil;

import unnamed.AnimInterpolators;
import unnamed.ReporterManager;
import unnamed.ValueHolder;
import unnamed.ComponentFactory;
import unnamed.Utilities;
import unnamed.FloatingIconUtil;
import unnamed.DeviceUtil5;
import unnamed.HiSearchLog;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

public class FloatingIconView extends RelativeLayout implements View.OnClickListener {

    /**
     * Main-looper handler, so the delayed show runs on the UI thread; cancelDelayedShow removes
     * delayedShowTask from it.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable delayedShowTask = this::slideIn;
    /**
     * Last offset passed to updateForOffset, reused by onApplyWindowInsets so keyboard positioning
     * stays consistent when insets change.
     */
    public int lastOffset;
    /**
     * Insets last applied in onApplyWindowInsets; identical insets are skipped, and this is
     * cleared when the view stops being visible.
     */
    public WindowInsetsCompat lastLayoutInfo;
    public String layoutType = "";
    /**
     * True when the icon is at rest on screen or sliding there; slideIn and slideOut flip it
     * before animating so repeated calls do nothing.
     */
    public boolean isShown = true;
    public boolean isFollowKeyboard;
    public int bottomSpacing;
    public ImageView iconView;
    public int defaultBottomMargin;
    public int horizontalInset;
    /**
     * Wall-clock time of the last resetAutoHide; scheduleShow defers showing if less than 1000 ms
     * have passed since then.
     */
    public long lastActionTime;
    public ObjectAnimator showAnimator;
    public ObjectAnimator hideAnimator;
    public String tabKey;

    public FloatingIconView(Context context) {
        super(context);
        initView(context);
    }

    public FloatingIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FloatingIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Distance that takes the icon fully past the side: for example, width 120 plus left margin 16
     * minus horizontalInset 8 gives 128, which is returned as -128 in LTR.
     */
    private float getAnimationTranslationX() {
        ViewGroup.MarginLayoutParams marginLayoutParams =
            (ViewGroup.MarginLayoutParams) getLayoutParams();
        // widget width + margin - inset
        float val = getWidth() + marginLayoutParams.leftMargin - horizontalInset;
        // Slide toward the left edge in LTR layout, toward the right edge in RTL layout
        return getLayoutDirection() == View.LAYOUT_DIRECTION_LTR ? -val : val;
    }

    /**
     * Vertical correction used while the keyboard is shown. The ValueHolder value is subtracted
     * only when the primary factory is enabled and the tab is home; for example, margin 100,
     * spacing 24 and value 30 give 46.
     */
    private int getOffsetHeight() {
        ViewGroup.MarginLayoutParams marginLayoutParams =
            (ViewGroup.MarginLayoutParams) getLayoutParams();
        final boolean isPrimary = ComponentFactory.createPrimaryFactory().isEnabled();
        final boolean isHomeTab = "home".equals(tabKey);
        int offset = isPrimary && isHomeTab ? ValueHolder.getInstance().getValue() : 0;
        return marginLayoutParams.bottomMargin - bottomSpacing - offset;
    }

    /**
     * Cancels the pending show first, so an older delayed slideIn cannot bring the icon back while
     * it hides.
     */
    public void resetAutoHide() {
        cancelDelayedShow();
        lastActionTime = System.currentTimeMillis();
        slideOut();
    }

    public void updateForOffset(int offset) {
        lastOffset = offset;
        // The offset is stored before this check, so later inset changes still use it.
        // Repositioning only happens while following the keyboard in an expanded layout with the
        // IME visible.
        if (shouldIgnoreInsets()) {
            return;
        }
        final WindowInsetsCompat windowInsets = ViewCompat.getRootWindowInsets(this);
        if (windowInsets == null || !windowInsets.isVisible(WindowInsetsCompat.Type.ime())) {
            return;
        }
        positionWithInsets(windowInsets, offset);
    }

    /**
     * Inflates the layout into this view and reads pixel sizes; with a null context nothing is
     * inflated and iconView stays null.
     */
    public final void initView(Context context) {
        if (context == null) {
            HiSearchLog.logErrorMessage(FloatingIconView.class.getSimpleName(), "initView context null");
            return;
        }
        inflate(context, R.layout.floating_icon_view, this);
        ImageView closeView = (ImageView) findViewById(R.id.close_floating_icon);
        iconView = (ImageView) findViewById(R.id.imageview_floating_icon);
        bottomSpacing = UiUtil.getDimensionPixelSize(R.dimen.ui_24_dp);
        defaultBottomMargin = UiUtil.getDimensionPixelSize(2131166465);
        horizontalInset = UiUtil.getDimensionPixelSize(2131166453);
        closeView.setOnClickListener(this);
        iconView.setOnClickListener(this);
    }

    public void setIconDrawable(Drawable drawable) {
        // Makes the view visible and starts the drawable if it is animatable.
        setVisibility(VISIBLE);
        iconView.setImageDrawable(drawable);
        if (drawable instanceof Animatable) {
            ((Animatable) drawable).start();
        }
    }

    public void updateLayout(String layoutType, int offset) {
        this.layoutType = layoutType;
        // Direction 1 is RTL and 0 is LTR: a left-aligned layout gets 1 under RTL, otherwise 0,
        // and under LTR the mapping is reversed. The chosen direction also decides which side
        // getAnimationTranslationX slides toward.
        setLayoutDirection(UiUtil.isRtl()
            ? isLeftAligned() ? 1 : 0
            : !isLeftAligned() ? 1 : 0);
        updateForOffset(offset);
    }

    public final void positionWithInsets(WindowInsetsCompat windowInsets, int offset) {
        final Insets systemKeyboardInsets = windowInsets.getInsets(WindowInsetsCompat.Type.ime());
        // IME insets usually have top 0, so keyboardTop is normally the negative keyboard height,
        // for example 0 - 800 = -800.
        final int keyboardTop = systemKeyboardInsets.top - systemKeyboardInsets.bottom;

        // If the view currently sits below the keyboard top, it snaps back to rest, which also
        // cancels slides and the pending show.
        if (getTranslationY() > keyboardTop) {
            resetPosition();
        }

        // With a keyboard, keyboardTop -800, offset 50 and offset height 46 give -800 - 50 + 46 =
        // -804. Without a keyboard, keyboardTop is 0 and the view returns to its base position.
        int translationY = keyboardTop < 0 ? keyboardTop - offset + getOffsetHeight() : keyboardTop;
        setTranslationY(translationY);
    }

    public final boolean isAnimating(Animator animator) {
        return animator != null && animator.isStarted();
    }

    public void scheduleShow() {
        cancelDelayedShow();
        // Defers the show when the last action was under a second ago or the hide slide is still
        // running, so slideIn does not cut into the hide.
        if (System.currentTimeMillis() - lastActionTime < 1000
            || isAnimating(hideAnimator)) {
            handler.postDelayed(delayedShowTask, 1800);
            return;
        }
        slideIn();
    }

    public final void cancelAnimations() {
        if (showAnimator != null && showAnimator.isStarted()) {
            showAnimator.cancel();
        }
        if (hideAnimator != null && hideAnimator.isStarted()) {
            hideAnimator.cancel();
        }
    }

    public final ObjectAnimator createSlideAnimator() {
        // The start and end values are overwritten by setFloatValues before each start.
        final ObjectAnimator animator = ObjectAnimator.ofFloat(
            this, View.TRANSLATION_X, 0.0F, 0.0F).setDuration(1000);
        animator.setInterpolator(AnimInterpolators.easeInOut);
        return animator;
    }

    public final boolean isExpandedLayout() {
        return !TextUtils.isEmpty(layoutType)
            && ("3".equals(layoutType)
            || "4".equals(layoutType));
    }

    public final boolean shouldIgnoreInsets() {
        return !isFollowKeyboard
            || !isExpandedLayout();
    }

    public final boolean isLeftAligned() {
        return "1".equals(layoutType)
            || "3".equals(layoutType);
    }

    public final void slideOut() {
        // Ignored while a hide is running or when already hidden; otherwise slides from 0 to the
        // off-screen distance.
        if (isAnimating(hideAnimator)) {
            return;
        }
        if (!isShown) {
            return;
        }
        isShown = false;
        if (hideAnimator == null) {
            hideAnimator = createSlideAnimator();
        }
        hideAnimator.setFloatValues(0, getAnimationTranslationX());
        hideAnimator.start();
    }

    public final void slideIn() {
        // Mirror of slideOut: slides from the off-screen distance back to 0, and only when
        // currently hidden.
        if (isAnimating(showAnimator)) {
            return;
        }
        if (isShown) {
            return;
        }
        isShown = true;
        if (showAnimator == null) {
            showAnimator = createSlideAnimator();
        }
        showAnimator.setFloatValues(getAnimationTranslationX(), 0);
        showAnimator.start();
    }

    public final void cancelDelayedShow() {
        handler.removeCallbacks(delayedShowTask);
    }

    /**
     * Snaps to the shown resting state, dropping any pending show and any running slide.
     */
    public void resetPosition() {
        isShown = true;
        cancelDelayedShow();
        cancelAnimations();
        setTranslationX(0);
        setTranslationY(0);
    }

    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets windowInsets) {
        WindowInsets superInsets = super.onApplyWindowInsets(windowInsets);
        if (shouldIgnoreInsets()) {
            return superInsets;
        }
        WindowInsetsCompat systemWindowInsets = ViewCompat.getRootWindowInsets(this);
        // Unchanged insets are skipped; new ones are applied with the offset stored by
        // updateForOffset.
        if (systemWindowInsets != null && !systemWindowInsets.equals(lastLayoutInfo)) {
            positionWithInsets(systemWindowInsets, lastOffset);
            lastLayoutInfo = systemWindowInsets;
        }
        return superInsets;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close_floating_icon:
                // The report needs a suggested position, so it is skipped overseas or when this
                // tab has none; the close action runs either way.
                if (!Utilities.isOverseas()
                    && FloatingIconUtil.getInstance().getSuggestedPosition(tabKey) != null) {
                    ReporterManager.getInstance().reportCloseClick(
                        layoutType, tabKey, FloatingIconUtil.getInstance().getSuggestedPosition(tabKey));
                }
                FloatingIconUtil.getInstance().onCloseIcon();
                break;
            case R.id.imageview_floating_icon:
                if (!Utilities.isOverseas()
                    && FloatingIconUtil.getInstance().getSuggestedPosition(tabKey) != null) {
                    ReporterManager.getInstance().reportIconClick(
                        layoutType, tabKey, FloatingIconUtil.getInstance().getSuggestedPosition(tabKey));
                }
                FloatingIconUtil.getInstance().onIconClick();
                break;
            default:
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only expanded layouts recompute the bottom margin. It is 24 dp plus the vertical offset
        // when that offset is positive, otherwise the default, plus the navigation bar height for
        // the new orientation when that bar is visible.
        if (!isExpandedLayout()) {
            return;
        }
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getLayoutParams();
        int height = FloatingIconUtil.getInstance().getVerticalOffset();
        if (height > 0) {
            layoutParams.bottomMargin = UiUtil.getDimensionPixelSize(R.dimen.ui_24_dp) + height;
        } else {
            layoutParams.bottomMargin = defaultBottomMargin;
        }
        if (UiUtil.isNavigationBarVisible()) {
            layoutParams.bottomMargin += DeviceUtil5.getNavigationBarHeight(
                getContext(), newConfig.orientation);
        }
        setLayoutParams(layoutParams);
    }

    @Override
    public void onDetachedFromWindow() {
        // Drops the delayed show so it cannot run after the view leaves the window.
        cancelDelayedShow();
        super.onDetachedFromWindow();
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (changedView != this) {
            return;
        }
        // When hidden, the last insets are cleared so onApplyWindowInsets positions the view again
        // once it reappears.
        if (visibility != View.VISIBLE) {
            cancelDelayedShow();
            lastLayoutInfo = null;
        }
    }

    public void setIsFollowKeyboard(boolean isFollowKeyboard) {
        this.isFollowKeyboard = isFollowKeyboard;
    }

    public void setTabKey(String tabKey) {
        this.tabKey = tabKey;
    }
}
