/*
 * Picks and caches one AppConfigBase for the running device. createDeviceInfo maps the type from
 * DeviceTypeHelper through DEVICE_CLASS_MAP, creates that class by reflection, and falls back to
 * PhoneConfig when the type is unmapped or creation throws; later calls return the cached object.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * 设备信息工厂
 */
public class DeviceImplFactory {
    private static final String TAG = "DeviceImplFactory";

    /**
     * 设备类型与设备信息类的对应关系
     */
    public static final Map<Integer, Class<? extends AppConfigBase>> DEVICE_CLASS_MAP = new HashMap<>();

    static {
        DEVICE_CLASS_MAP.put(3, CarAppConfig.class);
        DEVICE_CLASS_MAP.put(1, AppMarketTvConfig.class);
        DEVICE_CLASS_MAP.put(2, PadConfig.class);
        DEVICE_CLASS_MAP.put(0, PhoneConfig.class);
        // Types 0 and 4 both map to PhoneConfig, so each gets its own instance of the same class.
        DEVICE_CLASS_MAP.put(4, PhoneConfig.class);
        DEVICE_CLASS_MAP.put(7, WatchConfig.class);
    }

    /**
     * Set once by createDeviceInfo and never reset here.
     */
    public static AppConfigBase deviceInfo = null;

    /**
     * 创建设备
     *
     * @param context 上下文
     * @return AppConfigBase 设备信息
     */
    public synchronized static AppConfigBase createDeviceInfo(Context context) {
        // The method is synchronized, so concurrent first calls build only one instance.
        if (deviceInfo != null) {
            return deviceInfo;
        }
        Log.i(TAG, "deviceType: " + DeviceTypeHelper.getDeviceType(context));
        Class<? extends AppConfigBase> deviceClass = DEVICE_CLASS_MAP.get(DeviceTypeHelper.getDeviceType(context));
        if (deviceClass == null) {
            deviceInfo = new PhoneConfig();
        } else {
            try {
                // This needs an accessible no-argument constructor; catching Throwable also covers
                // errors raised while loading or initialising the class.
                deviceInfo = deviceClass.newInstance();
            } catch (Throwable e) {
                deviceInfo = new PhoneConfig();
                Log.e(TAG, "createDeviceInfo error and create default phone deviceinfo");
            }
        }
        return deviceInfo;
    }
}
