package unnamed;

import java.lang.annotation.Annotation;

/**
 * Validates one value of type T against annotation A. Implementations read their limits from the
 * annotation in initialize and give failure text through getMessage.
 */
public interface ConstraintValidator<A extends Annotation, T> {
    /**
     * initialize
     *
     * @param keys String
     * @param constraintAnnotation A
     */
    void initialize(String keys, A constraintAnnotation) throws MessageException;

    /**
     * isValid
     *
     * @param obj T
     * @return boolean, whether param is qualified
     */
    boolean isValid(T obj);

    /**
     * getMessage
     *
     * @return String
     */
    String getMessage();
}
