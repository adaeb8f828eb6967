package unnamed;

/**
 * A coupon's product: the ability page that sells it.
 */
public class CouponSku {
    public CouponLinkInfo faLink;

    public CouponLinkInfo getFaLink() {
        return faLink;
    }

    /** The ability page (package, module, service) a coupon is bought in. */
    public static class CouponLinkInfo extends JumpInfo {
    }
}
