package unnamed;

import android.content.Context;

import com.huawei.secure.android.common.webview.SafeGetUrl;

/**
 * Object the privacy page's script reaches as "checkMore" and "agrattr"; it knows the page's
 * context, its URL reader and whether the page was opened from inside the app.
 */
public class PrivacyJsBridge {
    public final Context context;
    public final SafeGetUrl getUrl;
    public volatile boolean fromApp;

    public PrivacyJsBridge(Context context, SafeGetUrl getUrl) {
        this.context = context;
        this.getUrl = getUrl;
    }

    public void setFromApp(boolean fromApp) {
        this.fromApp = fromApp;
    }
}
