/*
 * Base helpers for view transitions. Saving alpha, resetting alpha, clearing layout suppression
 * and setting the animation matrix do nothing. Transition alpha and transition visibility map onto
 * the view's ordinary alpha and visibility. The two matrix methods walk up the parent chain to
 * build a view-to-root or a root-to-view matrix.
 */
package unnamed;

import android.graphics.Matrix;
import android.view.View;
import android.view.ViewParent;

/**
 * View helpers for the oldest API levels, done with plain public View calls; subclasses for newer
 * levels override them.
 */
public class ViewAlphaBase {
    public void saveAlpha(View view) {
    }

    public void resetAlpha(View view) {
    }

    public void clearNonTransitionAlpha(View view) {
        resetAlpha(view);
    }

    public void setTransitionAlpha(View view, float alpha) {
        view.setAlpha(alpha);
    }

    public float getTransitionAlpha(View view) {
        return view.getAlpha();
    }

    /**
     * Recurses up to the topmost View ancestor first. On the way back it pre-applies each parent's
     * negative scroll, then the view's offset within its parent, then its own transform, so local
     * points map to the root's coordinates.
     */
    public void transformMatrixToGlobal(View view, Matrix matrix) {
        ViewParent parent = view.getParent();
        if (parent instanceof View) {
            View vp = (View) parent;
            transformMatrixToGlobal(vp, matrix);
            matrix.preTranslate(-vp.getScrollX(), -vp.getScrollY());
        }
        matrix.preTranslate(view.getLeft(), view.getTop());
        Matrix vm = view.getMatrix();
        if (!vm.isIdentity()) {
            matrix.preConcat(vm);
        }
    }

    /**
     * Mirrors transformMatrixToGlobal, using post operations in reverse order. A view transform
     * that cannot be inverted is left out rather than throwing.
     */
    public void transformMatrixToLocal(View view, Matrix matrix) {
        ViewParent parent = view.getParent();
        if (parent instanceof View) {
            View vp = (View) parent;
            transformMatrixToLocal(vp, matrix);
            matrix.postTranslate(vp.getScrollX(), vp.getScrollY());
        }
        matrix.postTranslate(-view.getLeft(), -view.getTop());
        Matrix vm = view.getMatrix();
        Matrix inverse = new Matrix();
        if (!vm.isIdentity() && vm.invert(inverse)) {
            matrix.postConcat(inverse);
        }
    }

    public void clearLayoutSuppression(View view) {
    }

    public void setTransitionVisibility(View view, int visibility) {
        view.setVisibility(visibility);
    }

    public void setLeftTopRightBottom(View view, int left, int top, int right, int bottom) {
        view.setLeft(left);
        view.setTop(top);
        view.setRight(right);
        view.setBottom(bottom);
    }

    public void setAnimationMatrix(View view, Matrix matrix) {
    }
}
