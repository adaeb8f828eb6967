/*
 * Field annotation kept at runtime, carrying a required long value and a message that may be
 * omitted.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
@MarkerAnnotation
public @interface FieldConstraint {

    String message() default "";

    long value();

}
