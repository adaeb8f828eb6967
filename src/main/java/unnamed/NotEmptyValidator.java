/*
 * Base for validators of FieldMessage2 fields: the subclass decides what counts as empty, and this
 * class treats null as valid. The message is built once in initialize and returned unchanged.
 */
package unnamed;

/**
 * Base of the FieldMessage2 validators: null passes, an empty value fails.
 */
public abstract class NotEmptyValidator<T> implements ConstraintValidator<FieldMessage2, T> {
    public String message;

    @Override
    public void initialize(String fieldName, FieldMessage2 annotation) {
        message = ValidationMessages.notEmptyMessage(annotation, fieldName);
    }

    @Override
    public boolean isValid(T value) {
        // Null passes, so a required field also needs a non-null check.
        return value == null || !isEmpty(value);
    }

    public abstract boolean isEmpty(T value);

    @Override
    public String getMessage() {
        return message;
    }
}
