/*
 * Checks that a character sequence, when present, is non-empty; the error message is built once in
 * initialize from the annotation and the key.
 */
package unnamed;

/**
 * 支持对参数非空校验
 */
public class MessageValidator implements ConstraintValidator<FieldMessage2, CharSequence> {
    public String message;

    @Override
    public void initialize(String key, FieldMessage2 constraintAnnotation) {
        this.message = ValidationMessages.notEmptyMessage(constraintAnnotation, key);
    }

    @Override
    public boolean isValid(CharSequence value) {
        // A null value passes; only a zero-length sequence fails.
        if(value == null) {
            return true;
        }
        return value.length() > 0;
    }

    @Override
    public String getMessage() {
        return this.message;
    }
}
