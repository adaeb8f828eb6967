/*
 * Integer codes for the three token states: valid, invalid and null.
 */
package com.huawei.search.net.http;

public class ServerConstant {

    /**
     * 该token为有效token
     */
    public static final int TOKEN_IS_OK = 1;

    /**
     * token无效
     */
    public static final int TOKEN_IS_FAIL = 2;

    /**
     * token 为null
     */
    public static final int TOKEN_IS_NULL = 3;
}
