/*
 * Lazily created singleton that gets the telephony service from the application instance once, at
 * construction, and then reports whether a SIM is inserted and the SIM's country code in
 * uppercase. Since init runs only in the constructor, a context or service missing at that moment
 * keeps isReady false for the life of the process. In that case isSimInserted returns false and
 * getSimCountryCode returns an empty string.
 */
package unnamed;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.huawei.search.application.HwSearchApp;

import java.util.Locale;

public class SimCardHelper {
    public Context context = null;
    public TelephonyManager telephonyManager = null;

    /**
     * The instance is built when the holder class is first used, and the JVM's class
     * initialisation makes sure this happens only once.
     */
    public static class SingletonHolder {
        public static final SimCardHelper instance = new SimCardHelper();

        public static SimCardHelper get() {
            return instance;
        }
    }

    public static SimCardHelper getInstance() {
        return SingletonHolder.get();
    }

    public SimCardHelper() {
        init();
    }

    public final void init() {
        DebugLogger.info("SimCard", "init");
        context = HwSearchApp.getInstance();
        if (context == null) {
            DebugLogger.info("SimCard", "mContext is null");
            return;
        }

        // "phone" is the value of Context.TELEPHONY_SERVICE. Any result that is not a
        // TelephonyManager leaves the field null.
        Object service = context.getSystemService("phone");
        if (!(service instanceof TelephonyManager)) {
            return;
        }

        this.telephonyManager = (TelephonyManager) service;
    }

    public String getSimCountryCode() {
        if (!isSimInserted()) {
            DebugLogger.info("SimCard", "isSimInsert false");
            return "";
        }
        String simCountryCode = this.telephonyManager.getSimCountryIso();
        // Null or whitespace-only codes become "". Other codes are uppercased with English rules,
        // so "us" gives "US" whatever the device locale.
        String simCountryCodeStr = emptyIfBlank(simCountryCode).toUpperCase(Locale.ENGLISH);
        DebugLogger.info("SimCard", "getSimCountryCode " + simCountryCodeStr);
        return simCountryCodeStr;
    }

    public final boolean isReady() {
        // Both fields must be set, since either can fail during init.
        if (context == null || telephonyManager == null) {
            DebugLogger.error("SimCard", "HiBoard SimCard Init failed");
            return false;
        }
        return true;
    }

    public boolean isSimInserted() {
        if (!isReady()) {
            return false;
        }

        // 0 and 1 are the unknown and absent SIM states
        int simState = telephonyManager.getSimState();
        // Every other state counts as inserted, including PIN-locked and ready.
        return simState != 0 && simState != 1;
    }

    public static String emptyIfBlank(String text) {
        return isBlank(text) ? "" : text;
    }

    private static boolean isBlank(String text) {
        // Whitespace-only strings count as blank because they are trimmed first.
        return (text == null) || (text.trim().length() == 0);
    }
}
