/*
 * A mutable holder that IHbmListener.onResult receives: the static factories fill the code and an
 * optional result, and the setters can replace either one later.
 */
package com.huawei.hms.hbm.sdk;

import com.huawei.hms.hbm.api.bean.HbmCode;

/**
 * Outcome of a call to the service: its code and, on success, the result.
 *
 * @param <T> result type
 */
public class HbmResult<T> {
    private HbmCode hbmCode;

    private T result;

    public static <T> HbmResult<T> create() {
        // Both code and result stay null until the setters fill them.
        return new HbmResult<>();
    }

    public static <T> HbmResult<T> create(HbmCode hbmCode) {
        HbmResult<T> hbmResult = new HbmResult<>();
        hbmResult.hbmCode = hbmCode;
        return hbmResult;
    }

    public static <T> HbmResult<T> create(HbmCode hbmCode, T result) {
        // Builds on the one-argument factory, so the code and the result are set in a single call.
        HbmResult<T> hbmResult = create(hbmCode);
        hbmResult.result = result;
        return hbmResult;
    }

    public HbmCode getHbmCode() {
        return hbmCode;
    }

    public void setCode(HbmCode hbmCode) {
        this.hbmCode = hbmCode;
    }

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }
}
