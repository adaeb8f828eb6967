/*
 * One-shot global layout listener that, on the first layout pass, unregisters itself and tells the
 * container to handle scroll position -1. The web view passed to the constructor is not kept.
 */
package unnamed;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.huawei.weblibrary.webview.NestScrollableContainer;
import com.huawei.weblibrary.webview.NestscrollCollapseWeb;

public class WebScrollLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final NestScrollableContainer container;
    public final RelativeLayout layout;

    public WebScrollLayoutListener(NestscrollCollapseWeb webView, RelativeLayout layout, NestScrollableContainer container) {
        this.layout = layout;
        this.container = container;
    }

    @Override
    public void onGlobalLayout() {
        // Removing itself first stops later layout passes from repeating the scroll handling.
        this.layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        this.container.handleScrollPosition(-1);
    }
}
