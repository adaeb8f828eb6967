package com.huawei.openalliance.ad.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Stand-in for the PPS ads SDK's JSON key annotation: names the key a field is written under. */
@Retention(RetentionPolicy.RUNTIME)
public @interface JsonKey {
    String value();
}
