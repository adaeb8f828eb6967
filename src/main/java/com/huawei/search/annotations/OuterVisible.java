/*
 * A marker annotation that is documented in Javadoc and kept in class files but not at runtime.
 */
package com.huawei.search.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Documented
@Retention(RetentionPolicy.CLASS)
public @interface OuterVisible {
}
