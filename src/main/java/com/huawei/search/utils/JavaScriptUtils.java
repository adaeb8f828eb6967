package com.huawei.search.utils;

import android.text.TextUtils;
import android.webkit.WebView;

import androidx.annotation.Keep;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.huawei.search.model.SearchCardInfo;
import com.huawei.search.model.SearchResultPack;
import com.huawei.search.model.suggestion.Suggestion;
import com.huawei.search.model.suggestion.SuggestionData;
import com.huawei.search.utils.webview.model.Status;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import unnamed.HiSearchLog;
import unnamed.JsonUtil;
import unnamed.ViewUtils2;

/**
 * String formatting class of JS parameters.
 *
 */
public class JavaScriptUtils {
    private static final String TAG = "JavaScriptUtils";

    /**
     * Build the JS string that reports the status change.
     *
     * @param data Status object of the application.
     * @return JS string
     */
    public static String buildAgStatusJs(Status data) {
        // Code 100 with "ok" is the success envelope used across these builders.
        JsResponse bridgeResult = new JsResponse("ok", 100);
        bridgeResult.data = data;
        String bridgeData = JsonUtil.toJsonString(bridgeResult);
        return String.format(Locale.ROOT, "javascript:sparkle.native.onAGStatusChange('%s')",
                escapeJsString(bridgeData));
    }

    /**
     * Convert the status application list to a JSON string.
     *
     * @param data Status application list
     * @return JSON string
     */
    public static String buildStatusListJson(List<Status> data) {
        JsResponse bridgeResult = new JsResponse("ok", 100);
        bridgeResult.data = data;
        return JsonUtil.toJsonString(bridgeResult);
    }

    /**
     * Format the response data of the callback method on the H5 side and then return it
     * as a JSON string.
     *
     * @param code Response code
     * @param msg  Response information
     * @return String
     */
    public static String buildResponseJson(int code, String msg) {
        JsResponse bridgeResult = new JsResponse(msg, code);
        bridgeResult.data = "";
        return JsonUtil.toJsonString(bridgeResult);
    }

    /**
     * Format the response data of the callback method on the H5 side and then return it
     * as a JS string.
     *
     * @param code Response code
     * @param msg  Response information
     * @param H5Callback H5 callback method name
     * @return String JS string
     */
    public static String buildResponseJs(int code, String msg, String H5Callback) {
        JsResponse bridgeResult = new JsResponse(msg, code);
        bridgeResult.data = "";
        String bridgeData = JsonUtil.toJsonString(bridgeResult);
        // H5Callback is the format pattern and should hold exactly one %s for the escaped JSON.
        // Any other '%' in it is read as a format specifier.
        return String.format(Locale.ROOT, H5Callback, escapeJsString(bridgeData));
    }


    /**
     * Build the setLocalCardData callback JS string for the local card content.
     *
     * @param localCardPack Local card content.
     * @return String JS string
     */
    public static String buildLocalCardDataJs(SearchResultPack localCardPack) {
        JSONObject response = new JSONObject();
        response.put("code", 100);
        response.put("msg", "ok");
        response.put("data", localCardPack.parseJson());
        // The payload sits in a backtick template literal, which is why the escaping also covers
        // '`' and '$'.
        return String.format(Locale.ROOT, "javascript:sparkle.native.setLocalCardData(`%s`)",
                escapeJsString(response.toJSONString()));
    }

    /**
     * Build the setLocalCardData callback JS string with the given response code.
     *
     * @param code Response code.
     * @return String JS string
     */
    public static String buildLocalCardJs(int code) {
        JsResponse response = new JsResponse("ok", code);
        String jsString = JSON.toJSONString(response);
        return String.format(Locale.ROOT, "javascript:sparkle.native.setLocalCardData(`%s`)",
                escapeJsString(jsString));
    }

    /**
     * Build the callback JS string for restoring uninstalled applications.
     *
     * @param pkgName Uninstall application package name.
     * @param result  true: restore uninstall application success; false: restore uninstall application failed.
     * @return String JS string
     */
    public static String buildRecoverAppJs(String pkgName, boolean result) {
        JsResponse response = new JsResponse("ok", 100);
        Map<String, Object> data = new HashMap<>();
        data.put("pkgName", pkgName);
        data.put("result", result);
        response.data = data;
        String bridgeData = JsonUtil.toJson(response);
        return String.format(Locale.ROOT, "javascript:sparkle.native.onRecoverUninstalledApp('%s')",
                escapeJsString(bridgeData));
    }

    /**
     * Build the JSON string corresponding to the object.
     *
     * @param data Any object.
     * @return String JSON string
     */
    public static <T> String toJsonObject(T data) {
        JsResponse bridgeResult = new JsResponse("ok", 100);
        bridgeResult.data = data;
        // data must be non-null, and its full toString is logged.
        HiSearchLog.logInfo(TAG, "parseObject : " + data.toString());
        return JsonUtil.toJson(bridgeResult);
    }

    /**
     * Build the JSON string corresponding to the map.
     *
     * @param data Any map.
     * @return String JSON string
     */
    public static <T extends Map<?, ?>> String toJsonMap(T data) {
        JsResponse bridgeResult = new JsResponse("ok", 100);
        bridgeResult.data = data;
        // data must be non-null, and its full toString is logged.
        HiSearchLog.logInfo(TAG, "parseData : " + data.toString());
        return JsonUtil.toJson(bridgeResult);
    }

    /**
     * Send data to the H5 side for display.
     *
     * @param view View
     * @param code Response code
     * @param success Response result
     * @param pubId Sent as pubId when not empty
     * @param deepLink Sent as deepLink when pubId is empty
     * @param webUrlToCall Name of the JS callback function
     */
    public static void sendDataJs(WebView view, int code, boolean success,
                                  String pubId, String deepLink,
                                  String webUrlToCall) {
        JSONObject response = new JSONObject();
        response.put("code", code);
        JSONObject item = new JSONObject();
        item.put("success", success);
        // pubId takes precedence, so only one of pubId or deepLink is sent.
        if (TextUtils.isEmpty(pubId)) {
            item.put("deepLink", deepLink);
        } else {
            item.put("pubId", pubId);
        }
        response.put("data", item);
        // The payload is built on the calling thread, but the WebView is touched only on the main
        // thread, as WebView requires. Script evaluation errors are logged and dropped.
        ViewUtils2.runOnMainThread(() -> {
            if (view == null) {
                return;
            }
            if (!isJsIdentifier(webUrlToCall)) {
                HiSearchLog.logErrorMessage(TAG, "sendDataJs invalid callback name");
                return;
            }

            try {
                view.evaluateJavascript(String.format(Locale.ROOT, "javascript:sparkle.native.%s('%s')",
                        webUrlToCall, escapeJsString(response.toString())), null);
            } catch (Exception e) {
                HiSearchLog.logErrorMessage(TAG, "sendDataJs js Exception");
            }
        });
    }

    // URL-encodes the string as UTF-8; returns an empty string on failure.
    public static String encodeUrl(String string) {
        // Null, empty and failed input all return "", so callers cannot tell them apart. Spaces
        // become '+', so "a b&c" gives "a+b%26c".
        if (TextUtils.isEmpty(string)) {
            return "";
        }

        String error = "strToEncoder string error";
        try {
            return URLEncoder.encode(string, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            error = "strToEncoder string UnsupportedEncodingException";
        } catch (Exception e) {
            // other exception "strToEncoder string error"
        }
        HiSearchLog.logErrorMessage(TAG, error);
        return "";
    }


    /**
     * Build the callback JS character string of the local application list.
     *
     * @param data local application list.
     * @return String JS string
     */
    public static String buildLocalAppDataJs(SearchResultPack data) {
        // Without data the page still gets a success response, with "" as data.
        if (data == null) {
            return String.format(Locale.ROOT, "javascript:sparkle.native.setLocalAppData('%s')",
                    escapeJsString(toJsonObject((Object) "")));
        }
        // Remove the icon information.
        List<SearchCardInfo> searchCardInfos = data.getSearchCardInfos();

        for (SearchCardInfo info : searchCardInfos) {
            if (info == null) {
                continue;
            }
            List<Suggestion> list = info.getSuggestionList();
            for (Suggestion suggestion : list) {
                if (suggestion instanceof SuggestionData) {
                    ((SuggestionData) suggestion).setSuggestionIconData(new byte[0]);
                }
            }
        }
        return String.format(Locale.ROOT, "javascript:sparkle.native.setLocalAppData('%s')",
                escapeJsString(toJsonObject((Object) data)));
    }

    // Escapes a value for use inside a quoted or template JS string literal.
    private static String escapeJsString(String value) {
        if (value == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder(value.length() + 16);
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '\\':
                    builder.append("\\\\");
                    break;
                case '\'':
                    builder.append("\\'");
                    break;
                case '"':
                    builder.append("\\\"");
                    break;
                case '`':
                    builder.append("\\`");
                    break;
                case '$':
                    builder.append("\\$");
                    break;
                case '\n':
                    builder.append("\\n");
                    break;
                case '\r':
                    builder.append("\\r");
                    break;
                case '\u2028':
                    builder.append("\\u2028");
                    break;
                case '\u2029':
                    builder.append("\\u2029");
                    break;
                default:
                    builder.append(c);
                    break;
            }
        }
        return builder.toString();
    }

    /**
     * The callback name is inserted into the script unquoted, so only a single identifier passes,
     * checked with Java identifier rules. "onResult" passes; "a();b" and "" fail.
     */
    private static boolean isJsIdentifier(String name) {
        if (TextUtils.isEmpty(name) || !Character.isJavaIdentifierStart(name.charAt(0))) {
            return false;
        }
        for (int i = 1; i < name.length(); i++) {
            if (!Character.isJavaIdentifierPart(name.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Kept from shrinking so the public fields keep the names msg, code and data in serialised
     * JSON.
     */
    @Keep
    public static class JsResponse {
        public String msg;
        public int code;
        public Object data;

        public JsResponse(String msg, int code) {
            this.msg = msg;
            this.code = code;
        }
    }
}
