package unnamed;

import android.content.Context;

import com.huawei.search.view.UnInterceptWebView;

/**
 * Keeps one web view built ahead of need for the comprehensive results page. The registered view
 * supplies the context new ones are built with.
 */
public final class WebViewPool {
    private static final WebViewPool INSTANCE = new WebViewPool();

    private Context context;

    private UnInterceptWebView spare;

    public static WebViewPool getInstance() {
        return INSTANCE;
    }

    public void register(UnInterceptWebView webView) {
        context = webView.getContext();
    }

    public void prepare() {
        if (spare == null && context != null) {
            spare = new UnInterceptWebView(context);
        }
    }

    /** The prepared view, still kept for the next obtain; null until one is prepared. */
    public UnInterceptWebView getWebView() {
        return spare;
    }

    /** Hands out the prepared view and builds the next one on the following prepare. */
    public UnInterceptWebView obtain() {
        prepare();
        UnInterceptWebView webView = spare;
        spare = null;
        return webView;
    }
}
