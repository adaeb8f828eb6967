package unnamed;

/**
 * The "more" entry of a partner nearby-coupon card: the web page it opens.
 */
public class NearbyCouponMeiTuanData extends AppSuggestion {
    public String moreLink;

    public String getMoreLink() {
        return moreLink;
    }
}
