/*
 * Listens to a view Animation and acts only at its end. There it posts an AnimationEndRunnable
 * built from this listener to the container's message queue, so the end work runs after the
 * animation callback has returned. The four fields hold the container, fragment, listener and
 * signal for that runnable.
 */
package unnamed;

import android.view.ViewGroup;
import android.view.animation.Animation;

import androidx.fragment.app.Fragment;
import androidx.core.os.CancellationSignal;

public class AnimationEndListener implements Animation.AnimationListener {
    public final ViewGroup container;
    public final Fragment fragment;
    public final FragmentTransitionListener listener;
    public final CancellationSignal signal;

    public AnimationEndListener(ViewGroup container, Fragment fragment, FragmentTransitionListener listener, CancellationSignal signal) {
        this.container = container;
        this.fragment = fragment;
        this.listener = listener;
        this.signal = signal;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        container.post(new AnimationEndRunnable(this));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
