/*
 * Checks that a long array, when present, is non-empty: null passes and an empty array fails. The
 * failure message is built once in initialize from the annotation and field name.
 */
package unnamed;

public class LongArrayValidator implements ConstraintValidator<FieldMessage2, long[]> {
    public String message;

    @Override
    public void initialize(String fieldName, FieldMessage2 annotation) {
        this.message = ValidationMessages.notEmptyMessage(annotation, fieldName);
    }

    @Override
    public boolean isValid(long[] value) {
        boolean no = true;
        if (value == null) {
            return no;
        } else {
            return value.length > 0;
        }
    }

    @Override
    public String getMessage() {
        return message;
    }
}
