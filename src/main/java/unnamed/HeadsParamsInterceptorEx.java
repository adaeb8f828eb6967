/*
 * An OkHttp interceptor that rebuilds each request with the map's non-empty entries set as
 * headers, then passes it down the chain.
 */
package unnamed;

import android.text.TextUtils;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/** Adds the given fixed headers (e.g. DeviceUtil3.getHeadsParams()) to every request; empty values are skipped. */
public class HeadsParamsInterceptorEx implements Interceptor {
    /**
     * The map is kept as given, so entries changed later show up in later requests.
     */
    private final Map<String, String> params;

    public HeadsParamsInterceptorEx(Map<String, String> params) {
        this.params = params;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        // A null map lets the request through unchanged.
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (!TextUtils.isEmpty(entry.getValue())) {
                    // header replaces any header of that name already on the request, so the map's
                    // value wins.
                    builder.header(entry.getKey(), entry.getValue());
                }
            }
        }
        return chain.proceed(builder.build());
    }
}
