package com.huawei.hms.support.api.entity.auth;

/** Stand-in for the HMS account API's permission scope. */
public class Scope {
    private final String uri;

    public Scope(String uri) {
        this.uri = uri;
    }
}
