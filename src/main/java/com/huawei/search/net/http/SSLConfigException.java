/*
 * Checked exception signalling that HTTPS connection setup failed.
 */
package com.huawei.search.net.http;

import com.huawei.search.annotations.OuterVisible;

@OuterVisible
public class SSLConfigException extends Exception {
    public SSLConfigException(String msg) {
        super(msg);
    }
}
