package unnamed;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * View exposure utility class, determine whether the View is exposed
 *
 *
 */
public final class ViewExposureHandler {

    public final View view;

    public final ViewCallback2 callback;

    public final Handler handler;

    public final Rect visibleRect;

    public final Rect hitRect;

    public final Runnable checkRunnable;

    public final ViewTreeObserver.OnPreDrawListener preDrawListener;

    public final View.OnAttachStateChangeListener attachListener;

    public boolean allowPartial;

    public boolean paused;

    public final int[] location = new int[2];

    /**
     * Handler runs on the main looper. Only the attach listener is registered here, so checks
     * start only after resume.
     */
    public ViewExposureHandler(@NonNull View view,@NonNull  ViewCallback2 callback) {
        this.handler = new Handler(Looper.getMainLooper());
        this.visibleRect = new Rect();
        this.hitRect = new Rect();
        this.checkRunnable = this::checkExposure;

        this.preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removed first so each resume yields at most one delayed check.
                removePreDraw();
                // Re-check View exposure after 500ms
                if (!paused) {
                    handler.postDelayed(checkRunnable, 500);
                }
                // Returning false cancels the current drawing pass.
                return false;
            }
        };

        this.attachListener = new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Detach is observed only once. After that, pausing relies on the caller.
                view.removeOnAttachStateChangeListener(attachListener);
                pause();
            }
        };

        this.view = view;
        this.callback = callback;
        this.view.addOnAttachStateChangeListener(attachListener);
    }

    public final void checkExposure() {
        HiSearchLog.logInfo("ViewExposureHandler", "checkExposureView");
        // Checks stop while paused, when the view is not shown, or when the callback reports no
        // content.
        if (paused) {
            return;
        }
        if (!view.isShown() || !callback.hasContent()) {
            HiSearchLog.logInfo("ViewExposureHandler", "View not showing");
            return;
        }
        // Calculate the visible range of the View itself within the parent container
        boolean isPartVisible = view.getLocalVisibleRect(visibleRect);
        HiSearchLog.logInfo("ViewExposureHandler", "local visible rect: %s", visibleRect);
        // Return when nothing is visible; with allowPartial set, keyboard coverage is also taken into account
        if (allowPartial ? !(isPartVisible & updateVisibleRect()) : !isPartVisible) {
            HiSearchLog.logInfo("ViewExposureHandler", "View not visible range");
            return;
        }
        if (view instanceof ViewGroup) {
            checkChildren((ViewGroup) view);
        } else {
            reportView();
        }
    }

    /**
     * To check whether the child View in ViewGroup exceeds the container's visible range, it needs to
     * deduct the top offset of the container's visible rect.
     * @param container the container view
     */
    public final void checkChildren(ViewGroup container) {
        // Top offset of the visible part within the view. With 120px scrolled off, a child whose
        // hit rect starts at 150 becomes 30.
        int containerTopOffset = Math.abs(this.visibleRect.top);
        int childCount = container.getChildCount();
        List<View> needReport = new ArrayList<>();
        for (int index = 0; index < childCount; index++) {
            View childView = container.getChildAt(index);
            if (childView.getVisibility() != View.VISIBLE) {
                HiSearchLog.logInfo("ViewExposureHandler", "child visibility flag not visible");
            } else {
                if (childView.getTop() >= this.visibleRect.bottom) {
                    HiSearchLog.logInfo("ViewExposureHandler", "child top exceeds container visible height");
                } else {
                    childView.getHitRect(this.hitRect);
                    hitRect.top = Math.max(0, hitRect.top - containerTopOffset);
                    // Clipped to the visible window. A child at 100..300 with offset 120 and
                    // visible height 400 becomes 0..180, and 180 ≥ 100 means it is reported.
                    hitRect.bottom = Math.min(hitRect.bottom - containerTopOffset, visibleRect.height());

                    HiSearchLog.logInfo("ViewExposureHandler", "child index: %s, childHeight: %s, childVisibleHeight: %s", index, childView.getHeight(), hitRect.height());
                    // Too short, consider not reported
                    if (isVisibleEnough(hitRect, childView)) {
                        needReport.add(childView);
                    }
                }
            }
        }

        // The callback is never called with an empty list.
        if (needReport.size() > 0) {
            this.callback.onViewsAdded(needReport);
        }
    }

    /**
     * Only hiding pauses. Becoming visible does not resume, so resume must be called separately.
     */
    public void onVisibilityChanged(boolean visible) {
        if (!visible) {
            pause();
        }
    }

    /**
     * Determine whether the visible portion of View is at least 50%, only consider the exposure of the visible part
     *
     * @param rect visible range
     * @param view exposure View
     * @return true if the visible height is at least half of the View's measured height, false otherwise
     */
    public final boolean isVisibleEnough(Rect rect, View view) {
        // Uses measured height, e.g. a 200px view needs at least 100px visible.
        return (float) rect.height() >= (view.getMeasuredHeight() * 0.5f);
    }

    public void setAllowPartial(boolean allowPartial) {
        this.allowPartial = allowPartial;
    }

    /**
     * After the visible height of the View is covered by the input method, the top of the view may also
     * be within the screen. You need to modify the visible range to return whether the published content
     * is visible
     *
     * @return true if visible height, false otherwise
     */
    public final boolean updateVisibleRect() {
        // Adjusts only when the whole view is locally visible and the keyboard is showing.
        // Positions are compared in screen Y.
        int containerHeight = this.visibleRect.height();
        int visibleHeight = this.view.getHeight();

        // Check if the bottom of the container is covered
        if (containerHeight == visibleHeight && KeyboardUtil.isImeShowing(this.view)) {
            int keyboardTop = KeyboardUtil.getViewBottomOffset(this.view);
            this.view.getLocationOnScreen(this.location);
            HiSearchLog.logInfo("ViewExposureHandler", "keyboardTop: %s", keyboardTop);
            HiSearchLog.logInfo("ViewExposureHandler", "covered by keyboard, location screen y: %s", location[1]);

            if (location[1] >= keyboardTop) {
                // The top of the container is also covered by the input method
                this.visibleRect.top = 0;
                this.visibleRect.bottom = 0;
                HiSearchLog.logInfo("ViewExposureHandler", "overwritten by input method, all invisible");
            } else if (location[1] + this.view.getMeasuredHeight() >= keyboardTop) {
                // The container overlaps the input method area, crop the top of the input method
                this.visibleRect.bottom = keyboardTop - location[1];
                HiSearchLog.logInfo("ViewExposureHandler", "partially visible");
            }
        }

        // False when the keyboard covers the whole view.
        return this.visibleRect.height() > 0;
    }

    /**
     * The visible part of the exposed View itself
     */
    public final void reportView() {
        if (isVisibleEnough(this.visibleRect, view)) {
            callback.onViewAdded(view);
        }
    }

    /**
     * Remove the pre-draw listener
     */
    public final void removePreDraw() {
        ViewTreeObserver treeObserver = this.view.getViewTreeObserver();
        if (treeObserver.isAlive()) {
            treeObserver.removeOnPreDrawListener(this.preDrawListener);
        }
    }

    public void resume() {
        // Clears any pending check and the earlier pre-draw listener so the listener is never
        // registered twice.
        pause();
        this.paused = false;
        ViewTreeObserver treeObserver = this.view.getViewTreeObserver();
        if (treeObserver.isAlive()) {
            treeObserver.addOnPreDrawListener(this.preDrawListener);
        }
    }

    public void pause() {
        this.paused = true;
        removePreDraw();
        this.handler.removeCallbacks(this.checkRunnable);
    }

}
