/*
 * Wraps a view's ViewPropertyAnimator behind a weak reference, so each builder call applies to the
 * view only while it is still alive and otherwise does nothing. Property, duration, delay and
 * interpolator calls forward directly. setListener2 adapts platform animator callbacks to the
 * AnimatorListener interface. On platforms before Jelly Bean it instead installs a
 * ListenerWrapper, which runs the one-shot start and end actions and the layer switching, then
 * forwards to the caller's listener kept in a view tag. The wrapper shares startAction, endAction
 * and layerType with its owner.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.os.Build;
import android.view.View;
import android.view.animation.Interpolator;

import java.lang.ref.WeakReference;

public final class ViewAnimatorCompat {

    // view tag key under which the original listener is kept on old platforms
    private static final int TAG_KEY_ANIMATOR_LISTENER = 2113929216;

    /**
     * Each action runs at most once, because ListenerWrapper clears the field before running it.
     */
    public Runnable startAction = null;
    public Runnable endAction = null;

    public WeakReference<View> viewRef;

    /**
     * -1 means no layer change. Any other value makes the wrapper use a hardware layer during the
     * animation and restore this type at the end.
     */
    public int layerType = -1;

    public ViewAnimatorCompat(View view) {
        viewRef = new WeakReference<>(view);
    }

    public ViewAnimatorCompat setAlpha(float alpha) {
        View view = viewRef.get();
        if (view != null) {
            view.animate().alpha(alpha);
        }
        return this;
    }

    public ViewAnimatorCompat setDuration2(long duration) {
        View view = viewRef.get();
        if (view != null) {
            view.animate().setDuration(duration);
        }
        return this;
    }

    public ViewAnimatorCompat setInterpolator2(Interpolator interpolator) {
        View view = viewRef.get();
        if (view != null) {
            view.animate().setInterpolator(interpolator);
        }
        return this;
    }

    public ViewAnimatorCompat setListener2(AnimatorListener listener) {
        AnimatorListener animatorListener = listener;
        View view = viewRef.get();
        if (view != null) {
            // On newer platforms the caller's listener is attached directly. Older ones get the
            // wrapper, which finds the listener again through the view tag.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                view.setTag(TAG_KEY_ANIMATOR_LISTENER, listener);
                animatorListener = new ListenerWrapper(this);
            }
            this.applyListener(view, animatorListener);
        }
        return this;
    }

    public ViewAnimatorCompat setUpdateListener2(final ViewUpdateListener listener) {
        final View view = viewRef.get();
        // Below KitKat the call does nothing; a null listener removes any update listener.
        if (view != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ValueAnimator.AnimatorUpdateListener updateListener = null;
            if (listener != null) {
                updateListener = new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        listener.onUpdate(view);
                    }

                };
            }
            view.animate().setUpdateListener(updateListener);
        }
        return this;
    }

    public void cancel2() {
        View view = viewRef.get();
        if (view != null) {
            view.animate().cancel();
        }
    }

    public final void applyListener(final View view, final AnimatorListener listener) {
        // Converts platform callbacks into the listener's matching methods, passing the view
        // along; a null listener clears the view's listener.
        if (listener != null) {
            view.animate().setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    listener.onAnimationCancel2(view);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    listener.onAnimationEnd2(view);
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    listener.onAnimationStart2(view);
                }
            });
        } else {
            view.animate().setListener(null);
        }
    }

    public long getDuration2() {
        View view = viewRef.get();
        // Returns 0 once the view has been collected.
        long duration = 0;
        if (view != null) {
            duration = view.animate().getDuration();
        }
        return duration;
    }

    public ViewAnimatorCompat setTranslationY(float value) {
        View view = viewRef.get();
        if (view != null) {
            view.animate().translationY(value);
        }
        return this;
    }

    public ViewAnimatorCompat setStartDelay2(long startDelay2) {
        View view = viewRef.get();
        if (view != null) {
            view.animate().setStartDelay(startDelay2);
        }
        return this;
    }

    public void start3() {
        View view = viewRef.get();
        if (view != null) {
            view.animate().start();
        }
    }

    public static class ListenerWrapper implements AnimatorListener {

        public ViewAnimatorCompat owner;

        /**
         * False from a start until the first end is handled, which lets older platforms ignore a
         * repeated end callback.
         */
        public boolean started;

        public ListenerWrapper(ViewAnimatorCompat owner) {
            this.owner = owner;
        }

        @Override
        public void onAnimationCancel2(View view) {
            // The listener is read from the tag at each callback, so a later setListener2 call
            // takes effect for the running animation.
            Object listener = view.getTag(TAG_KEY_ANIMATOR_LISTENER);
            AnimatorListener animatorListener = listener instanceof AnimatorListener
                    ? (AnimatorListener) listener : null;
            if (animatorListener != null) {
                animatorListener.onAnimationCancel2(view);
            }
        }

        @SuppressLint("WrongConstant")
        @Override
        public void onAnimationEnd2(View view) {
            // Restores the saved layer type and resets it to -1, so it is applied only once per
            // animation.
            if (owner.layerType > -1) {
                view.setLayerType(owner.layerType, null);
                owner.layerType = -1;
            }
            // On older platforms a second end after one was already handled is skipped. Start sets
            // started to false, the first end runs and sets it to true, and a later end finds it
            // true and does nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN || !started) {
                Runnable endAction = owner.endAction;
                if (endAction != null) {
                    // Cleared before running, so a re-entrant end cannot run it again.
                    owner.endAction = null;
                    endAction.run();
                }
                Object listener = view.getTag(TAG_KEY_ANIMATOR_LISTENER);
                AnimatorListener animatorListener = listener instanceof AnimatorListener
                        ? (AnimatorListener) listener : null;
                if (animatorListener != null) {
                    animatorListener.onAnimationEnd2(view);
                }
                started = true;
            }
        }

        @Override
        public void onAnimationStart2(View view) {
            started = false;
            if (owner.layerType > -1) {
                // Uses a hardware layer for the duration; onAnimationEnd2 swaps the saved type
                // back in.
                view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            }
            Runnable startAction = owner.startAction;
            if (startAction != null) {
                owner.startAction = null;
                startAction.run();
            }
            Object listener = view.getTag(TAG_KEY_ANIMATOR_LISTENER);
            AnimatorListener animatorListener = listener instanceof AnimatorListener
                    ? (AnimatorListener) listener : null;
            if (animatorListener != null) {
                animatorListener.onAnimationStart2(view);
            }
        }

    }

}
