/*
 * Watches touches on a source view and, once a gesture qualifies, forwards it to the list of a
 * popup supplied by a subclass. A gesture qualifies when a drag leaves the view's bounds or a long
 * press fires. onTouch switches between two modes through the shared forwarding flag. While not
 * forwarding, onSourceTouch detects the gesture. While forwarding, onForwardingEvent translates
 * each event into the popup list's coordinates. Each runnable is posted on ACTION_DOWN and removed
 * on UP, CANCEL, leaving the bounds, or detach.
 */
package unnamed;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;

import androidx.appcompat.widget.DropDownListView;

public abstract class ForwardingTouchListener implements View.OnTouchListener, View.OnAttachStateChangeListener {
    public final float touchSlop;

    public final int tapTimeout;

    public final int longPressTimeout;

    public final View sourceView;

    /**
     * Both runnables are created on the first ACTION_DOWN and reused for later gestures.
     */
    public Runnable disallowInterceptRunnable;

    public Runnable longPressRunnable;

    /**
     * Scratch buffer that toScreenOffset and toLocalOffset overwrite on each call, so no array is
     * allocated per event.
     */
    public final int[] tmpLocation = new int[2];

    public boolean forwarding;

    public int activePointerId;

    public ForwardingTouchListener(View sourceView) {
        this.sourceView = sourceView;
        sourceView.setLongClickable(true);
        sourceView.addOnAttachStateChangeListener(this);
        touchSlop = ViewConfiguration.get(sourceView.getContext()).getScaledTouchSlop();
        tapTimeout = ViewConfiguration.getTapTimeout();
        // The delay sits midway between the tap and long-press timeouts; for example, 100 ms and
        // 500 ms give 300 ms.
        longPressTimeout = (tapTimeout + ViewConfiguration.getLongPressTimeout()) / 2;
    }

    @Override
    public void onViewAttachedToWindow(final View sourceView) {
    }

    @Override
    public void onViewDetachedFromWindow(final View sourceView) {
        forwarding = false;
        // Clearing the pointer id makes a later MOVE find no pointer index until a new ACTION_DOWN
        // records one.
        activePointerId = MotionEvent.INVALID_POINTER_ID;
        if (disallowInterceptRunnable != null) {
            this.sourceView.removeCallbacks(disallowInterceptRunnable);
        }
    }

    @Override
    public boolean onTouch(View sourceView, MotionEvent event) {
        boolean forwarding;
        boolean wasForwarding;
        wasForwarding = this.forwarding;
        if (wasForwarding) {
            // While forwarding, it continues only if the popup handled the event. Otherwise
            // onForwardStop runs, and because the default returns true, forwarding ends.
            forwarding = onForwardingEvent(event) || !onForwardStop();
        } else {
            forwarding = onSourceTouch(event) && onForwardStart();
            if (forwarding) {
                final long now = SystemClock.uptimeMillis();
                // A synthetic cancel makes the source view drop its own pressed or click state for
                // the gesture that is now being forwarded.
                final MotionEvent cancelEvent = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0);
                this.sourceView.onTouchEvent(cancelEvent);
                cancelEvent.recycle();
            }
        }

        this.forwarding = forwarding;
        // The event that ends forwarding is still reported as consumed, so it does not reach the
        // source view.
        return forwarding || wasForwarding;
    }

    /**
     * Coordinates are local to the view, and slop widens each edge. With width 100 and slop 8, x
     * is inside for -8 <= x < 108.
     */
    public static boolean isPointInsideView(View view, float localX, float localY, float slop) {
        return localX >= -slop && localY >= -slop && localX < view.getRight() - view.getLeft() + slop &&
                localY < view.getBottom() - view.getTop() + slop;
    }

    public final void cancelPendingRunnables() {
        if (longPressRunnable != null) {
            sourceView.removeCallbacks(longPressRunnable);
        }
        if (disallowInterceptRunnable != null) {
            sourceView.removeCallbacks(disallowInterceptRunnable);
        }
    }

    public void forceForwardStart() {
        cancelPendingRunnables();

        final View src = sourceView;
        // Proceeds only when the view is enabled and not long-clickable.
        if (!src.isEnabled() || src.isLongClickable()) {
            // Ignore if not allowed.
            return;
        }

        if (!onForwardStart()) {
            // Ignore if not allowed.
            return;
        }

        // Keep the parent from intercepting touch events while forwarding.
        src.getParent().requestDisallowInterceptTouchEvent(true);

        // Send a cancel event to the source view.
        final long now = SystemClock.uptimeMillis();
        final MotionEvent cancel = MotionEvent.obtain(now, now,
                MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0);
        src.onTouchEvent(cancel);
        cancel.recycle();

        forwarding = true;
    }

    /**
     * May return null, in which case nothing is forwarded and onForwardStop does nothing.
     */
    public abstract ListPopup getPopup();

    /**
     * Returning false keeps forwarding off, both in onTouch and in forceForwardStart.
     */
    public abstract boolean onForwardStart();

    public boolean onForwardStop() {
        final ListPopup popup = getPopup();
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
        return true;
    }

    /**
     * Returns true only for a MOVE whose tracked pointer leaves the slop-widened bounds. The
     * long-press path instead starts forwarding from LongPressRunnable.
     */
    public final boolean onSourceTouch(MotionEvent event) {
        final View src = sourceView;
        if (!src.isEnabled()) {
            return false;
        }

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = event.getPointerId(0);

                if (disallowInterceptRunnable == null) {
                    disallowInterceptRunnable = new DisallowInterceptRunnable();
                }
                src.postDelayed(disallowInterceptRunnable, tapTimeout);

                if (longPressRunnable == null) {
                    longPressRunnable = new LongPressRunnable();
                }
                src.postDelayed(longPressRunnable, longPressTimeout);
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                cancelPendingRunnables();
                break;

            case MotionEvent.ACTION_MOVE:
                final int activePointerIndex = event.findPointerIndex(activePointerId);
                // A negative index means the tracked pointer is no longer in this event, for
                // example after detach reset the id.
                if (activePointerIndex < 0) {
                    break;
                }

                if (!isPointInsideView(src,
                        event.getX(activePointerIndex),
                        event.getY(activePointerIndex),
                        touchSlop)) {
                    // Stop listening for presses, start listening for touch events.
                    cancelPendingRunnables();
                    src.getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
            default:
                break;
        }

        return false;
    }

    public final boolean onForwardingEvent(MotionEvent event) {
        final View src = sourceView;
        final ListPopup popup = getPopup();
        if (popup == null || !popup.isShowing()) {
            // We don't need to forward touch events to our popup if it's not
            // actually showing.
            return false;
        }

        final boolean handled;
        // The cast requires the popup's list to be a DropDownListView.
        final DropDownListView dst = (DropDownListView) popup.getListView();
        if (dst != null && dst.isShown()) {
            // Convert event to global coordinates and offset to the
            // destination view.
            final MotionEvent dstEvent = MotionEvent.obtainNoHistory(event);
            // The copy is shifted from source-local to screen coordinates, then into the list's
            // local coordinates, so positions line up across windows.
            toScreenOffset(src, dstEvent);
            toLocalOffset(dst, dstEvent);

            // Forward converted event to destination view, then recycle it.
            handled = dst.onForwardedEvent(dstEvent, activePointerId);
            dstEvent.recycle();
        } else {
            handled = false;
        }

        // Always cancel forwarding when the touch stops.
        final int action = event.getActionMasked();
        // UP and CANCEL return false even when handled, so onTouch calls onForwardStop and ends
        // the gesture.
        return handled && (action != MotionEvent.ACTION_UP) && (action != MotionEvent.ACTION_CANCEL);
    }

    public final boolean toLocalOffset(View view, MotionEvent event) {
        final int[] location = tmpLocation;
        view.getLocationOnScreen(location);
        event.offsetLocation(-location[0], -location[1]);
        return true;
    }

    public final boolean toScreenOffset(View view, MotionEvent event) {
        final int[] location = tmpLocation;
        view.getLocationOnScreen(location);
        event.offsetLocation(location[0], location[1]);
        return true;
    }

    /**
     * Posted tapTimeout after ACTION_DOWN. Once a press outlasts a tap, it stops ancestors from
     * intercepting the gesture. It skips the call when the view has no parent.
     */
    public class DisallowInterceptRunnable implements Runnable {
        @Override
        public void run() {
            final ViewParent parent = sourceView.getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
        }
    }

    /**
     * Posted longPressTimeout after ACTION_DOWN, so holding still starts forwarding without any
     * drag.
     */
    public class LongPressRunnable implements Runnable {
        @Override
        public void run() {
            forceForwardStart();
        }
    }
}
