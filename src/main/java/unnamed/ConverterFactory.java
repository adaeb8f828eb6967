/*
 * Supplies converters: request bodies of any type go through a new JsonRequestConverter, and
 * responses use a ResponseConverter built for the requested class.
 */
package unnamed;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public class ConverterFactory extends Converter4.Factory {

    @Override
    public <F> Converter4<F, RequestBody> newRequestConverter() {
        return new JsonRequestConverter<F>();
    }

    @Override
    public <T> Converter4<ResponseBody, T> newResponseConverter(Class<T> cls) {
        return new ResponseConverter<T>(cls);
    }
}
