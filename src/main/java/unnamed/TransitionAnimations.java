/*
 * Builds a translation animator for a view transition and keeps the view's position consistent
 * when the animation is interrupted. animateTranslation starts from a position saved in a tag on
 * the transition values' view when one exists, and otherwise from the given start; it returns null
 * when there is nothing to move. The listener clears that tag and writes the current position back
 * on cancel. While paused, and once the transition ends, it sets the view back to the translation
 * it had before animateTranslation, then detaches itself.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.view.View;

import androidx.transition.R;
import androidx.transition.Transition;

public class TransitionAnimations {

    public static Animator animateTranslation(View view, TransitionValues transitionValues, int translationX, int translationY,
            float startX, float startY, float endX, float endY, TimeInterpolator interpolator, Transition transition) {
        // The translation the view had before the call, which the listener restores on pause and
        // on transition end.
        float terminalX = view.getTranslationX();
        float terminalY = view.getTranslationY();
        int[] interceptPos = (int[]) transitionValues.view.getTag(R.id.transition_position);
        if (interceptPos != null) {
            // A position saved by an interrupted run overrides the requested start. For example,
            // saved x 150, translationX 100 and current translation 10 give startX 60.
            startX = ((float) (interceptPos[0] - translationX)) + terminalX;
            startY = ((float) (interceptPos[1] - translationY)) + terminalY;
        }
        // Whole-pixel start position; for example, translationX 100, startX 60 and terminalX 10
        // give 100 + round(50) = 150.
        int startTranslationX = translationX + Math.round(startX - terminalX);
        int startTranslationY = translationY + Math.round(startY - terminalY);
        // The view moves to the start before the equality check, so even when null is returned it
        // sits at startX, startY.
        view.setTranslationX(startX);
        view.setTranslationY(startY);

        if (startX == endX && startY == endY) {
            return null;
        }

        Animator anim = ObjectAnimator.ofPropertyValuesHolder(view, PropertyValuesHolder.ofFloat(View.TRANSLATION_X, new float[]{startX, endX}), PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, new float[]{startY, endY}));
        // Registering one object for transition, animator and pause events lets it handle cancel,
        // pause, resume and transition end together.
        TransitionAnimations.PositionRestoreListener listener = new TransitionAnimations.PositionRestoreListener(view, transitionValues.view, startTranslationX, startTranslationY, terminalX, terminalY);
        transition.addListener(listener);
        anim.addListener(listener);
        anim.addPauseListener(listener);
        anim.setInterpolator(interpolator);
        return anim;
    }

    public static class PositionRestoreListener extends AnimatorListenerAdapter implements Transition.TransitionListener {

        public final View view;
        public final View tagView;
        public final float endX;
        public final float endY;
        public final int offsetX;
        public final int offsetY;
        public float savedTranslationX;
        public float savedTranslationY;
        public int[] savedPosition;

        public PositionRestoreListener(View view, View tagView, int startX, int startY, float endX, float endY) {
            this.view = view;
            this.tagView = tagView;
            // The view already sits at its start translation, so the offset is the int start
            // position minus the rounded translation. Adding the current translation later gives
            // the position; for example, 150 - round(60) = 90.
            this.offsetX = startX - Math.round(this.view.getTranslationX());
            this.offsetY = startY - Math.round(this.view.getTranslationY());
            this.endX = endX;
            this.endY = endY;
            this.savedPosition = (int[]) tagView.getTag(R.id.transition_position);
            if (this.savedPosition != null) {
                // The tag is cleared so a stale position is not reused; it is written back only on
                // cancel.
                this.tagView.setTag(R.id.transition_position, (Object) null);
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            if (this.savedPosition == null) {
                this.savedPosition = new int[2];
            }

            // Records the position at cancel for the next animateTranslation to start from; for
            // example, offset 90 and translation 35.4 give 125.
            this.savedPosition[0] = Math.round((float) this.offsetX + this.view.getTranslationX());
            this.savedPosition[1] = Math.round((float) this.offsetY + this.view.getTranslationY());
            this.tagView.setTag(R.id.transition_position, this.savedPosition);
        }

        @Override
        public void onAnimationPause(Animator animation) {
            // Keeps the current translation for resume while the view shows its pre-animation
            // translation during the pause.
            this.savedTranslationX = this.view.getTranslationX();
            this.savedTranslationY = this.view.getTranslationY();
            this.view.setTranslationX(this.endX);
            this.view.setTranslationY(this.endY);
        }

        @Override
        public void onAnimationResume(Animator animation) {
            this.view.setTranslationX(this.savedTranslationX);
            this.view.setTranslationY(this.savedTranslationY);
        }

        @Override
        public void onTransitionCancel(Transition transition) {
        }

        @Override
        public void onTransitionEnd(Transition transition) {
            this.view.setTranslationX(this.endX);
            this.view.setTranslationY(this.endY);
            // Without this removal the transition would keep the listener attached after the end.
            transition.removeListener(this);
        }

        @Override
        public void onTransitionPause(Transition transition) {
        }

        @Override
        public void onTransitionResume(Transition transition) {
        }

        @Override
        public void onTransitionStart(Transition transition) {
        }
    }
}
