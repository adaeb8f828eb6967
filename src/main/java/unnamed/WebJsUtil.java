/*
 * Builds small JavaScript snippets by type key and runs them in a WebView. injectHideOpenAppTip
 * and injectJsByUrl read app settings to choose which snippet to run. Both go through getJsByType,
 * which returns "" for an unknown type or missing arguments, and through evaluateJs, which skips a
 * null WebView or an empty script. Exceptions from the config lookup or from evaluation are logged
 * and swallowed.
 */
package unnamed;

import android.text.TextUtils;
import android.webkit.WebView;

import java.util.HashMap;
import java.util.Map;

public class WebJsUtil {

    public static void injectHideOpenAppTip(WebView webView, String mUrl) {
        String tipConfig;
        try {
            // Make sure hide open app tip is on.
            Object configValue = AppConfig3.getInstance().getSettings().getValue("type_open_app_tip_config");
            // A missing or non-string value becomes "", which ends the method below.
            tipConfig = configValue instanceof String ? (String) configValue : "";
        } catch (Exception e) {
            WebViewLog.warn("WebJsUtil", "injectRemoveOpenOuterAppTip exception");
            return;
        }
        if (TextUtils.isEmpty(tipConfig)) {
            return;
        }

        if (!TextUtils.isEmpty(tipConfig)) {
            // The CSS class name configured for this URL under the same key is looked up, and the
            // first element with that class is hidden.
            String getClassName = WebConfigUtil.findConfigForUrl(mUrl, "type_open_app_tip_config");
            evaluateJsByType(webView, "type_hide_app_tips", getClassName);
        }
    }

    /**
     * Varargs let callers pass the hide type's class name; types that take no argument ignore
     * them.
     */
    public static void evaluateJsByType(WebView webView, String type, String... args) {
        String js = getJsByType(type, args);
        evaluateJs(webView, js);
    }

    public static void evaluateJs(WebView webView, String js) {
        try {
            if (webView == null || TextUtils.isEmpty(js)) {
                return;
            }
            // The result callback is null, so any value the script returns is discarded.
            webView.evaluateJavascript("javascript: " + js, null);
        } catch (Exception e) {
            WebViewLog.error("WebJsUtil", "LoadUrl js Exception");
        }
    }

    /**
     * Example: "type_hide_app_tips" with args {"tip"} builds a script that hides the first element
     * of class tip; with no args it returns "", which evaluateJs then skips.
     */
    public static String getJsByType(String type, String... args) {
        String ret = "";
        switch (type) {
            case "type_hide_app_tips":
                if (args != null && args.length > 0) {
                    ret =
                        "(function hideAppTips() {document.getElementsByClassName('" + args[0] + "')[0].style.display='none'})()";
                }
                break;
            // Reads the page selection through three fallbacks and passes it to
            // JSInterface.getSelectedText, so the WebView must expose an object by that name.
            case "type_select_text":
                ret =
                    "(function getSelectedText() {var txt;if (window.getSelection) {txt = window.getSelection().toString();} else if (window.document.getSelection) {txt = window.document.getSelection().toString();} else if (window.document.selection) {txt = window.document.selection.createRange().text;}JSInterface.getSelectedText(txt);})()";
                break;
            case "type_injection_js_jd":
                ret = "(function closeDialog() {window.document.getElementById('m_common_tip_x').click();})()";
                break;
            // Each handler is stored on its image and reused, so repeated injection passes the
            // same listener and addEventListener does not attach it twice; clicking an image
            // clears the text selection.
            case "type_image_click":
                ret =
                    "(function() {var images = document.getElementsByTagName(\"img\");for (var i = 0; i < images.length; i++){if (!images[i].hiSearchH5DetailClickHandler) {images[i].hiSearchH5DetailClickHandler = () => {window.getSelection ? window.getSelection().removeAllRanges() : document.selection.empty();}}images[i].addEventListener(\"click\", images[i].hiSearchH5DetailClickHandler)}})()";
                break;
            default:
                break;
        }
        return ret;
    }

    /**
     * The config maps a script type (key) to a URL substring (value). Only the first entry whose
     * value occurs in currentUrl runs, and HashMap order is unspecified, so when several entries
     * match, which one runs is not fixed. Example: {"type_injection_js_jd": "/item/"} with a URL
     * containing "/item/" runs the close-dialog script.
     */
    public static void injectJsByUrl(WebView webView, String currentUrl) {
        if (webView == null || TextUtils.isEmpty(currentUrl)) {
            WebViewLog.warn("WebJsUtil", "webview or url is null");
            return;
        }
        Map<String, String> urlConfig;
        try {
            // Obtain the url-to-script type configuration.
            Object configValue = AppConfig3.getInstance().getSettings().getValue("type_injection_js_url_config");
            // A value that is not a HashMap gives an empty map, so nothing is injected.
            urlConfig = configValue instanceof HashMap ? (Map<String, String>) configValue : new HashMap<>();
        } catch (Exception e) {
            WebViewLog.warn("WebJsUtil", "process exception");
            return;
        }
        for (Map.Entry<String, String> entry : urlConfig.entrySet()) {
            String value = entry.getValue();
            if (!TextUtils.isEmpty(value) && currentUrl.contains(value)) {
                String js = getJsByType(entry.getKey());
                evaluateJs(webView, js);
                break;
            }
        }
    }
}
