/*
 * Groups view animators so they can be configured and started together, and reports one start and
 * one end for the whole group. The setters only take effect before start(); start() pushes the
 * shared duration, interpolator and internal listener adapter onto each animator, then sets
 * started. The adapter forwards the first start callback. Once it has counted as many end
 * callbacks as there are animators, it forwards one end and clears started, so the group can be
 * configured and run again. When started, end() cancels each animator and clears started.
 */
package unnamed;

import android.view.View;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.Iterator;

public class AnimatorSetBuilder {
    public final ArrayList<ViewAnimatorCompat> animators = new ArrayList<>();
    /**
     * A negative value, the default -1, means each animator keeps its own duration; start() only
     * applies values of zero or more.
     */
    public long duration = -1;
    public Interpolator interpolator;
    public AnimatorListener listener;
    public boolean started;
    public final AnimatorListenerAdapter2 listenerAdapter = new AnimatorListenerAdapter2() {
        // Set by the first start callback, so start callbacks from the other animators in the same
        // run are not forwarded again.
        public boolean animating = false;
        public int endCount = 0;

        public void reset() {
            endCount = 0;
            animating = false;
            markStopped();
        }

        @Override
        public void onAnimationStart2(View view) {
            if (animating) {
                return;
            }
            animating = true;
            if (listener != null) {
                listener.onAnimationStart2(null);
            }
        }

        @Override
        public void onAnimationEnd2(View view) {
            // One end is counted per animator. With three animators the listener's end fires on
            // the third call, and reset() then clears started through markStopped.
            endCount++;
            if (endCount == animators.size()) {
                if (listener != null) {
                    listener.onAnimationEnd2(null);
                }
                reset();
            }
        }
    };

    public AnimatorSetBuilder setDuration(long duration) {
        if (!started) {
            this.duration = duration;
        }
        return this;
    }

    public AnimatorSetBuilder setInterpolator(Interpolator interpolator) {
        if (!started) {
            this.interpolator = interpolator;
        }
        return this;
    }

    public AnimatorSetBuilder addAnimator(ViewAnimatorCompat viewAnimatorCompat) {
        if (!started) {
            animators.add(viewAnimatorCompat);
        }
        return this;
    }

    public AnimatorSetBuilder playSequentially(ViewAnimatorCompat viewAnimatorCompatFirst,
                                               ViewAnimatorCompat viewAnimatorCompatSecond) {
        animators.add(viewAnimatorCompatFirst);
        // The second animator is delayed by the first one's duration as read at this call. For
        // example, a 300 ms first animator makes the second start 300 ms after start(). Unlike
        // addAnimator, this method does not check started.
        viewAnimatorCompatSecond.setStartDelay2(viewAnimatorCompatFirst.getDuration2());
        animators.add(viewAnimatorCompatSecond);
        return this;
    }

    public AnimatorSetBuilder setListener(AnimatorListener listener) {
        if (!started) {
            this.listener = listener;
        }
        return this;
    }

    public void end() {
        if (started) {
            Iterator<ViewAnimatorCompat> it = animators.iterator();
            while (it.hasNext()) {
                it.next().cancel2();
            }
            started = false;
        }
    }

    public void markStopped() {
        started = false;
    }

    public void start() {
        if (started) {
            return;
        }
        Iterator<ViewAnimatorCompat> it = animators.iterator();
        while (it.hasNext()) {
            ViewAnimatorCompat next = it.next();
            if (duration >= 0) {
                next.setDuration2(duration);
            }
            if (interpolator != null) {
                next.setInterpolator2(interpolator);
            }
            // The adapter is attached only when a listener is already set at this point, so group
            // callbacks need setListener before start.
            if (listener != null) {
                next.setListener2(listenerAdapter);
            }
            next.start3();
        }
        started = true;
    }
}
