package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.animation.AnimationUtils;

/**
 * 带动画效果的弹窗View基类
 */
public abstract class AnimatedPopupView {

    /**
     * Handle TAG
     */
    private static final String TAG = "RewardsView";

    /**
     * Parent view group
     */
    public final ViewGroup mParentView;

    /**
     * FragmentActivity object
     */
    public FragmentActivity mActivity;

    /**
     * Content view
     */
    public View mChildView;

    /**
     * Flag of content initialized
     */
    public boolean mIsContentInitialized = false;

    /**
     * Flag of showing
     */
    public boolean mIsShowing = false;

    /**
     * hide runnable handle with dismiss() method
     */
    public final Runnable mHideRunnable = this::dismiss;

    /**
     * AnimatedPopupView constructor
     *
     * @param parent parent view group
     */
    public AnimatedPopupView(ViewGroup parent) {
        // The activity is resolved once, here; mActivity stays null when the context chain holds
        // no FragmentActivity, so getActivity() may return null.
        mParentView = parent;
        resolveActivity(parent.getContext());
    }

    /**
     * Set content view
     *
     * @param layoutResId layout resource id
     */
    public void setContentView(int layoutResId) {
        // Passing the parent with attachToRoot false gives the view layout params from mParentView
        // without adding it; show() adds it later.
        mChildView = LayoutInflater.from(mParentView.getContext()).inflate(layoutResId, mParentView, false);
    }

    /**
     * Set padding
     * if param not set(below 0), use default padding
     *
     * @param left   left padding
     * @param top    top padding
     * @param right  right padding
     * @param bottom bottom padding
     */
    public void setChildPadding(int left, int top, int right, int bottom) {
        // This does nothing before setContentView(). A negative argument keeps that side's current
        // padding, so (-1, 8, -1, -1) changes only the top.
        if (mChildView == null) {
            return;
        }

        if (left < 0) {
            left = mChildView.getPaddingLeft();
        }
        if (top < 0) {
            top = mChildView.getPaddingTop();
        }
        if (right < 0) {
            right = mChildView.getPaddingRight();
        }
        if (bottom < 0) {
            bottom = mChildView.getPaddingBottom();
        }

        mChildView.setPadding(left, top, right, bottom);
    }

    /**
     * Find view by id
     * Must call setContentView method before call it
     *
     * @param id view id
     * @param <T> view type
     * @return view object
     */
    public <T extends View> T findViewById(int id) {
        if (mChildView == null) {
            HiSearchLog.logErrorMessage(TAG, "findViewById: must call setContentView() method before you can use findViewById()");
            return null;
        }

        return mChildView.findViewById(id);
    }

    /**
     * Dismiss and remove view from ViewGroup
     */
    public void dismiss() {
        // The flag is cleared before the null check, so the popup counts as hidden even when there
        // is no content view.
        mIsShowing = false;

        if (mChildView == null) {
            HiSearchLog.logErrorMessage(TAG, "dismiss: mChildView is null");
            return;
        }

        // This drops a pending auto-hide, so a timed dismiss cannot fire again after a manual one.
        mChildView.removeCallbacks(mHideRunnable);

        // The view stays attached until the 75 ms fade ends, even though isShowing() already
        // returns false.
        playDismissAnimation();
    }

    /**
     * Dismiss and remove view from ViewGroup without animation
     */
    public void dismissWithoutAnimation() {
        mIsShowing = false;

        if (mChildView == null) {
            HiSearchLog.logErrorMessage(TAG, "dismiss: mChildView is null");
            return;
        }

        mChildView.removeCallbacks(mHideRunnable);

        removeChildView();
    }

    /**
     * createContent() runs at most once per instance. The flag is set only after it returns, so an
     * exception leaves it false and a later call retries.
     */
    public final void initialize() {
        if (mIsContentInitialized) {
            return;
        }

        createContent();
        mIsContentInitialized = true;
    }

    /**
     * Show view with add view to ViewGroup
     *
     * @param duration display duration
     */
    public void show(int duration) {
        // A second show() while showing is ignored, and the auto-hide timer is not restarted.
        if (mIsShowing) {
            return;
        }

        if (!mIsContentInitialized) {
            initialize();
        }

        // onShow() runs before the content-view check, so a subclass may still call
        // setContentView() here.
        onShow();

        if (mChildView == null) {
            HiSearchLog.logErrorMessage(TAG, "show: must call setContentView() method before you can use show()");
            return;
        }

        if (mChildView.getParent() == null) {
            mChildView.setVisibility(View.INVISIBLE);
            mParentView.addView(mChildView);
        }

        mChildView.setVisibility(View.VISIBLE);

        // Set only once the view is attached and visible.
        mIsShowing = true;

        // The duration is in milliseconds. Zero or a negative value keeps the popup until
        // dismiss() is called.
        if (duration > 0) {
            mChildView.postDelayed(mHideRunnable, duration);
        }

        // The view fades in from alpha 0 and grows from 0.8 to full scale.
        playShowAnimation(); // play show animation

    }

    /**
     * Try get FragmentActivity object if parent view in fragment
     *
     * @param ctx Context object
     */
    public final void resolveActivity(Context ctx) {
        if (mActivity != null) {
            return;
        }

        // Walks the ContextWrapper chain until a FragmentActivity or a non-wrapper context is
        // reached.
        while (ctx != null) {
            if (ctx instanceof FragmentActivity) {
                mActivity = (FragmentActivity) ctx;
                break;
            }

            if (ctx instanceof ContextWrapper) {
                ctx = ((ContextWrapper) ctx).getBaseContext();
            } else {
                ctx = null;
            }
        }
    }

    public Context getContext() {
        return mParentView.getContext();
    }

    public FragmentActivity getActivity() {
        return mActivity;
    }

    public boolean isShowing() {
        return mIsShowing;
    }

    /**
     * user should implement this for create content view object
     */
    public abstract void createContent();

    /**
     * Call by show() before show view
     */
    public void onShow() {
        // empty body
    }

    /**
     * remove child view
     * If you want to use dismiss and show method, you must call super method
     */
    public void removeChildView() {
        // Assumes mChildView is non-null; dismiss() and dismissWithoutAnimation() check this
        // before calling. Overrides must call super so the view is detached.
        mChildView.setVisibility(View.GONE);

        ViewParent parent = mChildView.getParent();

        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(mChildView);
        }
    }

    public final ValueAnimator createAlphaAnimator(float... values) {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(values);
        valueAnimator.setInterpolator(AnimationUtils.LINEAR_INTERPOLATOR);
        valueAnimator.addUpdateListener(animation -> {
            // mChildView is public and may be cleared while an animation is running.
            if (mChildView == null) {
                return;
            }

            mChildView.setAlpha((Float) animation.getAnimatedValue());
        });
        return valueAnimator;
    }

    public final ValueAnimator createScaleAnimator(float... values) {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(values);
        valueAnimator.setInterpolator(AnimationUtils.LINEAR_OUT_SLOW_IN_INTERPOLATOR);
        valueAnimator.addUpdateListener(animation -> {
            if (mChildView == null) {
                return;
            }

            float value = (float) animation.getAnimatedValue();
            mChildView.setScaleX(value);
            mChildView.setScaleY(value);
        });
        return valueAnimator;
    }

    public final void playShowAnimation() {
        ValueAnimator alpha = createAlphaAnimator(0f, 1f);
        ValueAnimator scale = createScaleAnimator(0.8f, 1f);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(alpha, scale);
        // One duration of 150 ms applies to both the alpha and scale animators.
        set.setDuration(150L);
        set.start();
    }

    public final void playDismissAnimation() {
        ValueAnimator alpha = createAlphaAnimator(1f, 0f);
        alpha.setDuration(75L);
        alpha.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (!mIsShowing) {
                    removeChildView();
                }
            }
        });
        alpha.start();
    }
}
