/*
 * Runtime-retained field annotation, readable by reflection, with a required long value and an
 * optional message.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 用于标识字段的注解
 */
@MarkerAnnotation
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface FieldMessage {
    long value();

    /*带默认值，使用时可以不提供*/
    String message() default "";
}
