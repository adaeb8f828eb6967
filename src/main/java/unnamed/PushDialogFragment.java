/*
 * Shows a bottom-sheet dialog with a web view that loads a push URL taken from a static
 * StartupInfo. showDelayed stores the fragment manager and info in static fields and posts a
 * runnable that shows a new instance one second later. onCreateDialog reads the URL, inflates the
 * sheet, keeps its BottomSheetBehavior in a static field, and hands off to initViews, which sets
 * up the views, the web view and the listeners, parses the feed ids and either loads the page or
 * shows the network error layout. The static state is shared by all instances and cleared by
 * dismissDialog. reportPopup sends a popup event on page finish, on the first expand, and on
 * main-frame load errors.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.huawei.search.model.StartupInfo;
import com.huawei.weblibrary.bean.DeepLink;
import com.huawei.search.network.NetworkStatusChangedManager;
import com.huawei.search.utils.UiUtil;
import com.huawei.search.view.PushWebView;
import com.huawei.uikit.hwbutton.widget.HwButton;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.LinkedHashMap;

public class PushDialogFragment extends BottomSheetDialogFragment {
    /**
     * Static and overwritten in each onCreateDialog when startupInfo is set, so every instance
     * sees the most recent URL.
     */
    public static String webUrl;
    public static FragmentManager fragmentManager;
    public static BottomSheetBehavior bottomSheetBehavior;
    public static StartupInfo startupInfo;
    /**
     * Bound to the main looper, so the delayed show runs on the UI thread where fragment
     * transactions must happen.
     */
    public static final Handler showHandler = new Handler(Looper.getMainLooper());
    // Shows the dialog once the delayed post fires
    public static final Runnable showRunnable = new Runnable() {
        @Override
        public void run() {
            // Each firing creates a new fragment and shows it on whichever manager showDelayed
            // stored last.
            newInstance().show(getPendingFragmentManager(), "pushDialog");
        }
    };

    public ImageView dragIcon;
    public PushWebView webView;
    public LinearLayout netErrorLayout;
    public ImageView errorImage;
    public TextView errorText;
    public HwButton refreshButton;
    public String contentId;
    public String contentType;
    public String cpId;
    /**
     * Last state reported by the sheet callback. reportPopup sends STATE_EXPANDED as design "1".
     */
    public int sheetState;
    /**
     * Guards the expand report so it is sent only once. initViews resets it to false when it
     * starts an online load.
     */
    public boolean hasReportedExpand;

    public static PushDialogFragment newInstance() {
        Bundle bundle = new Bundle();
        PushDialogFragment pushDialogFragment = new PushDialogFragment();
        // The arguments bundle is empty. All inputs arrive through the static fields.
        pushDialogFragment.setArguments(bundle);
        return pushDialogFragment;
    }

    public static void showDelayed(FragmentManager manager, StartupInfo info) {
        startupInfo = info;
        fragmentManager = manager;
        // The same runnable is posted each time. cancelShow removes all of its pending posts, so a
        // cancel within the one second stops the show.
        showHandler.postDelayed(showRunnable, 1000L);
    }

    public static void cancelShow() {
        if (showHandler != null) {
            showHandler.removeCallbacks(showRunnable);
        }
    }

    public static FragmentManager getPendingFragmentManager() {
        return fragmentManager;
    }

    /**
     * STATE_HIDDEN closes the sheet. The static references are dropped so a
     * later show starts from new values.
     */
    public static void dismissDialog() {
        // The behavior is set to null after hiding, so a second call leaves the sheet alone.
        if (bottomSheetBehavior != null) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            bottomSheetBehavior = null;
        }
        if (fragmentManager != null) {
            fragmentManager = null;
        }
        startupInfo = null;
    }

    @Override
    public void onDestroy() {
        // The web view is stopped and destroyed before the fragment is torn down, so it cannot
        // keep loading for a view that is gone.
        if (this.webView != null) {
            this.webView.stopLoading();
            this.webView.removeCallbacks(null);
            this.webView.removeAllViews();
            this.webView.clearHistory();
            this.webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        // If startupInfo is null, webUrl keeps whatever value an earlier instance left in it.
        if (startupInfo != null) {
            webUrl = startupInfo.getLevel();
        }
        // The fragment's own context follows the host activity, including after recreation.
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(requireContext(), R.style.iris_push_dialog_style);
        View inflate = View.inflate(getContext(), R.layout.iris_dialog_layout, null);
        bottomSheetDialog.setContentView(inflate);
        // The parent of the inflated view exists only after setContentView; it is the sheet
        // container the behavior is attached to. initViews reads this static field, so the
        // assignment must come first.
        bottomSheetBehavior = BottomSheetBehavior.from((View) inflate.getParent());
        initViews(inflate);
        setupWindowBackground(bottomSheetDialog);
        return bottomSheetDialog;
    }

    /**
     * Builds a two-layer background: a transparent layer over the whole window and a
     * primary-coloured rectangle pushed down by the display height. For example, with heightPixels
     * 2340 and a window 2400 px tall, only the bottom 60 px show the colour.
     */
    public final void setupWindowBackground(Dialog dialog) {
        Window window = dialog.getWindow();
        if (window != null) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            window.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            GradientDrawable transparentDrawable = new GradientDrawable();
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setShape(GradientDrawable.RECTANGLE);
            gradientDrawable.setColor(getContext().getColor(R.color.colorPrimary));
            LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{transparentDrawable, gradientDrawable});
            layerDrawable.setLayerInsetTop(1, displayMetrics.heightPixels);
            window.setBackgroundDrawable(layerDrawable);
        }
    }

    /**
     * Order matters here: the behavior must already be set for the listener and peek height, and
     * parseData runs before the load so that reportPopup has the feed ids.
     */
    public final void initViews(View view) {
        this.dragIcon = (ImageView) view.findViewById(R.id.drag_icon);
        ImageView imageView = (ImageView) view.findViewById(R.id.dialog_close);
        this.webView = (PushWebView) view.findViewById(R.id.push_web_view);
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.web_content);
        this.netErrorLayout = (LinearLayout) view.findViewById(R.id.net_error_layout);
        this.errorImage = (ImageView) view.findViewById(R.id.error_img);
        this.errorText = (TextView) view.findViewById(R.id.error_text);
        this.refreshButton = (HwButton) view.findViewById(R.id.go_for_refresh);
        addStateChangeListener();
        BottomSheetBehavior behavior = bottomSheetBehavior;
        if (behavior != null) {
            // Peek height comes from a dimension resource. It is skipped if the behavior is
            // missing.
            behavior.setPeekHeight((int) UiUtil.getDimension(R.dimen.iris_bottom_dialog_layout_height));
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the static behavior at click time rather than capturing it, so a
                // dismissDialog that nulled it makes the click do nothing.
                BottomSheetBehavior closeBehavior = bottomSheetBehavior;
                if (closeBehavior != null) {
                    closeBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                }
            }
        });
        this.refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The refresh button opens the system network settings; it does not reload the
                // page.
                Open3rdUtil.openNetSettings(requireContext());
            }
        });
        setupWebViewLayoutParams();
        // The outline provider plus clipping gives the web content rounded corners sized from the
        // device corner radius.
        linearLayout.setOutlineProvider(new RoundRectOutlineProvider((int) DeviceUtil5.getCornerRadiusPx(getResources())));
        linearLayout.setClipToOutline(true);
        initWebView();
        parseData();
        // When online, the error views are hidden only if there is a URL to load. When offline,
        // the error layout, image, text and button are shown and the web view is removed from
        // layout. While the error layout is visible, the sheet listener skips icon changes and
        // expand reports.
        if (NetworkStatusChangedManager.getInstance().isConnected()) {
            if (!TextUtils.isEmpty(webUrl) && this.webView != null) {
                this.webView.loadUrl(webUrl);
                setErrorViewsVisible(false);
            }
            this.hasReportedExpand = false;
            return;
        }
        this.netErrorLayout.setVisibility(View.VISIBLE);
        this.webView.setVisibility(View.GONE);
        setErrorViewsVisible(true);
    }

    /**
     * Forces the web view to match its parent in both directions, creating layout params if none
     * are set yet.
     */
    public final void setupWebViewLayoutParams() {
        ViewGroup.LayoutParams layoutParams = this.webView.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        this.webView.setLayoutParams(layoutParams);
    }

    public final void initWebView() {
        this.webView.setWebChromeClient(new PushWebChromeClient());
        this.webView.setWebViewClient(new PushWebViewClient());
        initWebSettings();
        this.webView.setHideSelectionMenu(true);
    }

    public final void initWebSettings() {
        WebSettings settings = this.webView.getSettings();
        settings.setLoadsImagesAutomatically(true);
        if (DeviceFeatures.isSupported()) {
            WebViewSettingsUtil.appendUserAgent(this.webView, settings);
        }
        // Text zoom fixed at 100 keeps the page from scaling with the system font size.
        settings.setTextZoom(100);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setGeolocationEnabled(false);
        settings.setAllowFileAccess(false);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setDomStorageEnabled(true);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // setForceDark exists only from API 29. Force dark follows the app's dark mode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (UiUtil.isDarkMode(this.webView.getContext())) {
                HiSearchLog.logInfo("PushDialog", "force dark on", new Object[0]);
                settings.setForceDark(WebSettings.FORCE_DARK_ON);
            } else {
                HiSearchLog.logInfo("PushDialog", "force dark off", new Object[0]);
                settings.setForceDark(WebSettings.FORCE_DARK_OFF);
            }
        } else {
            HiSearchLog.logInfo("PushDialog", "<Q, does not support dark mode", new Object[0]);
        }
        // Runs last so the interfaces are removed after every other setting has been applied.
        removeAccessibilityInterfaces();
    }

    /**
     * Removes two named JavaScript interfaces from the web view. This runs on setup and again
     * after every main-frame error.
     */
    public final void removeAccessibilityInterfaces() {
        this.webView.removeJavascriptInterface("accessibility");
        this.webView.removeJavascriptInterface("accessibilityTraversal");
    }

    public final void setErrorViewsVisible(boolean visible) {
        // Hidden error views are INVISIBLE, so they keep their layout space.
        int buttonVisibility = View.INVISIBLE;
        this.errorText.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        this.errorImage.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        HwButton hwButton = this.refreshButton;
        if (visible) {
            buttonVisibility = View.VISIBLE;
        }
        hwButton.setVisibility(buttonVisibility);
    }

    public class PushWebViewClient extends WebViewClient {

        /**
         * Logs the error, applies the web settings again (mode 2 is
         * MIXED_CONTENT_COMPATIBILITY_MODE, as in initWebSettings), turns off password saving and
         * the user-gesture requirement for media, removes the interfaces, and reports the popup
         * with status "1".
         */
        public final void handleReceivedError(WebView view) {
            HiSearchLog.logInfo("PushDialog", "onReceivedError", new Object[0]);
            WebSettings settings = view.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setSupportZoom(true);
            settings.setDisplayZoomControls(false);
            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);
            settings.setDomStorageEnabled(true);
            settings.setMixedContentMode(2);
            settings.setSavePassword(false);
            settings.setMediaPlaybackRequiresUserGesture(false);
            removeAccessibilityInterfaces();
            reportPopup(false);
        }

        @Override
        @TargetApi(23)
        public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
            // A null request is ignored completely. Only main-frame failures trigger error
            // handling; sub-resource errors go to the default handler.
            if (webResourceRequest != null) {
                if (webResourceRequest.isForMainFrame()) {
                    handleReceivedError(webView);
                } else {
                    super.onReceivedError(webView, webResourceRequest, webResourceError);
                }
            }
        }

        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            // The legacy overload has no frame information, so every error it receives is treated
            // as a main-frame failure.
            handleReceivedError(webView);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
            if (webView.isAttachedToWindow()) {
                HiSearchLog.logInfo("PushDialog", "WebResourceRequest shouldOverrideUrlLoading", new Object[0]);
                Context context = webView.getContext();
                String uri = webResourceRequest.getUrl().toString();
                LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>(10);
                linkedHashMap.put("type", "web");
                linkedHashMap.put("query", CategoryUtils.getCategoryRegion());
                MaintainReporterManager.getInstance().reportBehavior(linkedHashMap);
                if (DeepLinkChecker.isDeepLink(uri)) {
                    return true;
                }
                String scheme = webResourceRequest.getUrl().getScheme();
                if (TextUtils.isEmpty(scheme) || TextUtils.equals(scheme, "http") || TextUtils.equals(scheme, "https")) {
                    if (Utilities.isFastDoubleClick(300)) {
                        return true;
                    }
                    if (NetworkUtils.isPermitted(context, uri)) {
                        DeviceUtil5.openUrl(context, uri, QueryType.TYPE_PUSH.getValue());
                    } else {
                        Open3rdUtil.openUrlByBrowser(context, uri);
                    }
                } else {
                    HiSearchLog.logInfo("PushDialog", "scheme=" + scheme, new Object[0]);
                    DeepLink deepLink = new DeepLink();
                    deepLink.setUrl(uri);
                    deepLink.setMinVersion(0L);
                    LinkAppUtil.openDeepLink(context, deepLink, scheme);
                }
                return true;
            }
            HiSearchLog.logInfo("PushDialog", "WebView detached from window", new Object[0]);
            // A link from a detached web view is only logged and consumed.
            return true;
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
            // While a page loads, the error layout is shown and the web view is hidden.
            // onPageFinished swaps them back.
            showErrorLayout(true);
            HiSearchLog.logInfo("PushDialog", "Client onPageStarted", new Object[0]);
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            showErrorLayout(false);
            HiSearchLog.logInfo("PushDialog", "Client onPageFinished", new Object[0]);
            MaintainReporterManager.getInstance().reportWebSearch(CategoryUtils.getCategoryRegion());
            // Reports success together with the current sheet state as the design value.
            reportPopup(true);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // The string overload opens every URL with the ZIXUN query type, with none of the
            // checks the request overload applies.
            DeviceUtil5.openUrl(webView.getContext(), url, QueryType.TYPE_ZIXUN.getValue());
            return true;
        }

        /**
         * The web view is removed from its parent before it is destroyed, so no layout still holds
         * the dead view.
         */
        public final void destroyWebView() {
            if (PushDialogFragment.this.webView != null) {
                ViewParent parent = PushDialogFragment.this.webView.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(PushDialogFragment.this.webView);
                }
                PushDialogFragment.this.webView.destroy();
            }
        }

        @Override
        public boolean onRenderProcessGone(WebView webView, RenderProcessGoneDetail renderProcessGoneDetail) {
            destroyWebView();
            if (!renderProcessGoneDetail.didCrash()) {
                HiSearchLog.logErrorMessage("PushDialog", "onRenderProcessGone system being low on memory");
            } else {
                HiSearchLog.logErrorMessage("PushDialog", "onRenderProcessGone render process crashed");
            }
            return true;
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            // Cancelling the handler makes the load fail on any certificate error, so the page is
            // not shown.
            sslErrorHandler.cancel();
        }
    }

    public static class PushWebChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView webView, String title) {
            super.onReceivedTitle(webView, title);
        }

        @Override
        public void onProgressChanged(WebView webView, int newProgress) {
            super.onProgressChanged(webView, newProgress);
        }
    }

    // Reads the feed identifiers from the query parameters of the push url
    public final void parseData() {
        if (TextUtils.isEmpty(webUrl)) {
            return;
        }
        try {
            // The whole URL is decoded, then split on '&'. A piece is matched by containing a key
            // name, and that key with its '=' is stripped. For example,
            // "a=1&hwFeedCtype=news&hwFeedDocid=42" gives contentType "news" and contentId "42". A
            // later piece with the same key overwrites an earlier one, and a missing key leaves
            // its field unchanged.
            String[] split = URLDecoder.decode(webUrl, "UTF-8").split("&");
            if (split.length > 0) {
                for (String param : split) {
                    if (param.contains("hwFeedCpid")) {
                        this.cpId = param.replace("hwFeedCpid=", "");
                    } else if (param.contains("hwFeedCtype")) {
                        this.contentType = param.replace("hwFeedCtype=", "");
                    } else if (param.contains("hwFeedDocid")) {
                        this.contentId = param.replace("hwFeedDocid=", "");
                    }
                }
            }
            HiSearchLog.logInfo("PushDialog", "parseData mCpId: " + this.cpId + " mContentType: " + this.contentType + " mContentId: " + this.contentId, new Object[0]);
        } catch (UnsupportedEncodingException e) {
            HiSearchLog.logErrorMessage("PushDialog", "parseData webUrl is unEncode: " + e.toString());
            HiSearchLog.logError("PushDialog", "parseData webUrl is error: ", e.toString());
        } catch (Exception e2) {
            HiSearchLog.logErrorMessage("PushDialog", "parseData webUrl is exception: " + e2.toString());
        }
    }

    /**
     * Nothing is sent without startupInfo or a non-empty URL. tab is the subtitle when author is
     * "0", otherwise the token. status is "0" on success and "1" on failure. design is "1" only
     * when the last recorded sheet state was expanded.
     */
    public final void reportPopup(boolean success) {
        if (startupInfo != null && !TextUtils.isEmpty(webUrl)) {
            LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>(16);
            linkedHashMap.put("tab", startupInfo.getAuthor().equals("0") ? startupInfo.getSubtitle() : startupInfo.getToken());
            linkedHashMap.put("content_id", this.contentId);
            linkedHashMap.put("content_type", this.contentType);
            linkedHashMap.put("CPID", this.cpId);
            linkedHashMap.put("page", "page_popupnews");
            linkedHashMap.put("design", this.sheetState == BottomSheetBehavior.STATE_EXPANDED ? "1" : "0");
            linkedHashMap.put("status", success ? "0" : "1");
            ReporterManager.getInstance().report(linkedHashMap);
        }
    }

    /**
     * Does nothing when the behavior is not set, which is why onCreateDialog assigns it before
     * calling initViews.
     */
    public final void addStateChangeListener() {
        BottomSheetBehavior behavior = bottomSheetBehavior;
        if (behavior == null) {
            return;
        }
        behavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View view, int newState) {
                // The state is recorded before any checks, so reportPopup's design value stays
                // current even when offline or while the error layout is showing.
                sheetState = newState;
                if (NetworkStatusChangedManager.getInstance().isConnected() && netErrorLayout.getVisibility() != View.VISIBLE) {
                    if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                        HiSearchLog.logInfo("PushDialog", "addStateChangeListener onStateChanged newState: " + newState, new Object[0]);
                        dragIcon.setImageResource(R.drawable.iris_bottom_drag_icon);
                        // The first expand after a load sends a success report. Later expands only
                        // change the icon.
                        if (!hasReportedExpand) {
                            hasReportedExpand = true;
                            reportPopup(true);
                        }
                        return;
                    }
                    dragIcon.setImageResource(R.drawable.iris_bottom_drag_initial_icon);
                }
            }

            @Override
            public void onSlide(View view, float slideOffset) {
            }
        });
    }

    /**
     * The error layout and the web view are always set to opposite visibility, and hidden means
     * GONE for both.
     */
    public final void showErrorLayout(boolean show) {
        this.netErrorLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        this.webView.setVisibility(show ? View.GONE : View.VISIBLE);
    }
}
