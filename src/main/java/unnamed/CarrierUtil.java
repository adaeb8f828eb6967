package unnamed;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * The mobile network operator, for crash reports.
 */
public class CarrierUtil {
    /** Operator name of the registered network; "" without telephony. */
    public static String getCarrier(Context context) {
        Object service = context.getSystemService(Context.TELEPHONY_SERVICE);
        if (!(service instanceof TelephonyManager)) {
            return "";
        }
        String name = ((TelephonyManager) service).getNetworkOperatorName();
        return name == null ? "" : name;
    }
}
