/*
 * Static helpers that cannot be instantiated. Each one passes its arguments straight to
 * ViewCompat, or to View.canScrollVertically, and returns that result unchanged. How a call
 * behaves on older API levels is therefore whatever ViewCompat does there. saveAttributes is only
 * a second name for saveAttributeData.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;

/**
 * View background, elevation, clipping and attribute helpers of the support widgets, handing on
 * to ViewCompat.
 */
public final class ViewBackgrounds {
    /**
     * The private constructor blocks instances, so callers use only the static methods.
     */
    private ViewBackgrounds() {
    }

    /**
     * A negative direction checks scrolling up and a positive one checks scrolling down, as
     * View.canScrollVertically defines.
     */
    public static boolean canScrollVertically(View view, int direction) {
        return view.canScrollVertically(direction);
    }

    public static int getLayoutDirection(View view) {
        return ViewCompat.getLayoutDirection(view);
    }

    public static void setAccessibilityDelegate(View view, AccessibilityDelegateCompat delegate) {
        ViewCompat.setAccessibilityDelegate(view, delegate);
    }

    public static void setBackground(View view, Drawable background) {
        ViewCompat.setBackground(view, background);
    }

    public static float getElevation(View view) {
        return ViewCompat.getElevation(view);
    }

    public static void setElevation(View view, float elevation) {
        ViewCompat.setElevation(view, elevation);
    }

    public static Rect getClipBounds(View view) {
        return ViewCompat.getClipBounds(view);
    }

    public static void setClipBounds(View view, Rect bounds) {
        ViewCompat.setClipBounds(view, bounds);
    }

    public static ColorStateList getBackgroundTintList(View view) {
        return ViewCompat.getBackgroundTintList(view);
    }

    /**
     * Tint list and tint mode both go through ViewCompat, which chooses between the framework call
     * and the support path by API level.
     */
    public static void setBackgroundTintList(View view, ColorStateList tint) {
        ViewCompat.setBackgroundTintList(view, tint);
    }

    public static PorterDuff.Mode getBackgroundTintMode(View view) {
        return ViewCompat.getBackgroundTintMode(view);
    }

    public static void setBackgroundTintMode(View view, PorterDuff.Mode mode) {
        ViewCompat.setBackgroundTintMode(view, mode);
    }

    /** Keeps the styled attributes of a view for the layout inspector. */
    public static void saveAttributeData(View view, Context context, int[] styleable, AttributeSet attrs,
            TypedArray values, int defStyleAttr, int defStyleRes) {
        ViewCompat.saveAttributeDataForStyleable(view, context, styleable, attrs, values, defStyleAttr, defStyleRes);
    }

    /**
     * Makes the same call as saveAttributeData under another name, so both end in the same
     * ViewCompat method.
     */
    public static void saveAttributes(View view, Context context, int[] styleable, AttributeSet attrs,
            TypedArray values, int defStyleAttr, int defStyleRes) {
        saveAttributeData(view, context, styleable, attrs, values, defStyleAttr, defStyleRes);
    }
}
