package unnamed;

import androidx.core.view.NestedScrollingParent2;

/**
 * A container that takes part in the nested scrolling of its children.
 */
public interface NestedScrollAcceptor extends NestedScrollingParent2 {
}
