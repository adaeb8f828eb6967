package unnamed;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Build;
import android.util.Property;
import android.view.View;

/**
 * View operation tool class.
 */
public class ViewUtils {
    /**
     * Implementation chosen by the device SDK level.
     */
    public static final ViewAlphaBase IMPL;

    static {
        // The checks are lower bounds tested newest first, so their order matters. For example,
        // API 28 skips the Q branch and gets ViewUtilsApi23.
        final int deviceSDKInt = Build.VERSION.SDK_INT;
        if (deviceSDKInt >= Build.VERSION_CODES.Q) {
            IMPL = new ViewUtilsApi29();
        } else if (deviceSDKInt >= Build.VERSION_CODES.M) {
            IMPL = new ViewUtilsApi23();
        } else if (deviceSDKInt >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            IMPL = new ViewUtilsApi22();
        } else if (deviceSDKInt >= Build.VERSION_CODES.LOLLIPOP) {
            IMPL = new ViewUtilsApi21();
        } else if (deviceSDKInt >= Build.VERSION_CODES.KITKAT) {
            IMPL = new TransitionAlphaImpl();
        } else {
            IMPL = new ViewAlphaBase();
        }
    }

    /**
     * Gets the transition alpha of view.
     *
     * @param view view
     * @return transition alpha
     */
    public static float getTransitionAlpha(View view) {
        // Each method below delegates to the implementation picked once at class load.
        return IMPL.getTransitionAlpha(view);
    }

    /**
     * Sets the transition alpha of view.
     *
     * @param view  view
     * @param alpha alpha
     */
    public static void setTransitionAlpha(View view, float alpha) {
        IMPL.setTransitionAlpha(view, alpha);
    }

    /**
     * Clear nontransitional transparency.
     *
     * @param view view
     */
    public static void clearNonTransitionAlpha(View view) {
        IMPL.clearNonTransitionAlpha(view);
    }

    /**
     * Transpositions matrix to the local coordinate system of view.
     *
     * @param view   view
     * @param matrix matrix
     */
    public static void transformMatrixToLocal(View view, Matrix matrix) {
        IMPL.transformMatrixToLocal(view, matrix);
    }

    /**
     * Transpositions matrix to the global coordinate system of view.
     *
     * @param view   view
     * @param matrix matrix
     */
    public static void transformMatrixToGlobal(View view, Matrix matrix) {
        IMPL.transformMatrixToGlobal(view, matrix);
    }

    /**
     * Clears layout suppression of view.
     *
     * @param view view
     */
    public static void clearLayoutSuppression(View view) {
        IMPL.clearLayoutSuppression(view);
    }

    /**
     * Sets the transition visibility of view.
     *
     * @param view       view
     * @param visibility changes view object visibility
     */
    public static void setTransitionVisibility(View view, int visibility) {
        IMPL.setTransitionVisibility(view, visibility);
    }

    /**
     * Sets the left, top, right and bottom of view.
     *
     * @param view   view
     * @param left   value of the left property
     * @param top    value of the top property
     * @param right  value of the right property
     * @param bottom value of the bottom property
     */
    public static void setLeftTopRightBottom(View view, int left, int top, int right, int bottom) {
        IMPL.setLeftTopRightBottom(view, left, top, right, bottom);
    }

    /**
     * Returns ViewOverlay to draw above Views.
     *
     * @param view view
     * @return result
     */
    public static DrawableCollection getOverlay(View view) {
        // The view's own overlay exists from API 18, below the app's minimum SDK.
        return new OverlayWrapper2(view);
    }

    /**
     * Sets transformMatrix animation.
     *
     * @param view      view
     * @param transform matrix used to animate View
     */
    public static void setAnimationMatrix(View view, Matrix transform) {
        IMPL.setAnimationMatrix(view, transform);
    }

    /**
     * Gets the WindowExecutor of The View object.
     *
     * @param view view
     * @return windowToken
     */
    public static WindowExecutor getWindowExecutor(final View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // API 18 and later
            return new WindowExecutorApi18(view);
        } else {
            // The window token is read once at this moment. A view not yet attached to a window
            // yields a null token.
            return new WindowExecutorBase(view.getWindowToken());
        }
    }

    /**
     * Property for the view's clip bounds.
     */
    public static final Property<View, Rect> CLIP_BOUNDS = new Property<View, Rect>(Rect.class, "clipBounds") {

        // clipBounds reads and writes go through ViewBackgrounds, so this property can drive an
        // ObjectAnimator on any API level it supports.
        @Override
        public void set(View object, Rect value) {
            ViewBackgrounds.setClipBounds(object, value);
        }

        @Override
        public Rect get(View object) {
            return ViewBackgrounds.getClipBounds(object);
        }
    };

    /**
     * Property for the view's transition alpha.
     */
    public static final Property<View, Float> TRANSLATION_ALPHA = new Property<View, Float>(Float.class,
            "translationAlpha") {

        // Despite the name, this property reads and writes the transition alpha through IMPL. A
        // null Float passed to set throws NullPointerException on unboxing.
        @Override
        public Float get(View view) {
            return ViewUtils.getTransitionAlpha(view);
        }

        @Override
        public void set(View view, Float alpha) {
            ViewUtils.setTransitionAlpha(view, alpha);
        }
    };
}
