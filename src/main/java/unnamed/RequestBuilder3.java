package unnamed;

import android.content.Context;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Collects request settings in public fields and passes them to RequestImpl on build. strategy is
 * Region2.UNKNOWN unless it is set, and the last constructor argument is always null.
 */
public final class RequestBuilder3 {

    public String key;
    public Region2 strategy = Region2.UNKNOWN;
    public InputStream inputStream;

    public final Map<String, String> headers = new HashMap<>();

    public final List<Interceptor2> interceptors = new ArrayList<>();

    public RequestBuilder3 setInputStream(InputStream inputStream) {
        this.inputStream = inputStream;
        return this;
    }

    public Request2 build(Context context) {
        return new RequestImpl(context, key, strategy, inputStream, headers, interceptors, null);
    }
}
