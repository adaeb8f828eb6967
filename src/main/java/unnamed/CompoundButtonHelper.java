/*
 * Applies AppCompat button-drawable and tint attributes to a CompoundButton. loadFromAttributes
 * reads the styled attributes and prefers the buttonCompat drawable over android:button. It hands
 * any tint and tint mode to CompoundButtonSupport. The tint values are kept here with flags that
 * record whether each was set. applyButtonTint wraps and mutates the current drawable, applies
 * only the flagged values, matches the drawable's state to the view and sets it back.
 * skipNextUpdate toggles a flag so that every other call reaches applyButtonTint.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import androidx.appcompat.R;

public class CompoundButtonHelper {
    public ColorStateList mButtonTintList = null;
    public PorterDuff.Mode mButtonTintMode = null;
    public final CompoundButton mView;
    public boolean mSkipNextApply;
    public boolean mHasButtonTint = false;
    public boolean mHasButtonTintMode = false;

    public CompoundButtonHelper(CompoundButton view) {
        mView = view;
    }

    public int compensateWidth(int width) {
        // Below API 17 the button drawable's intrinsic width is added to the given width; on later
        // versions the width passes through unchanged.
        if (Build.VERSION.SDK_INT < 17) {
            Drawable buttonDrawable = CompoundButtonSupport.getButtonDrawable(mView);
            if (buttonDrawable != null) {
                width += buttonDrawable.getIntrinsicWidth();
            }
        }
        return width;
    }

    public void applyButtonTint() {
        Drawable buttonDrawable = CompoundButtonSupport.getButtonDrawable(mView);
        // Nothing happens until a tint or tint mode has been set, so an untinted drawable is left
        // exactly as it is.
        if (buttonDrawable != null && (mHasButtonTint || mHasButtonTintMode)) {
            // mutate keeps the tint applied below from changing the state shared with other users
            // of the same drawable.
            buttonDrawable = DrawableSupport.wrap(buttonDrawable).mutate();
            if (mHasButtonTint) {
                DrawableSupport.setTintList(buttonDrawable, mButtonTintList);
            }
            if (mHasButtonTintMode) {
                DrawableSupport.setTintMode(buttonDrawable, mButtonTintMode);
            }
            // Copies the view's current drawable state so the new drawable shows the right checked
            // or pressed look at once.
            if (buttonDrawable.isStateful()) {
                buttonDrawable.setState(mView.getDrawableState());
            }
            mView.setButtonDrawable(buttonDrawable);
        }
    }

    public void setButtonTintList(ColorStateList tint) {
        mButtonTintList = tint;
        mHasButtonTint = true;
        applyButtonTint();
    }

    public void setButtonTintMode(PorterDuff.Mode tintMode) {
        mButtonTintMode = tintMode;
        mHasButtonTintMode = true;
        applyButtonTint();
    }

    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        StyledAttributes a =
                StyledAttributes.obtain(
                        mView.getContext(),
                        attrs,
                        R.styleable.CompoundButton,
                        defStyleAttr,
                        0);
        CompoundButton compoundButton = mView;
        // Records the attribute data on the view using the same styleable and default style as the
        // read above.
        ViewSupport.saveAttributeData(
                compoundButton,
                compoundButton.getContext(),
                R.styleable.CompoundButton,
                attrs,
                a.getTypedArray(),
                defStyleAttr,
                0);
        // Becomes true only when the buttonCompat drawable loads, and then android:button is
        // skipped.
        boolean useAndroidButton = false;

        try {
            boolean useBuiltIn =
                    a.hasValue(R.styleable.CompoundButton_buttonCompat);
            int resourceId;
            if (useBuiltIn) {
                resourceId = a.getResourceId(R.styleable.CompoundButton_buttonCompat, 0);
                if (resourceId != 0) {
                    // A missing resource is swallowed here so the code falls back to
                    // android:button below.
                    try {
                        mView.setButtonDrawable(
                                ResourcesSupport.getDrawable(mView.getContext(), resourceId));
                        useAndroidButton = true;
                    } catch (Resources.NotFoundException ignored) {
                    }
                }
            }

            if (!useAndroidButton && a.hasValue(R.styleable.CompoundButton_android_button)) {
                resourceId = a.getResourceId(R.styleable.CompoundButton_android_button, 0);
                if (resourceId != 0) {
                    mView.setButtonDrawable(
                            ResourcesSupport.getDrawable(mView.getContext(), resourceId));
                }
            }

            if (a.hasValue(R.styleable.CompoundButton_buttonTint)) {
                // The tint goes through CompoundButtonSupport on the view rather than straight
                // into the fields here.
                CompoundButtonSupport.setButtonTintList(
                        mView,
                        a.getColorStateList(R.styleable.CompoundButton_buttonTint));
            }

            if (a.hasValue(R.styleable.CompoundButton_buttonTintMode)) {
                // The stored int is turned into a PorterDuff mode, with -1 as the read default and
                // null as the parser's fallback.
                CompoundButtonSupport.setButtonTintMode(
                        mView,
                        TintModeParser.parseTintMode(
                                a.getInt(R.styleable.CompoundButton_buttonTintMode, -1),
                                null));
            }
        } finally {
            // Recycling sits in finally so it runs even when a lookup or drawable load throws.
            a.recycle();
        }
    }

    public ColorStateList getButtonTintList() {
        return mButtonTintList;
    }

    public PorterDuff.Mode getButtonTintMode() {
        return mButtonTintMode;
    }

    public void skipNextUpdate() {
        if (mSkipNextApply) {
            mSkipNextApply = false;
        } else {
            mSkipNextApply = true;
            applyButtonTint();
        }
    }
}
