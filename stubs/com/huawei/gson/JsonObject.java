// Stand-in for the relocated Gson's JsonObject: holds a served-Gson JsonObject.
package com.huawei.gson;

public final class JsonObject {
    final com.google.gson.JsonObject value;

    JsonObject(com.google.gson.JsonObject value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value.toString();
    }
}
