package unnamed;

import androidx.constraintlayout.widget.ConstraintSet;

/**
 * A ConstraintSet that can move a view along the vertical side it is constrained by.
 */
public class ConstraintState extends ConstraintSet {
    /**
     * Sets the margin of the view's top constraint, or of its bottom one when it has no top.
     */
    public void setVerticalMargin(int viewId, int margin) {
        Layout layout = getConstraint(viewId).layout;
        boolean top = layout.topToTop != UNSET || layout.topToBottom != UNSET;
        setMargin(viewId, top ? TOP : BOTTOM, margin);
    }
}
