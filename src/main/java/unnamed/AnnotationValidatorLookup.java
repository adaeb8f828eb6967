/*
 * Maps a field's declared type to the validator class that checks annotation A on fields of that
 * type.
 */
package unnamed;

import java.lang.annotation.Annotation;

public interface AnnotationValidatorLookup<A extends Annotation> {

    Class<? extends ConstraintValidator<A, ?>> findValidatorClass(final Class<?> fieldType);

}
