package unnamed;

import android.os.Build;
import android.text.TextUtils;

import java.util.Locale;

/**
 * The region the device was made for, read from the system properties, and the app market
 * session (tokens and region), which exists only when the market service has signed in; it has
 * not here, so getSession gives null.
 */
public class ProductRegionManager {
    private static final ProductRegionManager INSTANCE = new ProductRegionManager();

    /** Device facts sent with a tips request. */
    public static class RegionInfo {
        private final String productRegion = INSTANCE.getProductRegion();

        public String getProductRegion() {
            return productRegion;
        }

        /** Version of the tips documents the device has: none are bundled. */
        public String getDocVersion() {
            return "";
        }

        public String getEmui() {
            return SystemPropertiesUtil.getProperty(SystemPropertyKeys.emuiVersionProperty, "");
        }

        public String getEmuiFallback() {
            return Build.DISPLAY;
        }
    }

    /** A market session: its tokens for phone and tablet clients and its region. */
    public interface Session {
        String getPhoneToken();

        String getTabletToken();

        String getRegionCode();
    }

    public static ProductRegionManager getInstance() {
        return INSTANCE;
    }

    public static RegionInfo getRegionInfo() {
        return new RegionInfo();
    }

    public static Session getSession() {
        return null;
    }

    public String getProductRegion() {
        String region = SystemPropertiesUtil.getProperty("ro.product.locale.region", "");
        return TextUtils.isEmpty(region) ? Locale.getDefault().getCountry() : region;
    }
}
