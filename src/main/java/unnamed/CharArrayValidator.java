/*
 * Checks that a char array field, when present, is non-empty: null passes and only a zero-length
 * array fails. The failure message is built once in initialize from the annotation and the field
 * name.
 */
package unnamed;

public class CharArrayValidator implements ConstraintValidator<FieldMessage2, char[]> {

    public String message;

    @Override
    public void initialize(final String fieldName, final FieldMessage2 constraintAnnotation) {
        this.message = ValidationMessages.notEmptyMessage(constraintAnnotation, fieldName);
    }

    @Override
    public boolean isValid(final char[] value) {
        if (value == null) {
            return true;
        } else {
            return value.length > 0;
        }
    }

    @Override
    public String getMessage() {
        return message;
    }

}
