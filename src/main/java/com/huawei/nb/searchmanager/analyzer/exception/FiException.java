/*
 * Unchecked exception that carries only a message, so callers need no throws clause.
 */
package com.huawei.nb.searchmanager.analyzer.exception;

public class FiException extends RuntimeException {
    /**
     * 版本号
     *
     */
    public static final long serialVersionUID = 1L;

    public FiException(String message) {
        super(message);
    }
}
