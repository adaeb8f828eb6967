package unnamed;

import androidx.constraintlayout.widget.ConstraintSet;

/**
 * A ConstraintSet that fits a view into the vertical space it is given.
 */
public class ConstraintState extends ConstraintSet {
    /**
     * Limits the view's height to the given space (the room between its anchor and the window edge);
     * the view keeps its place from its constraints.
     */
    public void setVerticalMargin(int viewId, int margin) {
        constrainMaxHeight(viewId, margin);
    }
}
