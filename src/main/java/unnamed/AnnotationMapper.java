/*
 * Returns a new DefaultAnnotationHandler for ResourceAnnotation instances; any other annotation,
 * or null, yields null.
 */
package unnamed;

import java.lang.annotation.Annotation;

public class AnnotationMapper {

    public static AnnotationHandler mapAnnotation(Annotation annotation) {
        if (annotation instanceof ResourceAnnotation) {
            return new DefaultAnnotationHandler();
        }
        return null;
    }
}
