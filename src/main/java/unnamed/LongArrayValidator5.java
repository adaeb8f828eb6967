package unnamed;

/**
 * Validates that an {@code Integer} value does not exceed the maximum given by the annotation.
 * A {@code null} value is accepted.
 */
public class LongArrayValidator5 implements ConstraintValidator<FieldMessage, Integer> {
    public String message;
    public long maxValue;

    @Override
    public void initialize(String fieldName, FieldMessage annotation) {
        message = ValidationMessages.maxMessage(annotation, fieldName);
        maxValue = annotation.value();
    }

    @Override
    public boolean isValid(Integer value) {
        return value == null || value <= maxValue;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
