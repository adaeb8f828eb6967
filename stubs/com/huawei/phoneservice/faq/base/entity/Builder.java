package com.huawei.phoneservice.faq.base.entity;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the feedback SDK's start-up parameters: a key-value map. */
public class Builder {
    private final Map<String, String> params = new HashMap<>();

    public Builder set(String key, String value) {
        params.put(key, value);
        return this;
    }
}
