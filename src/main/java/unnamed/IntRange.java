package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * <p>Denotes that the annotated element should be an int in the given range.</p>
 */
@MarkerAnnotation
@Retention(RetentionPolicy.RUNTIME)
@Target(
        {
                // Kept at runtime but allowed only on fields. min defaults to 0 and max has no
                // default.
                ElementType.FIELD
        }
)
public @interface IntRange {
    /**
     * Smallest value.
     */
    int min() default 0;

    /**
     * Largest value.
     */
    int max();
}
