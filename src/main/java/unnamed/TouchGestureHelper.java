/*
 * Hides a floating icon when the user scrolls or flings mostly vertically, and pauses the icon's
 * animation when a touch ends. handleTouch ignores events unless the icon is showing. Otherwise it
 * passes each event to a GestureDetector, whose listener calls hideIconView on vertical gestures.
 * It then pauses the animation on ACTION_UP or ACTION_CANCEL.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class TouchGestureHelper {
    public final GestureDetector.OnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Vertical must strictly dominate: velocityY -1200 against velocityX 300 hides the
            // icon, while equal magnitudes do not.
            if (Math.abs(velocityY) > Math.abs(velocityX))
                TouchGestureHelper.getTracker(TouchGestureHelper.this).hideIconView();
            return super.onFling(e1, e2, velocityX, velocityY);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (Math.abs(distanceY) > Math.abs(distanceX))
                TouchGestureHelper.getTracker(TouchGestureHelper.this).hideIconView();
            return super.onScroll(e1, e2, distanceX, distanceY);
        }
    };

    public final GestureDetector detector;

    public final FloatingIconUtil tracker;

    public TouchGestureHelper(View view) {
        this.tracker = FloatingIconUtil.getInstance();
        // Callbacks run on the main looper, and long press is disabled, so only scroll and fling
        // reach the listener.
        this.detector = new GestureDetector(view.getContext(), this.gestureListener, new Handler(Looper.getMainLooper()));
        this.detector.setIsLongpressEnabled(false);
    }

    /**
     * Static accessor the anonymous listener uses to reach the tracker.
     */
    public static FloatingIconUtil getTracker(TouchGestureHelper helper) {
        return helper.tracker;
    }

    public void handleTouch(MotionEvent event) {
        if (!this.tracker.isIconShowing())
            return;
        this.detector.onTouchEvent(event);
        // Runs after the detector, so a fling recognised on ACTION_UP hides the icon before the
        // animation is paused.
        int i = event.getActionMasked();
        if (i == MotionEvent.ACTION_UP || i == MotionEvent.ACTION_CANCEL)
            this.tracker.pauseIconAnimation();
    }
}
