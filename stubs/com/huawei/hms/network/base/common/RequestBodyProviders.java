// Stand-in for the HMS network kit's RequestBodyProviders: request bodies from bytes or text.
package com.huawei.hms.network.base.common;

import com.huawei.hms.network.httpclient.RequestBody;

import java.io.IOException;
import java.io.OutputStream;

public final class RequestBodyProviders {
    private RequestBodyProviders() {
    }

    public static RequestBody create(String contentType, byte[] content) {
        byte[] bytes = content == null ? new byte[0] : content;
        return new RequestBody() {
            @Override
            public String contentType() {
                return contentType;
            }

            @Override
            public long contentLength() {
                return bytes.length;
            }

            @Override
            public void writeTo(OutputStream out) throws IOException {
                out.write(bytes);
            }
        };
    }
}
