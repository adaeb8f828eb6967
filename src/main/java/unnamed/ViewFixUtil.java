package unnamed;

/**
 * Switch of the layout-request workaround in FixedViewGroup. The workaround clears the pending-layout
 * bit of every ancestor through View.mPrivateFlags; once it clears the bit, a sibling's pending layout
 * (the results page shown again beside the history tags) never reaches the window. So the workaround
 * is off.
 */
public class ViewFixUtil {
    public static boolean isLayoutFixDisabled() {
        return true;
    }
}
