package unnamed;

import android.text.TextUtils;

import com.huawei.hms.network.httpclient.Interceptor;
import com.huawei.hms.network.httpclient.Request;
import com.huawei.hms.network.httpclient.Response;
import com.huawei.hms.network.httpclient.ResponseBody;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Supplier;

/**
 * HTTP interceptor that adds headers from a supplier to each outgoing request and then passes the
 * request down the chain. The constructor wraps one key and a value supplier into a one-entry map.
 * That map is rebuilt on each request, so the value is read afresh every time.
 */
public class HeaderInterceptor extends Interceptor {
    public final Supplier<Map<String, String>> headersSupplier;

    public HeaderInterceptor(String key, Supplier<String> supplier) {
        super();
        this.headersSupplier = () -> {
            Map<String, String> map = new HashMap<>();
            map.put(key, supplier.get());
            return map;
        };
        // Throws NullPointerException for a null supplier. The lambda above only captures the
        // supplier and does not call it yet.
        Objects.requireNonNull(supplier);
    }

    @Override
    public Response<ResponseBody> intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        // A null map counts as empty. Entries with a null or empty key or value are skipped, so no
        // blank header is sent.
        Optional.ofNullable(this.headersSupplier.get()).orElseGet(Collections::emptyMap).entrySet().stream()
                .filter(entry -> (TextUtils.isEmpty(entry.getKey()) || TextUtils.isEmpty(entry.getValue())) ? false : true)
                .forEach(entry -> builder.addHeader(entry.getKey(), entry.getValue()));
        return chain.proceed(builder.build());
    }
}
