package com.huawei.openalliance.ad.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Stand-in for the PPS ads SDK's inner-API marker annotation. */
@Retention(RetentionPolicy.CLASS)
public @interface InnerApi {
}
