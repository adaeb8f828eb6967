// Stand-in for the QuickCard engine's @DoNotShrink (a keep-rule marker).
package com.huawei.quickcard.base.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface DoNotShrink {
}
