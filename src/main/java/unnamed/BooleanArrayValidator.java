/*
 * Checks that a boolean array is not empty. initialize builds the failure message from the
 * constraint and the field name, and isValid accepts a null array but rejects a zero-length one.
 */
package unnamed;

public class BooleanArrayValidator implements ConstraintValidator<FieldMessage2, boolean[]> {

    public String message;

    @Override
    public void initialize(String fieldName, FieldMessage2 constraint) {
        this.message = ValidationMessages.notEmptyMessage(constraint, fieldName);
    }

    @Override
    public boolean isValid(boolean[] values) {
        if (values == null) {
            return true;
        }
        return values.length > 0;
    }

    @Override
    public String getMessage() {
        return this.message;
    }
}
