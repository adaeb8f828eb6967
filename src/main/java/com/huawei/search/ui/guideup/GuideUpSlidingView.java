/*
 * Shows a guide-up bar with a close button and an icon, and can move the bar so it sits above the
 * on-screen keyboard. When followKeyboard is set, onApplyWindowInsets and updatePosition read the
 * root window's IME insets, and applyOffset shifts the view up by the keyboard height, corrected
 * by the bottom margin and the keyboard distance. lastFrame records the insets last applied so
 * identical insets are skipped, and it is cleared when the view is hidden. Clicks go to a
 * ClickCallback set by the owner.
 */
package com.huawei.search.ui.guideup;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.huawei.search.utils.UiUtil;

import unnamed.SearchLayoutUtil;
import unnamed.DisplayUtils;
import unnamed.Logger;
import unnamed.ResourceUtil;

/**
 * guideup sliding view
 *
 */

public class GuideUpSlidingView extends LinearLayout {
    private static final String TAG = "GuideUpSlidingView";
    public ClickCallback clickCallback;
    public boolean followKeyboard;
    public int searchBarHeight;
    public WindowInsetsCompat lastFrame;

    public GuideUpSlidingView(Context context) {
        this(context, null);
    }

    public GuideUpSlidingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GuideUpSlidingView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public GuideUpSlidingView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * Gap to keep above the keyboard: a dimension resource, plus searchBarHeight when the search
     * bar is at the bottom, since that bar also sits over the keyboard.
     */
    private int getKeyboardDistance() {
        if (SearchLayoutUtil.isBottomSearchBar()) {
            return UiUtil.getDimensionPixelSize(2131166499) + searchBarHeight;
        }
        return UiUtil.getDimensionPixelSize(2131166499);
    }

    /**
     * Requires margin layout params from the parent, or the cast throws. With bottomMargin 100 and
     * a distance of 40, this returns 60.
     */
    private int getOffsetHeight() {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) getLayoutParams();
        return lp.bottomMargin - getKeyboardDistance();
    }

    /**
     * Runs only while following the keyboard and while the keyboard is visible. offsetHeight is
     * passed through to applyOffset.
     */
    public void updatePosition(int offsetHeight) {
        if (isNotFollowingKeyboard()) {
            return;
        }
        WindowInsetsCompat frame = ViewCompat.getRootWindowInsets(this);
        if (frame == null || !frame.isVisible(WindowInsetsCompat.Type.ime())) {
            return;
        }
        applyOffset(frame, offsetHeight);
    }

    public final void initView(Context context) {
        if (context == null) {
            Logger.d(TAG, "initView context null");
            return;
        }
        setOrientation(VERTICAL);
        setBackgroundResource(2131231038);
        // Inflates the child layout into this view, so the findViewById lookups below depend on
        // that layout. A null context returns before this, leaving the view empty with no
        // listeners.
        LinearLayout.inflate(getContext(), 2131558577, this);
        setOnClickListener(v -> {
            if (clickCallback != null) {
                clickCallback.onClick();
            }
        });
        findViewById(2131362484).setOnClickListener(v -> {
            if (clickCallback != null) {
                clickCallback.onCloseClick();
            }
        });
        ImageView iconView = findViewById(2131362486);
        ViewGroup.LayoutParams lp = iconView.getLayoutParams();
        // Forces the icon to an 18dp square, whatever size the layout gives it.
        lp.width = DisplayUtils.dipToPx(context, 18.0F);
        lp.height = DisplayUtils.dipToPx(context, 18.0F);
        iconView.setLayoutParams(lp);
        Drawable drawable = ResourceUtil.getDrawable(getContext(), 2131231853);
        if (drawable != null) {
            drawable.setAutoMirrored(true);
            iconView.setImageDrawable(drawable);
        }
        // Animation starts only if the drawable is frame-based.
        if (iconView.getDrawable() instanceof AnimationDrawable) {
            ((AnimationDrawable) iconView.getDrawable()).start();
        }
    }

    public final void applyOffset(WindowInsetsCompat frame, int offsetHeight) {
        Insets bounds = frame.getInsets(WindowInsetsCompat.Type.ime());
        // For IME insets, top is 0 and bottom is the keyboard height, so a 0/800 keyboard gives
        // -800 and a hidden keyboard gives 0.
        int translationY = bounds.top - bounds.bottom;
        // Resetting when the view sits lower than the target also clears translationX.
        if (getTranslationY() > translationY) {
            resetTranslation();
        }
        // A negative value lifts the view: -800 with offsetHeight 0 and getOffsetHeight 60 gives
        // -740. A zero value puts the view back in place.
        setTranslationY(translationY < 0 ? translationY - offsetHeight + getOffsetHeight() : translationY);
    }

    public void updateDirection(String des, int height) {
        // Applies the direction UiUtil reports, then repositions with height as the extra offset.
        setLayoutDirection(UiUtil.isLtrLayout() ? LAYOUT_DIRECTION_LTR : LAYOUT_DIRECTION_RTL);
        updatePosition(height);
    }

    public final boolean isNotFollowingKeyboard() {
        return !followKeyboard;
    }

    public void resetTranslation() {
        setTranslationX(0);
        setTranslationY(0);
    }

    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        WindowInsets result = super.onApplyWindowInsets(insets);
        if (isNotFollowingKeyboard()) {
            return result;
        }
        WindowInsetsCompat frame = ViewCompat.getRootWindowInsets(this);
        // Applies the offset only when the insets differ from the last ones applied, so repeated
        // dispatches with the same insets do no work.
        if (frame != null && !frame.equals(lastFrame)) {
            applyOffset(frame, 0);
            lastFrame = frame;
        }
        return result;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (changedView == this && visibility != VISIBLE) {
            // Forgetting the insets means the next time the view is shown, the offset is applied
            // again even if the keyboard is unchanged.
            lastFrame = null;
        }
    }

    public void setIsFollowKeyboard(boolean isFollowKeyboard) {
        followKeyboard = isFollowKeyboard;
    }

    public void setSearchBarHeight(int searchBarHeight) {
        this.searchBarHeight = searchBarHeight;
    }

    public void setViewOnClickListener(ClickCallback listener) {
        clickCallback = listener;
    }

    public interface ClickCallback {
        /**
         * Called when the view itself is clicked
         */
        void onClick();

        /**
         * Called when the close button is clicked
         */
        void onCloseClick();
    }
}
