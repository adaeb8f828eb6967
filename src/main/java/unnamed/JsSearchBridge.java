package unnamed;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.huawei.secure.android.common.webview.SafeGetUrl;

/**
 * Object the detail page's script calls (added under the name "HW_FeedsSDK_JS"). Each call is
 * handed to the listener on the UI thread.
 */
public class JsSearchBridge {
    private static final String TAG = "JsSearchBridge";
    private Activity activity;
    private JsBridgeListener listener;
    private SafeGetUrl safeUrl;

    public <T extends Activity & JsBridgeListener> void init(T owner, SafeGetUrl safeUrl) {
        this.activity = owner;
        this.listener = owner;
        this.safeUrl = safeUrl;
    }

    private void post(Runnable task) {
        if (activity == null || listener == null || activity.isFinishing()) {
            HiSearchLog.logErrorMessage(TAG, "bridge is not bound");
            return;
        }
        activity.runOnUiThread(task);
    }

    /** The address of the page that is calling, as far as the web view knows it. */
    @JavascriptInterface
    public String getPageUrl() {
        return safeUrl == null ? "" : safeUrl.getUrlMethod();
    }

    @JavascriptInterface
    public void onVoiceInput() {
        post(() -> listener.onVoiceInput());
    }

    @JavascriptInterface
    public void onPageShow() {
        post(() -> listener.onPageShow());
    }

    @JavascriptInterface
    public void onSearchResultShow() {
        post(() -> listener.onSearchResultShow());
    }

    @JavascriptInterface
    public void setRealTimeVoiceStatus(String status) {
        post(() -> listener.setRealTimeVoiceStatus(status));
    }

    /** What the page's script can ask of the activity that shows it. */
    public interface JsBridgeListener {
        void onVoiceInput();

        void onPageShow();

        void onSearchResultShow();

        void setRealTimeVoiceStatus(String status);
    }
}
