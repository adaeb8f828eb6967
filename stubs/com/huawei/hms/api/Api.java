package com.huawei.hms.api;

/** Stand-in for the vendor services core base API descriptor: a named kit API with its options type. */
public class Api<O> {
    public Api(String name) {
    }

    public interface ApiOptions {
        interface HasOptions extends ApiOptions {
        }
    }
}
