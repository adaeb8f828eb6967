package unnamed;

/**
 * Validates that a {@code Long} value does not exceed the maximum given by the annotation.
 * A {@code null} value is accepted.
 */
public class MaxValueValidator implements ConstraintValidator<FieldMessage, Long> {
    public String message;
    public long maxValue;

    @Override
    public void initialize(String className, FieldMessage constraintAnnotation) {
        message = ValidationMessages.maxMessage(constraintAnnotation, className);
        maxValue = constraintAnnotation.value();
    }

    @Override
    public boolean isValid(Long value) {
        if (value == null) {
            return true;
        }
        // A value equal to the maximum passes. With a maximum of 10, 10 is valid and 11 is not.
        return !(value.compareTo(maxValue) > 0);
    }

    @Override
    public String getMessage() {
        return message;
    }
}
