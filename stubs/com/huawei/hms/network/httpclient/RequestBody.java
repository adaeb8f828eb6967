// Stand-in for the HMS network kit's RequestBody: the content type and bytes of a request.
package com.huawei.hms.network.httpclient;

import java.io.IOException;
import java.io.OutputStream;

public abstract class RequestBody {
    public abstract String contentType();

    public long contentLength() throws IOException {
        return -1;
    }

    public abstract void writeTo(OutputStream out) throws IOException;
}
