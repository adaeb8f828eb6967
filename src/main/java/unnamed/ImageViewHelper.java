/*
 * Applies image and tint settings to a wrapped ImageView. Images come from a resource id or from
 * the srcCompat attribute. A tint list or mode set through this helper is kept in mImageTint and
 * pushed to the current drawable by applySupportImageTint. That method first tries an internal
 * path built from the tint the view reports through ImageViewCompat, reusing mTmpInfo as scratch,
 * then falls back to mImageTint and then to mInternalTint. Each setter ends by reapplying the
 * tint, so a new drawable or tint is applied at once.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.appcompat.R;
import androidx.core.widget.ImageViewCompat;

/**
 * Helper for ImageView
 */
public class ImageViewHelper {
    public final ImageView mView;
    public e2 mInternalTint;
    /**
     * Created lazily by the setters, so both getters return null until one of them has run.
     */
    public e2 mImageTint;
    public e2 mTmpInfo;

    public ImageViewHelper(ImageView view) {
        mView = view;
    }

    /**
     * @see ImageView#setImageResource(int)
     */
    public void setImageResource(int resId) {
        // Resource id 0 clears the image rather than loading anything.
        if (resId != 0) {
            Drawable d = ResourceLoader.loadDrawable(mView.getContext(), resId);
            if (d != null) {
                DrawableHelper.fix(d);
            }
            mView.setImageDrawable(d);
        } else {
            mView.setImageDrawable(null);
        }
        // Reapplied because the drawable was replaced and would otherwise lose the tint.
        applySupportImageTint();
    }

    /**
     * Set the tint list to use for the image drawable
     * @see #applySupportImageTint()
     */
    public void setImageTintList(ColorStateList tint) {
        if (mImageTint == null) {
            mImageTint = new e2();
        }
        // The list goes into field a and flag d is set, the same pair applyInternalTint fills.
        mImageTint.a = tint;
        mImageTint.d = true;

        applySupportImageTint();
    }

    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        TypedArrayWrapper a = TypedArrayWrapper.obtain(mView.getContext(), attrs,
                R.styleable.AppCompatImageView, defStyleAttr, 0);

        ViewBackgrounds.saveAttributeData(mView, mView.getContext(),
                R.styleable.AppCompatImageView, attrs, a.getWrapped(), defStyleAttr, 0);
        try {
            Drawable d = mView.getDrawable();
            // srcCompat is read only when the view has no drawable yet, so an image the view
            // already has takes precedence.
            if (d == null) {
                // -1 marks an absent attribute, so nothing is loaded.
                int id = a.getResourceId(R.styleable.AppCompatImageView_srcCompat, -1);
                if (id != -1) {
                    d = ResourceLoader.loadDrawable(mView.getContext(), id);
                    if (d != null) {
                        mView.setImageDrawable(d);
                    }
                }
            }
            if (d != null) {
                DrawableHelper.fix(d);
            }

            if (a.hasValue(R.styleable.AppCompatImageView_tint)) {
                ImageViewCompat.setImageTintList(mView, a.getColorStateList(R.styleable.AppCompatImageView_tint));
            }
            if (a.hasValue(R.styleable.AppCompatImageView_tintMode)) {
                ImageViewCompat.setImageTintMode(mView,
                        DrawableHelper.parseTintMode(a.getInt(
                                R.styleable.AppCompatImageView_tintMode, -1), null));
            }
        } finally {
            // Recycled in finally so the typed array is released even if reading an attribute
            // throws.
            a.recycle();
        }
    }

    /**
     * Sets the blending mode used to apply the image tint.
     *
     * @param tintMode A Porter-Duff blending mode
     */
    public void setImageTintMode(PorterDuff.Mode tintMode) {
        if (mImageTint == null) {
            mImageTint = new e2();
        }
        // The mode goes into field b and flag c is set, the same pair applyInternalTint fills.
        mImageTint.b = tintMode;
        mImageTint.c = true;

        applySupportImageTint();
    }

    /**
     * @return the tint applied to the image drawable
     * @see #setImageTintList(ColorStateList)
     *
     * @attr ref R.styleable#AppCompatImageView_tint
     */
    public ColorStateList getSupportImageTintList() {
        return mImageTint != null ? mImageTint.a : null;
    }

    /**
     * @return the blending mode used to apply the tint to the image drawable
     * @see #setImageTintMode(PorterDuff.Mode)
     *
     * @attr ref R.styleable#AppCompatImageView_tintMode
     */
    public PorterDuff.Mode getSupportImageTintMode() {
        return mImageTint != null ? mImageTint.b : null;
    }

    /**
     * @see View#hasOverlappingRendering()
     */
    public boolean hasOverlappingRendering() {
        final Drawable background = mView.getBackground();
        // Returns false only on API 21 and above with a RippleDrawable background; every other
        // case reports true.
        return Build.VERSION.SDK_INT < 21 || !(background instanceof RippleDrawable);
    }

    /**
     * Applies the internal tint or the image tint to the image drawable.
     * @see #setImageTintList(ColorStateList)
     */
    public void applySupportImageTint() {
        Drawable d = mView.getDrawable();
        if (d != null) {
            DrawableHelper.fix(d);
        }

        if (d != null) {
            // Returns early only when the internal path actually applied a tint; otherwise the
            // stored tints are tried.
            if (shouldUseInternalTint() && applyInternalTint(d)) {
                // The internal tint has already been applied
                return;
            }

            if (mImageTint != null) {
                TintApplier.applyTint(d, mImageTint, mView.getDrawableState());
            } else if (mInternalTint != null) {
                TintApplier.applyTint(d, mInternalTint, mView.getDrawableState());
            }
        }
    }

    /**
     * Above API 21 the result depends on mInternalTint being present; exactly 21 always returns
     * true; below 21 always returns false.
     */
    public final boolean shouldUseInternalTint() {
        int apiVersion = Build.VERSION.SDK_INT;
        if (apiVersion > 21) {
            return mInternalTint != null;
        }

        if (apiVersion == 21) {
            return true;
        }

        return false;
    }

    public final boolean applyInternalTint(Drawable drawable) {
        if (mTmpInfo == null) {
            mTmpInfo = new e2();
        }
        final e2 info = mTmpInfo;
        info.a();

        final ColorStateList tintList = ImageViewCompat.getImageTintList(mView);
        if (tintList != null) {
            info.d = true;
            info.a = tintList;
        }

        final PorterDuff.Mode tintMode = ImageViewCompat.getImageTintMode(mView);
        if (tintMode != null) {
            info.c = true;
            info.b = tintMode;
        }

        // Applies only when the view reports a tint list or a mode. Otherwise it returns false so
        // the caller falls back to the stored tints.
        if (info.d || info.c) {
            TintApplier.applyTint(drawable, info, mView.getDrawableState());
            return true;
        }
        return false;
    }
}
