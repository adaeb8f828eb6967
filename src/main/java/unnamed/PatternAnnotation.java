/*
 * Runtime field annotation carrying a message and int and string arrays, all empty by default.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
@MarkerAnnotation
public @interface PatternAnnotation {
     String message() default "";

     int[] intArr() default {};

     String[] strArr() default {};
}
