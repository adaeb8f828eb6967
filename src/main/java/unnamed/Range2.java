/*
 * Marks a field with an integer range, from 0 to Integer.MAX_VALUE by default, and a message;
 * MarkerAnnotation lets FieldValidator pick it up.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@MarkerAnnotation
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Range2 {
    int min() default 0;

    int max() default Integer.MAX_VALUE;

    String message() default "";
}
