/*
 * Runs HMS Safety Detect URL checks through one lazily created client and turns each check into
 * one of three callbacks: safe, unsafe or failure.
 */
package unnamed;

import com.huawei.hms.support.api.entity.safetydetect.UrlCheckResponse;
import com.huawei.hms.support.api.safetydetect.SafetyDetect;
import com.huawei.hms.support.api.safetydetect.SafetyDetectClient;

import java.util.List;

public class SafetyDetectHelper {
    /**
     * Volatile so the double-checked locking in getClient() publishes a fully set-up client to
     * other threads.
     */
    public static volatile SafetyDetectClient sClient;

    public static SafetyDetectClient getClient() {
        if (sClient == null) {
            synchronized (SafetyDetectHelper.class) {
                if (sClient == null) {
                    SafetyDetectClient client = SafetyDetect.getClient(AppConfig3.getInstance().getContext());
                    client.initUrlCheck();
                    // Assigned only after initUrlCheck() returns, so other threads see a client
                    // only once URL checking is initialized; if that call throws, sClient stays
                    // null and the next call retries.
                    sClient = client;
                }
            }
        }
        return sClient;
    }

    public static void checkUrl(String url, String appId, UrlCheckCallback callback) {
        Task<UrlCheckResponse> urlCheck = getClient().urlCheck(url, appId, 1, 3);
        urlCheck.addOnSuccessListener(urlCheckResponse -> {
            List<?> urlCheckResponseList = urlCheckResponse.getUrlCheckResponse();
            // An empty response list counts as safe and any entry as unsafe; a null callback is
            // allowed and the result is then dropped.
            if (urlCheckResponseList.isEmpty()) {
                if (callback != null) {
                    callback.onSafe();
                }
            } else {
                if (callback != null) {
                    callback.onUnsafe();
                }
            }
        });
        urlCheck.addOnFailureListener(e -> {
            WebLog.info("WebNetWorkUtils", "urlCheck failure");
            if (callback != null) {
                callback.onFailure();
            }
        });
    }

    public interface UrlCheckCallback {
        void onFailure();

        void onUnsafe();

        void onSafe();
    }
}
