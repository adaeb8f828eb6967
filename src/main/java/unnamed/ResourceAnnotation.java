package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks an element that AnnotationMapper handles as a resource.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface ResourceAnnotation {
}
