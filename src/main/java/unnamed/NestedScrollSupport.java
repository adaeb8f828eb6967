package unnamed;

/**
 * Marks a view that runs nested scrolling itself (begin, dispatch and end of a nested scroll and
 * its own fling); no caller reaches those methods through this type.
 */
public interface NestedScrollSupport {
}
