// Stand-in for the relocated Gson's JsonSyntaxException: a JsonParseException, as thrown by com.huawei.gson.Gson.
package com.huawei.gson;

public class JsonSyntaxException extends com.google.gson.JsonParseException {
    public JsonSyntaxException(Throwable cause) {
        super(cause);
    }
}
