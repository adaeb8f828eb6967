package com.huawei.search.model.server;

/**
 * Answer to a token request: on rtnCode 0 the access token and its lifetime in seconds.
 */
public class AuthResult extends RspBean {
    public String token;

    public String expired;

    public String getToken() {
        return token;
    }

    public String getExpired() {
        return expired;
    }
}
