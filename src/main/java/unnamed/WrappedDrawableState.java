/*
 * Holds the shareable state of a WrappedDrawable, namely its changing-configuration flags, the
 * wrapped drawable's constant state and its tint settings, so new drawables can be built from it;
 * newDrawable picks the API 21 subclass on Lollipop and later.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;

/**
 * State for {@link WrappedDrawable} which is used to store drawable information
 * to restore drawable if needed.
 *
 */
public final class WrappedDrawableState extends Drawable.ConstantState {
    public int changingFlags;
    public Drawable.ConstantState delegateState;
    public ColorStateList tint = null;
    public PorterDuff.Mode tintMode = WrappedDrawable.DEFAULT_TINT_MODE;

    /**
     * Copies field references only, so the delegate state and tint list are shared with orig; a
     * null orig keeps the defaults.
     */
    public WrappedDrawableState(WrappedDrawableState orig) {
        if (orig != null) {
            changingFlags = orig.changingFlags;
            delegateState = orig.delegateState;
            tint = orig.tint;
            tintMode = orig.tintMode;
        }
    }

    public boolean hasDelegateState() {
        return delegateState != null;
    }

    @Override
    public int getChangingConfigurations() {
        // Combines this state's flags with the delegate's, e.g. flags 0x1 and delegate flags 0x4
        // give 0x5.
        return changingFlags | (delegateState != null ? delegateState.getChangingConfigurations() : 0);
    }

    @Override
    public Drawable newDrawable() {
        return newDrawable(null);
    }

    @Override
    public Drawable newDrawable(Resources res) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return new WrappedDrawableApi21(this, res);
        } else {
            return new WrappedDrawable(this, res);
        }
    }
}
