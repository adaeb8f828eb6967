/*
 * Callbacks a web view host implements for loading progress, errors, titles, URL changes,
 * scrolling, downloads and teardown; the three boolean methods return the host's decision on
 * blocking URLs, intercepting URIs and overriding requests.
 */
package unnamed;

import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

/**
 * Method callbacks for a web view.
 *
 */
public interface WebViewListener {
    void setRefreshing(boolean refresh);

    void setFullscreen(boolean fullscreen);

    void setEnabledState(boolean enabled);

    void onLoadStart();

    void onPageFinish();

    void onReceivedError(int errorId);

    void onUrlLoaded(String url);

    boolean isBlockedUrl(String url);

    void onDownloadStart2(String downloadUrl, String ua);

    void onTitleSet(String title);

    boolean shouldInterceptUri(Uri uri);

    void onScrollChanged(int top, int oldTop);

    void onWebViewDestroy();

    void onTitleChanged(String newTitle);

    void onUrlChanged(String newUrl);

    boolean shouldOverrideRequest(WebView view, WebResourceRequest request);
}
