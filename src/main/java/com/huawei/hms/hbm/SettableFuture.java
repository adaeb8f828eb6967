/*
 * FutureTask completed only through setResult; get blocks until then, and later results are
 * ignored.
 */
package com.huawei.hms.hbm;

import java.util.concurrent.FutureTask;

public class SettableFuture<T> extends FutureTask<T> {

    public SettableFuture() {
        super(() -> null);
    }

    public void setResult(T result) {
        this.set(result);
    }

}
