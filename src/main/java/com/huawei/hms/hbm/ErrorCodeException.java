/*
 * A checked exception that carries a code and a detail code, both also written into the message.
 * For example, (1, 2, "x") gives the message "[code]:1[detailCode]:2[reason]:x".
 */
package com.huawei.hms.hbm;

public class ErrorCodeException extends Exception {

    public int code = 0;

    public int detailCode = 0;

    public ErrorCodeException(int code, int detailCode, String message) {
        super("[code]:" + code + "[detailCode]:" + detailCode + "[reason]:" + message);
        this.code = code;
        this.detailCode = detailCode;
    }

    public int getCode() {
        return code;
    }

    public int getDetailCode() {
        return detailCode;
    }
}
