// Stand-in for the HMS network kit's ResponseBodyProviders: response bodies from bytes or text.
package com.huawei.hms.network.base.common;

import com.huawei.hms.network.httpclient.ResponseBody;

import java.nio.charset.StandardCharsets;

public final class ResponseBodyProviders {
    private ResponseBodyProviders() {
    }

    public static ResponseBody create(MediaType type, String content) {
        return new ResponseBody(type == null ? null : type.toString(),
            content == null ? null : content.getBytes(StandardCharsets.UTF_8));
    }
}
