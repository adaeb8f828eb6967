/*
 * Turns a request object into an OkHttp body by serializing it with JsonSerializer2 and tagging it
 * as UTF-8 JSON. convert casts its argument to Request without a check and delegates.
 */
package unnamed;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;

public class JsonRequestConverter<Request> implements Converter4 {
    public static final MediaType jsonMediaType = MediaType.parse("application/json; charset=UTF-8");

    public JsonRequestConverter() {
    }

    @Override
    public Object convert(Object object) throws IOException {
        return toRequestBody((Request)object);
    }

    public RequestBody toRequestBody(Request request) throws IOException {
        String requestJson;
        try {
            JsonSerializer2 serializer = new JsonSerializer2();
            requestJson = serializer.writeValue(request);
        } catch (JSONException e){
            throw new IOException(e);
        }

        return RequestBody.create(jsonMediaType, requestJson);
    }
}
