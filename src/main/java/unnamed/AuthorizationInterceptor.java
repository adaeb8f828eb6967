/*
 * Signs outgoing HTTP requests for both the HMS network kit and OkHttp, with one intercept
 * overload for each client doing the same steps. When a request has no Authorization header,
 * AuthSignerFactory builds a Signer for it, which signs with the stored authorizer. The returned
 * headers replace same-named headers on a rebuilt request. A request that already carries
 * Authorization, or whose signing throws, is passed on unchanged, so a signing failure never stops
 * the call.
 */
package unnamed;

import android.text.TextUtils;

import com.huawei.hms.network.httpclient.Interceptor;
import com.huawei.hms.network.httpclient.Request;
import com.huawei.hms.network.httpclient.Response;
import com.huawei.hms.network.httpclient.ResponseBody;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;
import java.util.Optional;

/**
 * 主要用于添加请求头该类是对Interceptor的封装
 *
 */
public class AuthorizationInterceptor extends Interceptor implements okhttp3.Interceptor {
    /**
     * Credential pair handed to every Signer.sign call; it is set once in the constructor.
     */
    public final StringPair authorizer;

    public AuthorizationInterceptor(StringPair authorizer) {
        this.authorizer = authorizer;
    }

    @Override
    public Response<ResponseBody> intercept(Interceptor.Chain chain) throws IOException {
        Request request;
        if (!chain.request().getHeaders().containsKey("Authorization")) {
            Map<? extends String, ? extends String> signedHeaders;
            try {
                Signer signer = AuthSignerFactory.createSigner(chain.request());
                signedHeaders = signer.sign(this.authorizer);
            } catch (Exception e) {
                HiSearchLog.logWarn("AGAuth", "intercept(NetworkKit): can't authorize:" + e.getMessage());
                request = chain.request();
                return chain.proceed(request);
            }

            HiSearchLog.logVerbose("AGAuth", "intercept(NetworkKit): authorization header signed.");
            Request.Builder requestBuilder = chain.request().newBuilder();
            // A null result from sign is treated as no headers, so the rebuilt request then
            // matches the original. Removing before adding makes each signed value replace any
            // existing header of that name instead of appearing twice.
            Optional.ofNullable(signedHeaders).orElseGet(Collections::emptyMap)
                    .forEach((key, value) -> {
                        requestBuilder.removeHeader(key);
                        requestBuilder.addHeader(key, value);
                    });

            request = requestBuilder.build();
            return chain.proceed(request);
        } else {
            HiSearchLog.logWarn("AGAuth", "intercept(NetworkKit): already authorized.");
            request = chain.request();
            return chain.proceed(request);
        }
    }

    @Override
    public okhttp3.Response intercept(okhttp3.Interceptor.Chain chain) throws IOException {
        Map<? extends String, ? extends String> signedHeaders;
        okhttp3.Request request;
        // Unlike the NetworkKit overload, this treats an Authorization header with an empty value
        // the same as a missing one, because TextUtils.isEmpty is true for both null and empty
        // strings; OkHttp header lookup also ignores case.
        if (TextUtils.isEmpty(chain.request().header("Authorization"))) {
            try {
                Signer signer = AuthSignerFactory.createSigner(chain.request());
                signedHeaders = signer.sign(this.authorizer);
            } catch (Exception e) {
                HiSearchLog.logWarn("AGAuth", "intercept(okhttp): can't authorize: " + e.getMessage());
                request = chain.request();
                return chain.proceed(request);
            }
            HiSearchLog.logVerbose("AGAuth", "intercept(okhttp): authorization header signed.");
            okhttp3.Request.Builder requestBuilder = chain.request().newBuilder();
            // Same merge as the NetworkKit overload: null becomes an empty map and each signed
            // header replaces the existing header of the same name.
            Optional.ofNullable(signedHeaders).orElseGet(Collections::emptyMap)
                    .forEach((key, value) -> {
                        requestBuilder.removeHeader(key);
                        requestBuilder.addHeader(key, value);
                    });
            request = requestBuilder.build();
            return chain.proceed(request);
        } else {
            HiSearchLog.logWarn("AGAuth", "intercept(NetworkKit): already authorized.");
            request = chain.request();
            return chain.proceed(request);
        }
    }
}
