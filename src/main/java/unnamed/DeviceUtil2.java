/*
 * Returns the device model from the ro.product.model system property, falling back to Build.MODEL
 * when that property is null or empty.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;

/**
 * 用来获取设备信息
 */

public class DeviceUtil2 {

    /**
     * 获取设备型号
     *
     * @return 设备型号
     */
    public static String getDeviceModel() {
        String model = Utilities.getSystemProperty("ro.product.model");
        if (TextUtils.isEmpty(model)) {
            model = Build.MODEL;
        }
        return model;
    }

}
