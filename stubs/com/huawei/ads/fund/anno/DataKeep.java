package com.huawei.ads.fund.anno;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Stand-in for the ads fund library's keep-marker annotation: marks nothing at run time. */
@Retention(RetentionPolicy.CLASS)
public @interface DataKeep {
}
