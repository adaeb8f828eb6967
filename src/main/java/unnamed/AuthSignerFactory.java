package unnamed;

import com.huawei.hms.network.httpclient.Request;

/**
 * Makes the Signer of a request of either HTTP stack.
 */
public class AuthSignerFactory {
    public static Signer createSigner(Request request) {
        return new Signer(request.getMethod(), request.getUrl());
    }

    public static Signer createSigner(okhttp3.Request request) {
        return new Signer(request.method(), request.url().toString());
    }
}
