package com.huawei.search.net.exception;

/**
 * A server answer with a non-zero return code; the message is the server's description.
 */
public class ServerException extends RuntimeException {
    private final int errCode;

    public ServerException(int errCode, String message) {
        super(message);
        this.errCode = errCode;
    }

    public int getErrCode() {
        return errCode;
    }
}
