/*
 * Reads the SIM state and country code through the system TelephonyManager, which is fetched from
 * the application context when the singleton is constructed. Each query first checks that both the
 * context and the manager were obtained; if either is missing, the SIM counts as absent and the
 * country code is "". Initialisation happens in the constructor, and isInitialized only checks the
 * fields without retrying.
 */
package unnamed;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.huawei.search.application.HwSearchApp;

import java.util.Locale;

/**
 * 获取SIM卡的信息
 */
public class SimCardManager {
    /**
     * 上下文
     */
    public Context context = null;

    /**
     * 获取SIM卡信息
     */
    public TelephonyManager telephonyManager = null;

    /**
     * 构造
     */
    public SimCardManager() {
        // initTelephony is final, so this constructor call cannot run a subclass override on a
        // half-built object.
        initTelephony();
    }

    /**
     * 单例Holder
     */
    public static class InstanceHolder {
        /**
         * Created when the holder class is first initialised, and the JVM's class initialisation
         * makes that happen once.
         */
        public static final SimCardManager INSTANCE = new SimCardManager();

        public static SimCardManager getInstance() {
            return INSTANCE;
        }
    }

    /**
     * 获取单例
     *
     * @return 单例
     */
    public static SimCardManager getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * 获取SIM卡的国家信息
     *
     * @return SIM卡的国家信息
     */
    public String getSimCountryCode() {
        boolean result = isSimInserted();
        if (!result) {
            DebugLogger.info("SimCard", "isSimInsert false");
            return "";
        }

        // Locale.ENGLISH keeps the upper-casing the same whatever the device locale, so "cn"
        // always becomes "CN".
        String simCountry = DeviceUtil5.emptyIfNull(telephonyManager.getSimCountryIso()).toUpperCase(Locale.ENGLISH);
        DebugLogger.info("SimCard", "getSimCountryCode " + simCountry);
        return simCountry;
    }

    /**
     * 初始化Telephony
     */
    public final void initTelephony() {
        DebugLogger.info("SimCard", "init");
        context = HwSearchApp.getInstance();
        if (context == null) {
            DebugLogger.info("SimCard", "mContext is null");
            return;
        }
        Object object = context.getSystemService(Context.TELEPHONY_SERVICE);
        // The instanceof check also rejects a null service, which leaves telephonyManager null.
        if (!(object instanceof TelephonyManager)) {
            return;
        }
        telephonyManager = (TelephonyManager) object;
    }

    public final boolean isInitialized() {
        if (context == null || telephonyManager == null) {
            DebugLogger.error("SimCard", "HiBoard SimCard Init failed");
            return false;
        }
        return true;
    }

    /**
     * 判断SIM卡是不是能够存在
     *
     * @return SIM卡是不是能够存在
     */
    public boolean isSimInserted() {
        if (!isInitialized()) {
            return false;
        }
        int simState = telephonyManager.getSimState();
        // Any state other than absent or unknown counts as inserted, including PIN-locked and
        // network-locked states.
        return !(simState == TelephonyManager.SIM_STATE_ABSENT || simState == TelephonyManager.SIM_STATE_UNKNOWN);
    }
}
