package unnamed;

/**
 * Switch of the layout-request workaround in FixedViewGroup; the workaround always applies.
 */
public class ViewFixUtil {
    public static boolean isLayoutFixDisabled() {
        return false;
    }
}
