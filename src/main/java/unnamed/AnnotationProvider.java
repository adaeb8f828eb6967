/*
 * Declares a single source of a list of annotations for implementers to supply.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.util.List;

public interface AnnotationProvider {
    /**
     * 获取注解
     */
    List<Annotation> getAnnotations();
}
