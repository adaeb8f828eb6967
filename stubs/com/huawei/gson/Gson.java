// Stand-in for the relocated Gson copy: hands on to the served Gson, honouring com.huawei.gson's @SerializedName
// and JsonObject.
package com.huawei.gson;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.huawei.gson.annotations.SerializedName;

import java.io.IOException;

public final class Gson {
    private final com.google.gson.Gson gson = new GsonBuilder()
        .setFieldNamingStrategy(field -> field.isAnnotationPresent(SerializedName.class)
            ? field.getAnnotation(SerializedName.class).value() : field.getName())
        .registerTypeAdapter(JsonObject.class, new TypeAdapter<JsonObject>() {
            @Override
            public void write(JsonWriter out, JsonObject value) throws IOException {
                if (value == null) {
                    out.nullValue();
                } else {
                    com.google.gson.internal.Streams.write(value.value, out);
                }
            }

            @Override
            public JsonObject read(JsonReader in) {
                JsonElement element = JsonParser.parseReader(in);
                // Any JSON value that is not an object gives null here, whereas Gson's own
                // JsonObject handling throws JsonSyntaxException for it.
                return element.isJsonObject() ? new JsonObject(element.getAsJsonObject()) : null;
            }
        })
        .create();

    public String toJson(Object src) {
        return gson.toJson(src);
    }

    public <T> T fromJson(String json, Class<T> type) {
        try {
            return gson.fromJson(json, type);
        } catch (com.google.gson.JsonSyntaxException e) {
            throw new JsonSyntaxException(e.getCause() != null ? e.getCause() : e);
        }
    }
}
