package unnamed;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.huawei.search.net.grs.GrsUtil;

import java.io.BufferedReader;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Device and system facts for search requests and crash records.
 */
public class SystemInfoUtil {
    public static final Logger2 logger = AppSearchServiceHolder.getInstance();

    public static boolean isTablet() {
        return DeviceUtil3.isTabletDevice();
    }

    public static String getRomVersion() {
        return DeviceUtil5.getRomVersion();
    }

    public static String getServiceRegion() {
        return GrsUtil.getServiceRegion();
    }

    public static String getCpuAbi() {
        return Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
    }

    /** The system a crash happened on: OS and ROM version, API level, model and package. */
    public static JSONObject getSystemInfo(Context context) {
        JSONObject info = new JSONObject();
        try {
            info.put("os", Build.VERSION.RELEASE);
            info.put("api", Build.VERSION.SDK_INT);
            info.put("rom", getRomVersion());
            info.put("model", Build.MODEL);
            info.put("package", context == null ? "" : context.getPackageName());
        } catch (JSONException e) {
            logger.warn("system info failed: " + e.getMessage());
        }
        return info;
    }

    /**
     * The number in the /proc/meminfo line starting with key ("MemTotal:  3906250 kB" gives
     * 3906250), or -1 when there is no such line.
     */
    public static long readMemValue(String key, BufferedReader reader) throws IOException {
        String line;
        while ((line = reader.readLine()) != null) {
            if (line.startsWith(key + ":")) {
                String value = line.substring(key.length() + 1).replace("kB", "").trim();
                return TextUtils.isEmpty(value) ? -1 : Long.parseLong(value);
            }
        }
        return -1;
    }
}
