/*
 * initialize must run before isValid or getMessage, because it fills message and minValue from the
 * annotation; the bound is inclusive, so with value 5, 5 passes and 4 fails.
 */
package unnamed;

/**
 * FieldConstraint on a Long: at least the annotation's value; null passes.
 */
public class PlusValidator2 implements ConstraintValidator<FieldConstraint, Long> {
    public String message;
    public long minValue;

    @Override
    public void initialize(String fieldName, FieldConstraint annotation) {
        message = ValidationMessages.minMessage(annotation, fieldName);
        minValue = annotation.value();
    }

    @Override
    public boolean isValid(Long value) {
        return value == null || value >= minValue;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
