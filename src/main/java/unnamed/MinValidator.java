/*
 * Checks a number field against its minimum once initialize has stored the bound and the message.
 */
package unnamed;

/**
 * MinAnnotation on any number: at least the annotation's value; null passes.
 */
public class MinValidator implements ConstraintValidator<MinAnnotation, Number> {
    public String message;
    public long minValue;

    @Override
    public void initialize(String fieldName, MinAnnotation annotation) {
        minValue = annotation.value();
        message = ValidationMessages.messageOrDefault(annotation.message(), fieldName + " must >= " + minValue);
    }

    @Override
    public boolean isValid(Number value) {
        // For a Double, longValue truncates toward zero, so 1.9 against minimum 2 compares 1 and
        // fails.
        return value == null || value.longValue() >= minValue;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
