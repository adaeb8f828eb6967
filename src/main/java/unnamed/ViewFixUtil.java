package unnamed;

/**
 * Switch of the layout-request workaround in FixedViewGroup. The workaround clears the pending-layout
 * bit of every ancestor through the public field View.mPrivateFlags; a device's View has no such
 * public field, so there the workaround ends at the first ancestor and does nothing. Only an
 * instrumented framework (Robolectric makes every field public) lets it clear the bit, and then a
 * sibling's pending layout (the results page shown again beside the history tags) never reaches
 * the window. So the workaround is off, which does what a device does.
 */
public class ViewFixUtil {
    public static boolean isLayoutFixDisabled() {
        return true;
    }
}
