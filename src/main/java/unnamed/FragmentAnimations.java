/*
 * Chooses and runs the enter or exit animation for a fragment's view. createAnimation picks one
 * source in a fixed order and returns an AnimationOrAnimator, or null when nothing applies.
 * runTransition keeps the view in its container through startViewTransition while the animation
 * plays. It ends that transition when the animation finishes, via ContainerAnimation for
 * Animations and via an end listener for Animators. A CancellationSignal handed to the listener
 * lets the caller stop the animation and clear the fragment's animation state.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;

import androidx.fragment.R;
import androidx.fragment.app.Fragment;
import androidx.core.os.CancellationSignal;

public class FragmentAnimations{
    /**
     * Maps the three fragment transit codes to the built-in animator resource for the enter or
     * exit side; any other code yields -1.
     */
    public static int transitToAnimRes(int transit, boolean enter) {
        int animAttr = -1; switch (transit) {
            case 4097: // TRANSIT_FRAGMENT_OPEN
                animAttr = enter ? R.animator.fragment_open_enter : R.animator.fragment_open_exit;
                break;
            case 8194: // TRANSIT_FRAGMENT_CLOSE
                animAttr = enter ? R.animator.fragment_close_enter : R.animator.fragment_close_exit;
                break;
            case 4099: // TRANSIT_FRAGMENT_FADE
                animAttr = enter ? R.animator.fragment_fade_enter : R.animator.fragment_fade_exit;
                break;
            default:
        }

        return animAttr;
    }

    /**
     * Exactly one of the two fields is non-null, since each constructor rejects a null argument
     * with IllegalStateException.
     */
    public static class AnimationOrAnimator {
        public final Animation animation;
        public final Animator animator;

        public AnimationOrAnimator(Animation animation) {
            this.animation = animation;
            this.animator = null;
            if (animation == null) {
                throw new IllegalStateException("Animation cannot be null");
            }
        }

        public AnimationOrAnimator(Animator animator) {
            this.animation = null;
            this.animator = animator;
            if (animator == null) {
                throw new IllegalStateException("Animator cannot be null");
            }
        }
    }

    /**
     * Picks one of four resource ids: for example, isPop true with enter false gives the pop-exit
     * animation.
     */
    public static int getEnterExitAnim(Fragment fragment, boolean enter, boolean isPop) {
        return isPop ? (enter ? fragment.getPopEnterAnim() : fragment.getPopExitAnim()) :
                (enter ? fragment.getEnterAnim() : fragment.getExitAnim());
    }

    public static AnimationOrAnimator createAnimation(Context context, Fragment fragment, boolean enter, boolean isPop) {
        int nextTransition = fragment.getNextTransition();
        // The transition and the resource id are read before setAnimations clears them; reversing
        // that order would always see 0.
        int enterAnim = getEnterExitAnim(fragment, enter, isPop);
        // Clear the Fragment animations so they won't run multiple times
        fragment.setAnimations(0,0,0,0);

        if (fragment.mContainer != null && fragment.mContainer.getTag(
                R.id.visible_removing_fragment_view_tag) != null) {
            fragment.mContainer.setTag(R.id.visible_removing_fragment_view_tag,null);
        }

        if (fragment.mContainer != null && fragment.mContainer.getLayoutTransition() != null) {
            // The container's layout transition handles the change
            return null;
        }

        // The fragment's own callbacks win over resources, and an Animation from onCreateAnimation
        // is preferred to an Animator from onCreateAnimator.
        Animation animation = fragment.onCreateAnimation(nextTransition, enter, enterAnim);
        if (animation != null) {
            return new AnimationOrAnimator(animation);
        }

        Animator animator = fragment.onCreateAnimator(nextTransition, enter, enterAnim);
        if (animator != null) {
            return new AnimationOrAnimator(animator);
        }

        // A transit code supplies a default only when no explicit resource was set; for example,
        // transit 8194 with enter false gives fragment_close_exit.
        if (enterAnim == 0 && nextTransition != 0) {
            enterAnim = transitToAnimRes(nextTransition, enter);
        }
        if (enterAnim != 0) {
            // The resource type name decides which loader runs first: an "anim" resource tries
            // AnimationUtils, and anything else goes straight to AnimatorInflater.
            boolean isAnimResource = "anim".equals(context.getResources().getResourceTypeName(enterAnim));
            boolean successfulInflate = false;
            if (isAnimResource) {
                try {
                    animation = AnimationUtils.loadAnimation(context, enterAnim);
                    if (animation != null) {
                        return new AnimationOrAnimator(animation);
                    }
                    // Reached only when loadAnimation returned null without throwing; the flag
                    // then skips the Animator attempt, so the method returns null.
                    successfulInflate = true;
                } catch (Resources.NotFoundException e) {
                    throw e; // Throw if anim resource exists but failed to load
                } catch (RuntimeException e) {
                    // Otherwise, try the Animator loader
                }
            }
            if (!successfulInflate) {
                try {
                    animator = AnimatorInflater.loadAnimator(context, enterAnim);
                    if (animator != null) {
                        return new AnimationOrAnimator(animator);
                    }
                } catch (RuntimeException e) {
                    // For a non-anim resource that AnimatorInflater rejected, a last attempt loads
                    // it as an Animation, and an exception from that call is not caught.
                    if (isAnimResource) {
                        // Rethrow the exception since it would've looked like an anim resource
                        throw e;
                    }
                    // Fall through and still try to load the resource as an animation.
                    animation = AnimationUtils.loadAnimation(context, enterAnim);
                    if (animation != null) {
                        return new AnimationOrAnimator(animation);
                    }
                }
            }
        }

        return null;
    }

    /**
     * Expects fragment.mView and fragment.mContainer to be set. startViewTransition makes the
     * container keep drawing the view, even after removal, until endViewTransition is called on
     * one of the end paths.
     */
    public static void runTransition(final Fragment fragment, AnimationOrAnimator anim, final FragmentTransitionListener listener) {
        final View viewToAnimate = fragment.mView;
        final ViewGroup container = fragment.mContainer;

        container.startViewTransition(viewToAnimate);

        final CancellationSignal signal = new CancellationSignal();
        // On cancel, the view marked as animating away has its animation cleared and the
        // fragment's animator is dropped. Dropping the animator also makes the Animator end
        // listener below skip onComplete.
        signal.setOnCancelListener(new CancellationSignal.OnCancelListener() {
            @Override
            public void onCancel() {
                if (fragment.getAnimatingAway() != null) {
                    View v = fragment.getAnimatingAway();
                    fragment.setAnimatingAway(null);
                    v.clearAnimation();
                }
                fragment.setAnimator(null);
            }
        });
        listener.onStart(fragment, signal);

        if (anim.animation != null) {
            Animation animation = anim.animation;
            final ContainerAnimation containerAnimation = new ContainerAnimation(animation, container, viewToAnimate);
            fragment.setAnimatingAway(fragment.mView);
            containerAnimation.setAnimationListener(new AnimationEndListener(container,fragment,listener,signal));
            fragment.mView.startAnimation(containerAnimation);
        } else {
            final Animator animator = anim.animator;
            fragment.setAnimator(anim.animator);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator anim) {
                    container.endViewTransition(viewToAnimate);
                    Animator animator = fragment.getAnimator();
                    fragment.setAnimator(null);
                    // onComplete fires only if the animator was not cleared meanwhile, for example
                    // by cancel, and the view has already left the container.
                    if (animator != null && container.indexOfChild(viewToAnimate) < 0) {
                        listener.onComplete(fragment, signal);
                    }
                }
            });
            animator.setTarget(fragment.mView);
            animator.start();
        }
    }

    /**
     * Wraps one Animation, without a shared interpolator, and keeps the view in the container's
     * transition until the animation has finished and is no longer being drawn. The constructor
     * posts this Runnable. Each run either ends the view transition or clears animating and posts
     * itself again.
     */
    public static class ContainerAnimation extends AnimationSet implements Runnable {
        public final ViewGroup container;
        public final View child;
        public boolean transitionEnded;
        public boolean animationEnded;
        public boolean animating = true;

        public ContainerAnimation(Animation animation, ViewGroup container, View child) {
            super(false);
            this.container = container;
            this.child = child;
            addAnimation(animation);
            container.post(this);
        }

        @Override
        public boolean getTransformation(long currentTime, Transformation t) {
            animating = true;
            if (transitionEnded) {
                // Once the wrapped animation has finished, returning true keeps the view animating
                // until run sets animationEnded.
                return !animationEnded;
            }

            if (!super.getTransformation(currentTime, t)) {
                transitionEnded = true;
                // The end is detected when the wrapped set returns false; the container and this
                // runnable are then passed to ViewHelper.add.
                ViewHelper.add(container, this);
            }
            return true;
        }

        @Override
        public boolean getTransformation(long currentTime, Transformation outTransformation, float scale) {
            animating = true;
            if (transitionEnded) {
                return !animationEnded;
            }

            if (!super.getTransformation(currentTime, outTransformation, scale)) {
                transitionEnded = true;
                ViewHelper.add(container, this);
            }
            return true;
        }

        @Override
        public void run() {
            // animating is reset to false before each re-post and set back to true by every
            // getTransformation call, so false here means no frame was drawn since the last run.
            if (transitionEnded || !animating) {
                container.endViewTransition(child);
                animationEnded = true;
            } else {
                animating = false;
                container.post(this);
            }
        }

    }
}
