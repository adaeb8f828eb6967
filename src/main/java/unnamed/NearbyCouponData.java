package unnamed;

/**
 * The "more" entry of a nearby-coupon card: the service page it opens.
 */
public class NearbyCouponData extends AppSuggestion {
    public JumpInfo jumpInfo;

    public JumpInfo getJumpInfo() {
        return jumpInfo;
    }
}
