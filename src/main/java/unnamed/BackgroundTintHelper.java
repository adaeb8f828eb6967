/*
 * Keeps a view's background tint state and re-tints the current background drawable through
 * TintManager when that state or the background changes. Three tint records are held:
 * backgroundTintInfo from the tint setters, tintInfo looked up for the background resource, and
 * internalTintInfo refilled from the view's own tint values. Each setter and
 * onSetBackgroundDrawable end in applySupportBackgroundTint, which picks one record by priority
 * and tints with the view's drawable state.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.R;

public class BackgroundTintHelper {
    /**
     * Set by setBackgroundTintList and setBackgroundTintMode; it outranks tintInfo and is the only
     * record the getters report.
     */
    public e2 backgroundTintInfo;
    /**
     * -1 means no background resource, as after onSetBackgroundDrawable.
     */
    public int backgroundResId = -1;
    /**
     * Scratch record reused by applyInternalTint, cleared and refilled on each call.
     */
    public e2 internalTintInfo;
    /**
     * Tint list that tintManager gives for the background resource; null when there is none.
     */
    public e2 tintInfo;
    public final TintManager tintManager;
    public final View view;

    public void applySupportBackgroundTint() {
        Drawable background = this.view.getBackground();
        if (background == null) {
            return;
        }
        // Priority: the view's own tint values when framework tinting applies and any are set,
        // then backgroundTintInfo, then tintInfo; with none of these the drawable is left
        // untouched.
        if (shouldApplyFrameworkTint() && applyInternalTint(background)) {
            return;
        }
        e2 backgroundInfo = this.backgroundTintInfo;
        if (backgroundInfo != null) {
            TintManager.tintDrawable(background, backgroundInfo, this.view.getDrawableState());
            return;
        }
        e2 info = this.tintInfo;
        if (info != null) {
            TintManager.tintDrawable(background, info, this.view.getDrawableState());
        }
    }

    public void setBackgroundResource(int resId) {
        this.backgroundResId = resId;
        // A null tintManager, or a resource with no tint list, clears tintInfo.
        setInternalBackgroundTint(this.tintManager != null ? this.tintManager.getTintList(this.view.getContext(), resId) : null);
        applySupportBackgroundTint();
    }

    public void setInternalBackgroundTint(ColorStateList colorStateList) {
        if (colorStateList != null) {
            if (this.tintInfo == null) {
                this.tintInfo = new e2();
            }
            e2 info = this.tintInfo;
            info.tintList = colorStateList;
            info.hasTintList = true;
        } else {
            // Dropping tintInfo also makes shouldApplyFrameworkTint false on SDK levels above 21.
            this.tintInfo = null;
        }
        applySupportBackgroundTint();
    }

    public BackgroundTintHelper(View view) {
        this.view = view;
        this.tintManager = TintManager.get();
    }

    public void setBackgroundTintMode(PorterDuff.Mode mode) {
        if (this.backgroundTintInfo == null) {
            this.backgroundTintInfo = new e2();
        }
        e2 info = this.backgroundTintInfo;
        // Only the mode changes; a tint list already held in backgroundTintInfo is kept.
        info.tintMode = mode;
        info.hasTintMode = true;
        applySupportBackgroundTint();
    }

    public void loadFromAttributes(AttributeSet attributeSet, int defStyleAttr) {
        StyledAttributes attributes = StyledAttributes.obtain(this.view.getContext(), attributeSet, R.styleable.ViewBackgroundHelper, defStyleAttr, 0);
        ViewBackgrounds.saveAttributes(this.view, this.view.getContext(), R.styleable.ViewBackgroundHelper, attributeSet, attributes.getTypedArray(), defStyleAttr, 0);
        try {
            if (attributes.hasValue(R.styleable.ViewBackgroundHelper_android_background)) {
                this.backgroundResId = attributes.getResourceId(R.styleable.ViewBackgroundHelper_android_background, -1);
                ColorStateList tintList = this.tintManager.getTintList(this.view.getContext(), this.backgroundResId);
                if (tintList != null) {
                    setInternalBackgroundTint(tintList);
                }
            }
            if (attributes.hasValue(R.styleable.ViewBackgroundHelper_backgroundTint)) {
                ViewBackgrounds.setBackgroundTintList(this.view, attributes.getColorStateList(R.styleable.ViewBackgroundHelper_backgroundTint));
            }
            if (attributes.hasValue(R.styleable.ViewBackgroundHelper_backgroundTintMode)) {
                ViewBackgrounds.setBackgroundTintMode(this.view, TintModes.parseTintMode(attributes.getInt(R.styleable.ViewBackgroundHelper_backgroundTintMode, -1), null));
            }
        } finally {
            // Runs in finally so the styled attributes are released even when a read throws; they
            // must not be read after this.
            attributes.recycle();
        }
    }

    public final boolean applyInternalTint(Drawable drawable) {
        if (this.internalTintInfo == null) {
            this.internalTintInfo = new e2();
        }
        e2 info = this.internalTintInfo;
        // Clearing first drops values from the previous call, so a tint removed from the view is
        // not applied again.
        info.clear();
        ColorStateList tintList = ViewBackgrounds.getBackgroundTintList(this.view);
        if (tintList != null) {
            info.hasTintList = true;
            info.tintList = tintList;
        }
        PorterDuff.Mode tintMode = ViewBackgrounds.getBackgroundTintMode(this.view);
        if (tintMode != null) {
            info.hasTintMode = true;
            info.tintMode = tintMode;
        }
        // Returning false lets applySupportBackgroundTint fall back to backgroundTintInfo or
        // tintInfo.
        if (info.hasTintList || info.hasTintMode) {
            TintManager.tintDrawable(drawable, info, this.view.getDrawableState());
            return true;
        }
        return false;
    }

    public ColorStateList getBackgroundTintList() {
        e2 info = this.backgroundTintInfo;
        if (info != null) {
            return info.tintList;
        }
        return null;
    }

    public void setBackgroundTintList(ColorStateList colorStateList) {
        if (this.backgroundTintInfo == null) {
            this.backgroundTintInfo = new e2();
        }
        e2 info = this.backgroundTintInfo;
        info.tintList = colorStateList;
        info.hasTintList = true;
        applySupportBackgroundTint();
    }

    public void onSetBackgroundDrawable(Drawable drawable) {
        // A drawable set directly has no resource id, so the resource tint is cleared as well.
        this.backgroundResId = -1;
        setInternalBackgroundTint((ColorStateList) null);
        applySupportBackgroundTint();
    }

    public PorterDuff.Mode getBackgroundTintMode() {
        e2 info = this.backgroundTintInfo;
        if (info != null) {
            return info.tintMode;
        }
        return null;
    }

    public final boolean shouldApplyFrameworkTint() {
        int sdkInt = Build.VERSION.SDK_INT;
        // Above 21 this path is taken only while tintInfo exists, at exactly 21 always, below 21
        // never; e.g. SDK 23 with tintInfo null returns false.
        if (sdkInt > 21) {
            return this.tintInfo != null;
        }
        return sdkInt == 21;
    }
}
