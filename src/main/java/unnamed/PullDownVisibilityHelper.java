package unnamed;

/**
 * Shows, hides and checks the pull-down view; the same helpers as ViewHelper.
 */
public abstract class PullDownVisibilityHelper extends ViewHelper {
}
