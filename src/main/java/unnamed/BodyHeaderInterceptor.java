/*
 * Reads each outgoing request's body into memory as a string, passes it through the supplied
 * function and adds the result as a header named headerName. The rebuilt request is then handed
 * down the chain.
 */
package unnamed;

import com.huawei.hms.network.httpclient.Interceptor;
import com.huawei.hms.network.httpclient.Request;
import com.huawei.hms.network.httpclient.Response;
import com.huawei.hms.network.httpclient.ResponseBody;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.function.Function;

public class BodyHeaderInterceptor extends Interceptor {
    public final String headerName;
    public final Function<String, String> transform;

    public BodyHeaderInterceptor(String headerName, Function<String, String> transform) {
        this.headerName = headerName;
        this.transform = transform;
    }

    @Override
    public Response<ResponseBody> intercept(Chain chain) throws IOException {
        try (ByteArrayOutputStream stream = new ByteArrayOutputStream()) {
            Request request = chain.request();
            request.getBody().writeTo(stream);
            // toString() decodes the buffered bytes with the platform default charset, so the
            // transform sees the body as text in that encoding.
            String requestBody = stream.toString();
            String headerVal = transform.apply(requestBody);
            Request newRequest = request.newBuilder().addHeader(headerName, headerVal).build();
            return chain.proceed(newRequest);
        }
    }
}
