/*
 * Lets start and end hooks written once in an AnimationCallbackHolder subclass be handed to the
 * platform as an Animatable2 callback, alongside the plain Animatable start/stop contract.
 */
package unnamed;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Animatable2;
import android.graphics.drawable.Drawable;

public interface AnimatedDrawableCompat extends Animatable {

    abstract class AnimationCallbackHolder {
        public Animatable2.AnimationCallback mPlatformCallback;

        /**
         * Built on first call and cached, so every later call returns the same object; pass that
         * one object both when registering and when unregistering. Not synchronized.
         */
        public Animatable2.AnimationCallback getPlatformCallback() {
            if (this.mPlatformCallback == null) {
                this.mPlatformCallback = new Animatable2.AnimationCallback() {
                    @Override
                    public void onAnimationEnd(Drawable drawable) {
                        AnimationCallbackHolder.this.onAnimationEnd(drawable);
                    }

                    @Override
                    public void onAnimationStart(Drawable drawable) {
                        AnimationCallbackHolder.this.onAnimationStart(drawable);
                    }
                };
            }
            return this.mPlatformCallback;
        }

        public void onAnimationEnd(Drawable drawable) {
        }

        public void onAnimationStart(Drawable drawable) {
        }
    }
}
