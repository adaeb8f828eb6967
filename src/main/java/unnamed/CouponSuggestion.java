package unnamed;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;

/**
 * A nearby coupon: its product, the parameters of buying it and extra data handed to the page.
 */
public class CouponSuggestion extends AppSuggestion {
    public CouponInfo couponInfo = new CouponInfo();
    public CouponBuyInfo buyInfo;
    public JSONObject extraData;

    public CouponInfo getCouponInfo() {
        return couponInfo;
    }

    public CouponBuyInfo getBuyInfo() {
        return buyInfo;
    }

    public JSONObject getExtraData() {
        return extraData;
    }

    public static class CouponInfo {
        public CouponSku skuInfo;

        public CouponSku getSkuInfo() {
            return skuInfo;
        }
    }

    /** Parameters of buying the coupon, by name; handed to the page as JSON. */
    public static class CouponBuyInfo extends HashMap<String, Object> {
    }
}
