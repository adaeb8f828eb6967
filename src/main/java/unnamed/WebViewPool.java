package unnamed;

import android.content.Context;
import android.content.MutableContextWrapper;

import java.lang.ref.WeakReference;

import com.huawei.search.view.UnInterceptWebView;

/**
 * Keeps one web view built ahead of need for the comprehensive results page. The registered view
 * supplies the context handed-out ones run with.
 */
public final class WebViewPool {
    private static final WebViewPool INSTANCE = new WebViewPool();

    private WeakReference<Context> context;

    private UnInterceptWebView spare;

    public static WebViewPool getInstance() {
        return INSTANCE;
    }

    public void register(UnInterceptWebView webView) {
        context = new WeakReference<>(webView.getContext());
    }

    public void prepare() {
        Context ctx = currentContext();
        if (spare == null && ctx != null) {
            spare = new UnInterceptWebView(new MutableContextWrapper(ctx.getApplicationContext()));
        }
    }

    private Context currentContext() {
        return context == null ? null : context.get();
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
        Context ctx = currentContext();
        if (webView != null && ctx != null) {
            ((MutableContextWrapper) webView.getContext()).setBaseContext(ctx);
        }
        return webView;
    }
}
