/*
 * Forces a fixed content type onto outgoing HTTP request bodies. intercept serializes the existing
 * body into memory and builds a new body from those bytes with the configured type. It then sends
 * a copy of the request carrying that body down the chain. Requests without a body pass through
 * unchanged.
 */
package unnamed;

import com.huawei.hms.network.base.common.RequestBodyProviders;
import com.huawei.hms.network.httpclient.Interceptor;
import com.huawei.hms.network.httpclient.Request;
import com.huawei.hms.network.httpclient.RequestBody;
import com.huawei.hms.network.httpclient.Response;
import com.huawei.hms.network.httpclient.ResponseBody;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Objects;

public class ContentTypeInterceptor extends Interceptor {
    public final String contentType;

    public ContentTypeInterceptor(String contentType){
        this.contentType = contentType;
    }

    /**
     * Factory for the common case, tagging every body as "application/json".
     */
    public static ContentTypeInterceptor createJson(){
        return new ContentTypeInterceptor("application/json");
    }

    @Override
    public Response<ResponseBody> intercept(Chain chain) throws IOException {
        // Fails fast with a NullPointerException if the chain supplies no request.
        Request originalRequest = Objects.requireNonNull(chain.request());

        if(originalRequest.getBody() == null){
            return chain.proceed(originalRequest);
        } else {
            try(ByteArrayOutputStream output = new ByteArrayOutputStream()){
                // The whole body is buffered in memory, so a large upload costs its full size
                // here.
                originalRequest.getBody().writeTo(output);

                // Only the content type changes; the bytes are passed on exactly as written.
                RequestBody body = RequestBodyProviders.create(contentType, output.toByteArray());

                Request request = originalRequest.newBuilder()
                        .requestBody(body)
                        .build();
                return chain.proceed(request);
            }
        }
    }
}
