/*
 * Holds a server reply's integer code, message and raw JSON text, filled in by parseResult.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseResult {
    public int code;
    public String message;
    public String json;

    public ResponseResult() {
    }

    public ResponseResult(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * Null input yields code 4, with no message or json. Otherwise the raw text is stored first,
     * so it survives a parse error. On JSONException the fields parsed so far remain: {"code":7}
     * keeps code 7 but leaves message null, and unparsable text leaves code at its default 0. A
     * non-zero code is logged along with its message.
     */
    public static ResponseResult parseResult(String jsonObject) {
        ResponseResult object = new ResponseResult();
        if (jsonObject != null) {
            try {
                object.json = jsonObject;
                JSONObject jsonData = new JSONObject(jsonObject);
                object.code = jsonData.getInt("code");
                object.message = jsonData.getString("message");
                if (object.getCode() != 0) {
                    DebugLogger.logError("ResponseResult", "get ResponseResult fail. errorCode=" + object.getCode());
                    DebugLogger.logError("ResponseResult", "get ResponseResult fail. message=" + object.getMessage());
                }

            } catch (JSONException e) {
                DebugLogger.logError("ResponseResult", "ResponseResult parserResult.");
            }
        } else {
            object.code = 4;
        }

        return object;
    }

    public int getCode() {
        return this.code;
    }

    public String getMessage() {
        return this.message;
    }

    public String getJson() {
        return this.json;
    }
}
