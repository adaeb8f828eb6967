package unnamed;

/**
 * Fold state of the history tags as last laid out: one line when collapsed, up to two when
 * expanded. The list can expand only when two lines are taller than one.
 */
public class ExpandState {
    private final boolean expanded;

    private final int collapsedHeight;

    private final int expandedHeight;

    public ExpandState(boolean expanded, int collapsedHeight, int expandedHeight) {
        this.expanded = expanded;
        this.collapsedHeight = collapsedHeight;
        this.expandedHeight = expandedHeight;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public int getCollapsedHeight() {
        return collapsedHeight;
    }

    public int getExpandedHeight() {
        return expandedHeight;
    }

    public boolean canExpand() {
        return expandedHeight > collapsedHeight;
    }
}
