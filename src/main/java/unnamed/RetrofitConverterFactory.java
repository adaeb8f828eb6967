/*
 * Converter factory that returns a new FormBodyBuilder for request bodies and a new
 * ResponseBodyConverter bound to the requested class for response bodies.
 */
package unnamed;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public class RetrofitConverterFactory extends Converter4.Factory {

    @Override
    public <F> Converter4<F, RequestBody> requestBodyConverter() {
        return new FormBodyBuilder<>();
    }

    @Override
    public <T> Converter4<ResponseBody, T> responseBodyConverter(Class<T> type) {
        return new ResponseBodyConverter<>(type);
    }
}
