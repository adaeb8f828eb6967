// Stand-in for the HMS network kit's Interceptor: sees each request and may change it or the response.
package com.huawei.hms.network.httpclient;

import java.io.IOException;

public abstract class Interceptor {
    public abstract Response<ResponseBody> intercept(Chain chain) throws IOException;

    public abstract static class Chain {
        public abstract Request request();

        public abstract Response<ResponseBody> proceed(Request request) throws IOException;
    }
}
