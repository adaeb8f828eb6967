/*
 * Runtime-retained field annotation, itself marked with MarkerAnnotation, that carries an optional
 * message text.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
@MarkerAnnotation
public @interface FieldValidation {
    String message() default "";
}
