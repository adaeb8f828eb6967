/*
 * Records a view's visibility and on-screen center into transition values and reads them back,
 * with a default when values are missing. captureValues must run first; the getters return -1 or
 * GONE when nothing was captured.
 */
package unnamed;

import android.view.View;

public abstract class VisibilityPropagation extends Transition2 {
    private static final String PROPNAME_VISIBILITY = "android:visibilityPropagation:visibility";
    private static final String PROPNAME_VIEW_CENTER = "android:visibilityPropagation:center";
    public static final String[] VISIBILITY_PROPAGATION_VALUES = {
            PROPNAME_VISIBILITY,
            PROPNAME_VIEW_CENTER,
    };

    public static int getPropagatedCenter(TransitionValues values, int index) {
        if (values == null) {
            return -1;
        }
        int[] center = (int[]) values.values.get(PROPNAME_VIEW_CENTER);
        if (center == null) {
            return -1;
        }
        // Index 0 gives x and 1 gives y; any other index is outside the two-element array.
        return center[index];
    }

    @Override
    public void captureValues(TransitionValues values) {
        View view = values.view;
        // Reuses a visibility another transition already captured under that key, falling back to
        // the view's current one.
        Integer visibility = (Integer) values.values.get("android:visibility:visibility");
        if (visibility == null) {
            visibility = view.getVisibility();
        }
        values.values.put(PROPNAME_VISIBILITY, visibility);

        int[] center = new int[2];
        view.getLocationOnScreen(center);
        // Worked example: location x 100, translationX 10.4 rounds to 10, width 50 adds 25, so x
        // is 135; an odd height like 31 adds 15 by integer division.
        center[0] += Math.round(view.getTranslationX());
        center[0] += view.getWidth() / 2;
        center[1] += Math.round(view.getTranslationY());
        center[1] += view.getHeight() / 2;
        values.values.put(PROPNAME_VIEW_CENTER, center);
    }

    @Override
    public String[] getTransitionProperties() {
        return VISIBILITY_PROPAGATION_VALUES;
    }

    public int getPropagatedVisibility(TransitionValues values) {
        if (values == null) {
            return View.GONE;
        }
        Integer visibility = (Integer) values.values.get(PROPNAME_VISIBILITY);
        if (visibility == null) {
            return View.GONE;
        }
        return visibility;
    }

    public int getCenterX(TransitionValues values) {
        return getPropagatedCenter(values, 0);
    }

    public int getCenterY(TransitionValues values) {
        return getPropagatedCenter(values, 1);
    }
}
