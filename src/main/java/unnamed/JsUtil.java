/*
 * Maps a function-type key to a fixed JavaScript snippet and runs it in a WebView; an unknown key
 * yields an empty string, and nothing is evaluated. evaluateJsWithCallback forwards a non-blank
 * result to UserSession.login only for the service-worker check, and handleHotWordsRsp hands
 * non-empty hot results to the hot-word provider.
 */
package unnamed;

import android.text.TextUtils;
import android.webkit.WebView;

import com.huawei.search.model.server.HotResult;
import com.huawei.search.model.server.HotWordsRsp;

import java.util.List;

public class JsUtil {
    /**
     * type_jd clicks the element with id m_common_tip_x; type_image_click gives each image one
     * stored handler that clears the text selection, and because the same function is reused,
     * running it again adds no duplicate listener; type_select_text passes the selected text to
     * JSInterface.callback; type_check_serviceworker returns the localStorage item
     * serviceWorkerExist.
     */
    public static String getJsScript(String functionType){
        String js="";
        switch(functionType){
            case "type_jd":
                js = "(function closeDialog() {"
                                + "window.document.getElementById('m_common_tip_x').click();"
                                + "})()";
                break;

            case "type_image_click":
                js = "(function() {"
                        + "var images = document.getElementsByTagName(\"img\");"
                        + "for (var i = 0; i < images.length; i++){"
                        + "if (!images[i].hiSearchH5DetailClickHandler) {"
                        + "images[i].hiSearchH5DetailClickHandler = () => {"
                        + "window.getSelection ? window.getSelection().removeAllRanges() : document.selection.empty();"
                        + "}"
                        + "}"
                        + "images[i].addEventListener(\"click\", images[i].hiSearchH5DetailClickHandler)"
                        + "}"
                        + "})()";
                break;

            case "type_select_text":
                js = "(function getSelectedText() {"
                        + "var txt;"
                        + "if (window.getSelection) {"
                        + "txt = window.getSelection().toString();"
                        + "} else if (window.document.getSelection) {"
                        + "txt = window.document.getSelection().toString();"
                        + "} else if (window.document.selection) {"
                        + "txt = window.document.selection.createRange().text;"
                        + "}"
                        + "JSInterface.callback(txt);"
                        + "})()";
                break;

            case "type_check_serviceworker":
                js = "(function serviceWorkerExist() { try{"
                        + "return localStorage.getItem(\"serviceWorkerExist\")"
                        + "}catch(e){console.log(e)} "
                        + "})()";
                break;

            default:
                break;
        }
        return js;
    }

    /**
     * 执行JS的方法,包括在加载后的点击事件的JS，选词的JS等
     * @param webView WebView
     * @param functionType String
     */
    public static void evaluateJs(WebView webView, String functionType) {
        String js = getJsScript(functionType);

        try {
            if (!TextUtils.isEmpty(js)) {
                // The javascript: prefix is added and the result is ignored; a WebView exception
                // is logged without its message.
                webView.evaluateJavascript("javascript: " + js, null);
            }
        } catch (Exception e) {
            HiSearchLog.logErrorMessage("JsUtil","LoadUrl js Exception");
        }
    }

    /**
     * 执行JS的方法,用于检测当前是否存在serviceWorker
     * @param webView WebView
     * @param functionType String
     */
    public static void evaluateJsWithCallback(WebView webView, String functionType, UserSession userSession){
        String js = getJsScript(functionType);

        try {
            if (!TextUtils.isEmpty(js)) {
                // The callback gets the script result as a JSON-encoded string, e.g. a stored
                // value true arrives with quotes; blank results and a null session are ignored.
                webView.evaluateJavascript("javascript: " + js, s -> {
                    if (!StringUtils.isNullOrBlankText(s) && (null != userSession)){
                        if("type_check_serviceworker".equals(functionType)){
                            userSession.login(functionType,s);
                        }
                    }
                });
            }
        } catch (Exception e) {
            HiSearchLog.logErrorMessage("JsUtil","processDirectWithCallback Exception");
        }
    }

    /** Saves the hot results of a hot-words answer; false when it carries none. */
    public static boolean handleHotWordsRsp(HotWordsRsp rsp) {
        // A null response and a null or empty result list both return false without touching the
        // provider.
        List<HotResult> results = rsp == null ? null : rsp.getHotResult();
        if (CollectionUtils2.isEmpty2(results)) {
            return false;
        }
        ServiceRegistry.getHotWordProvider().processHotResults(results);
        return true;
    }
}
