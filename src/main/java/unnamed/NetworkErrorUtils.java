/*
 * Turns network-layer exceptions into short text for logs and detects one specific server refusal.
 * describeError formats a throwable as a kind and a message joined by a colon.
 * isCountryNotSupportedError reads the error body of an HMS HttpException to test for a 403
 * carrying a country_not_support result.
 */
package unnamed;

import android.net.ParseException;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.ConnectException;
import java.util.stream.Collectors;

import org.json.JSONException;

public class NetworkErrorUtils {
    /**
     * 返回错误信息
     *
     * @param throwable 错误
     * @return 错误信息
     */
    public static String describeError(Throwable throwable) {
        // The throwable must not be null: null fails every instanceof test and reaches getMessage
        // in the last branch.
        StringBuilder detail = new StringBuilder();
        if (throwable instanceof com.huawei.hms.network.restclient.adapter.rxjava3.HttpException) {
            detail.append(((com.huawei.hms.network.restclient.adapter.rxjava3.HttpException) throwable).getCode())
                    .append(":")
                    .append(((com.huawei.hms.network.restclient.adapter.rxjava3.HttpException) throwable).getMessage());
        } else if (throwable instanceof ConnectException) {
            detail.append("connect_fail")
                    .append(":")
                    .append(throwable.getMessage());
        } else if (throwable instanceof JsonParseException || throwable instanceof ParseException || throwable instanceof JSONException) {
            detail.append("parse_fail")
                    .append(":")
                    .append(throwable.getMessage());
        } else {
            Throwable rootCause;
            // Falls back to the cause only when the outer message is null. For example, a wrapper
            // with a null message around an IOException("timeout") yields
            // "java.io.IOException:timeout", while a wrapper with its own message is reported as
            // itself.
            if (throwable.getMessage() == null && throwable.getCause() != null) {
                rootCause = throwable.getCause();
            } else {
                rootCause = throwable;
            }
            detail.append(rootCause.getClass().getName())
                    .append(":")
                    .append(rootCause.getMessage());
        }
        return detail.toString();
    }

    /**
     * 判断是否为国家不支持服务的错误
     *
     * @param throwable 错误
     * @return 是否为国家不支持服务的错误
     */
    public static boolean isCountryNotSupportedError(Throwable throwable) {
        InputStream is = null;
        boolean isError = false;
        try {
            if (throwable instanceof com.huawei.hms.network.restclient.adapter.rxjava3.HttpException) {
                int code = ((com.huawei.hms.network.restclient.adapter.rxjava3.HttpException) throwable).getResponse().getCode();
                is = ((com.huawei.hms.network.restclient.adapter.rxjava3.HttpException) throwable).getResponse().getErrorBody().getInputStream();
                // The whole error body is read as UTF-8 and its lines are joined with the platform
                // line separator before parsing.
                String body = new BufferedReader(new InputStreamReader(is, "UTF-8")).lines()
                        .collect(Collectors.joining(System.lineSeparator()));
                String result = "";
                if (body != null) {
                    JsonParser parser = new JsonParser();
                    JsonObject jsonObject = parser.parse(body).getAsJsonObject();
                    // A body that is not a JSON object, or has no result member, throws here, and
                    // the catch below turns that into false.
                    result = jsonObject.get("result").getAsString();
                }
                // Both the 403 status and the result must match; the result comparison ignores
                // case.
                isError = code == 403 && !TextUtils.isEmpty(result) && result
                        .equalsIgnoreCase("country_not_support");
            }
        } catch (Exception e) {
            HiSearchLog.logErrorMessage("NetUtils", "isServiceNotSupportError exception");
        } finally {
            // The stream is closed in finally so that it is released even when reading or parsing
            // throws; a failing close is only logged.
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    HiSearchLog.logErrorMessage("NetUtils", "[isServiceNotSupportError] close error=" + e.getMessage());
                }
            }
        }
        return isError;
    }
}
