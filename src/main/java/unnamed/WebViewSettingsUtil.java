/*
 * Applies a fixed WebView setup: automatic images, wide viewport, JavaScript with pop-up windows,
 * geolocation, DOM storage, and zoom without on-screen controls, with file and content access
 * turned off. When a stored switch is on, an app tag is appended to the user agent. On Android 10
 * and later, forced dark rendering follows the system theme.
 */
package unnamed;

import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class WebViewSettingsUtil {
    public static void initDefaultSettings(WebView webView) {
        if (webView == null) {
            WebViewLog.error("WebSettingUtil", "initDefaultSetting webView is null");
            return;
        }
        WebSettings webSettings = webView.getSettings();
        // 设置是否自动加载图片
        webSettings.setLoadsImagesAutomatically(true);
        // 将图片调整到适合 webView 的大小
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // 设置js可用
        webSettings.setJavaScriptEnabled(true);
        // 设置js允许打开新窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(false);
        // 启用地理定位
        webSettings.setGeolocationEnabled(true);
        // 设置缓存模式为默认模式
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setAllowContentAccess(false);

        // The user-agent tag is added only when the stored uaSwitch preference is on.
        if (isUaSwitchOn(webView)) {
            appendUserAgent(webView, webSettings);
        }

        // setForceDark exists only from API 29, so older devices keep the WebView default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (CastUtils.isDarkMode(AppConfig3.getInstance().getContext())) {
                // 设置深色模式为强制模式
                webSettings.setForceDark(WebSettings.FORCE_DARK_ON);
            } else {
                webSettings.setForceDark(WebSettings.FORCE_DARK_OFF);
            }
        }
    }

    /**
     * 在 userAgent 后追加 HiSearch 标识
     */
    public static void appendUserAgent(WebView webView, WebSettings webSettings) {
        // 设置提供给h5的userAgent
        String appendUserAgent = "HiSearch" + "/" + WebUtilities.getSearchAppVersionName(webView.getContext());
        // The contains check makes repeated calls idempotent: a user agent that already holds
        // HiSearch is left unchanged, and an empty one is replaced by the tag alone.
        String userAgent = webSettings.getUserAgentString();
        if (TextUtils.isEmpty(userAgent)) {
            webSettings.setUserAgentString(appendUserAgent);
        } else if (!userAgent.contains("HiSearch")) {
            webSettings.setUserAgentString(userAgent + " " + appendUserAgent);
        }
    }

    /**
     * 判断UA开关是否打开。
     */
    public static boolean isUaSwitchOn(WebView webView) {
        final String sysConfig = "uaSwitch";

        SharedPreferences sysParamConfigSp = SharedPrefsUtil.getSharedPreferences("SysParamConfig");
        // A missing key defaults to "0", so the switch is off unless the value is exactly "1".
        return "1".equals(sysParamConfigSp.getString(sysConfig, "0"));
    }
}
