/*
 * Checks that a field annotated FieldMessage3 is not null; initialize fixes the message once and
 * must run before getMessage.
 */
package unnamed;

/**
 * FieldMessage3: the field must not be null.
 */
public class ZeroValidator3 implements ConstraintValidator<FieldMessage3, Object> {
    public String message;

    @Override
    public void initialize(String fieldName, FieldMessage3 annotation) {
        // For a field named age the default reads "age can not be null", used when
        // messageOrDefault does not take the annotation's message.
        message = ValidationMessages.messageOrDefault(annotation.message(), fieldName + " can not be null");
    }

    @Override
    public boolean isValid(Object value) {
        return value != null;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
