/*
 * Shows a guide popup over the current activity and, once it is dismissed, either scrolls the home
 * scroll view or plays a short bounce hint. The order is init, then setScrollView, then show; the
 * dismiss listener, animators, clear and handleKeyEvent all use scrollView. show posts
 * showGuideLayer, which shows the popup, schedules an auto-hide after 2000 ms and reports event
 * 22. Dismissal picks the animation, and the animator listener sets the view's animating flag and
 * reports. clear and handleKeyEvent cancel pending runnables and any running animation.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.PopupWindow;

import com.huawei.search.utils.UiUtil;
import com.huawei.search.view.main.HomeScrollView;

public class GuideLayerHelper {
    /**
     * getInstance returns null before init and after release.
     */
    public static GuideLayerHelper sInstance;
    public GuideView guideView;
    public Animator animator;
    public HomeScrollView scrollView = null;
    /**
     * Bound to the main looper, so the auto-hide runs on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            if (GuideLayerHelper.this.guideView != null) {
                GuideLayerHelper.this.guideView.dismiss();
            }
        }
    };
    /**
     * Kept as one instance so removeCallbacks can match it; a new method reference would not be
     * removed.
     */
    public final Runnable showRunnable = this::showGuideLayer;
    /**
     * Removes the pending auto-hide first so it does not run again after a manual dismiss.
     */
    public final View.OnClickListener clickListener = view -> {
        handler.removeCallbacks(hideRunnable);
        if (guideView != null) {
            guideView.dismiss();
        }
    };
    public final PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            // Example: content 3000, view 2000, bottom padding 100, hot view 300 gives 100 + 1000
            // − 300 = 800 > 0, so the target is 1100. With content 2100 the result is −100, which
            // plays the hint instead.
            int scrollHeight = GuideLayerHelper.this.scrollView.getMeasuredHeight();
            View contentView = GuideLayerHelper.this.scrollView.getChildAt(0);
            if (contentView == null) {
                HiSearchLog.logErrorMessage("GuideLayerHelper", "scroll error, contentView is null");
                return;
            }
            int contentHeight = contentView.getMeasuredHeight();
            int hotViewHeight = UiUtil.getDimensionPixelSizeSafe(2131166480);
            int distance = GuideLayerHelper.this.scrollView.getPaddingBottom() + (contentHeight - scrollHeight) - hotViewHeight;
            if (distance > 0) {
                distance = (contentHeight - scrollHeight) + GuideLayerHelper.this.scrollView.getPaddingBottom();
            }
            KeyboardUtil.hideKeyBoard(GuideLayerHelper.this.scrollView);
            HiSearchLog.logInfo("GuideLayerHelper", "start scroll, distance:%s", Integer.valueOf(distance));
            GuideLayerHelper.this.scrollDistance(distance);
        }
    };
    public final AnimatorListenerAdapter animatorListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animator) {
            super.onAnimationEnd(animator);
            GuideLayerHelper.this.scrollView.setAnimating(false);
            ReportNewManager.getInstance().reportPageEvent("23");
        }

        @Override
        public void onAnimationStart(Animator animator) {
            super.onAnimationStart(animator);
            GuideLayerHelper.this.scrollView.setAnimating(true);
            ReporterManager.getInstance().reportPageStart();
        }
    };

    public static void init() {
        sInstance = new GuideLayerHelper();
    }

    public static GuideLayerHelper getInstance() {
        return sInstance;
    }

    public static void release() {
        sInstance = null;
    }

    public final void startScrollAnimation(int distance) {
        // ObjectAnimator calls the view's setScrollVertical, going from the current scrollY to
        // distance, which is an absolute target position.
        this.animator = ObjectAnimator.ofInt(scrollView, "scrollVertical",  new int[]{this.scrollView.getScrollY(), distance});
        this.animator.setInterpolator(new DefaultInterpolator());
        this.animator.addListener(this.animatorListener);
        // Two ms per pixel, e.g. 1100 → 2200 ms.
        this.animator.setDuration((long) (((float) distance) * 2.0f));
        this.animator.start();
    }

    public void setScrollView(HomeScrollView scrollView) {
        this.scrollView = scrollView;
    }

    public void show() {
        scrollView.post(showRunnable);
    }

    /**
     * Returns true only when a running animation was cancelled, and false when scrollView is not
     * set. The translation is reset after the cancel so an interrupted hint leaves no offset.
     */
    public boolean clear() {
        HiSearchLog.logInfo("GuideLayerHelper", "clear");
        if (this.scrollView == null) {
            return false;
        }
        this.scrollView.removeCallbacks(showRunnable);
        this.handler.removeCallbacks(hideRunnable);
        if (this.guideView != null && this.guideView.isShowing()) {
            this.guideView.hide();
        }
        boolean isAnimationCanceled = false;
        if (this.animator != null && this.animator.isRunning()) {
            this.animator.cancel();
            isAnimationCanceled = true;
        }
        this.scrollView.resetTranslation();
        return isAnimationCanceled;
    }

    /**
     * Only the back key is handled. Pending work and animation are cancelled either way, but the
     * event counts as consumed only when a showing guide was hidden.
     */
    public boolean handleKeyEvent(KeyEvent event) {
        if (event.getKeyCode() != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        this.scrollView.removeCallbacks(showRunnable);
        this.handler.removeCallbacks(hideRunnable);
        if (this.animator != null && this.animator.isRunning()) {
            this.animator.cancel();
        }
        if (this.guideView == null || !this.guideView.isShowing()) {
            return false;
        }
        this.guideView.hide();
        return true;
    }

    public final void scrollDistance(int distance) {
        // Zero or negative means the content needs no scroll, so a bounce hint is played instead.
        if (distance <= 0) {
            playHintAnimation();
        } else {
            startScrollAnimation(distance);
        }
    }

    public final void showGuideLayer() {
        Activity activity = DeviceUtil5.getCurrentActivity();
        if (activity == null) {
            return;
        }
        final Window window = activity.getWindow();
        // Stops here unless the activity is live and has a window, so the popup is only attached
        // to a usable decor view.
        if (activity.isFinishing() || activity.isDestroyed() || window == null) {
            HiSearchLog.logErrorMessage("GuideLayerHelper", "showGuideLayer error, mActivity is closed");
            return;
        }
        this.guideView = new GuideView(activity, clickListener);
        this.guideView.setOnDismissListener(dismissListener);
        this.guideView.showAtLocation(window.getDecorView(), 0, 0, 0);
        // Auto-hides after 2000 ms unless a tap removes this callback first.
        this.handler.postDelayed(hideRunnable, 2000);
        PageTracker.markShown();
        ReportNewManager.getInstance().reportPageEvent("22");
    }

    public final void playHintAnimation() {
        // Moves the child up 200 px over 1250 ms, then back over 650 ms.
        ObjectAnimator outAnimator = ObjectAnimator.ofFloat(this.scrollView, "childTranslation", new float[]{0.0f, -200.0f});
        outAnimator.setInterpolator(new DefaultInterpolator());
        outAnimator.setDuration(1250);
        ObjectAnimator backAnimator = ObjectAnimator.ofFloat(this.scrollView, "childTranslation", new float[]{-200.0f, 0.0f});
        backAnimator.setInterpolator(new DefaultInterpolator());
        backAnimator.setDuration(650);
        AnimatorSet set = new AnimatorSet();
        set.playSequentially(new Animator[]{outAnimator, backAnimator});
        // The listener is on the set, so start and end fire once for the whole sequence. Storing
        // the set in animator lets clear and the back key cancel it.
        set.addListener((Animator.AnimatorListener) this.animatorListener);
        this.animator = set;
        this.animator.start();
    }
}
