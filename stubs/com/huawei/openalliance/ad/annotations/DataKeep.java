package com.huawei.openalliance.ad.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Stand-in for the PPS ads SDK's keep-marker annotation: marks nothing at run time. */
@Retention(RetentionPolicy.CLASS)
public @interface DataKeep {
}
