/*
 * Constraint that fails only for a zero-length float array; its message is built once in
 * initialize from the annotation and field name.
 */
package unnamed;

public class FloatArrayValidator implements ConstraintValidator<FieldMessage2, float[]> {
    public String message;

    @Override
    public void initialize(String fieldName, FieldMessage2 annotation) {
        message = ValidationMessages.notEmptyMessage(annotation, fieldName);
    }

    @Override
    public boolean isValid(float[] value) {
        if (value == null) {
            // A null array passes.
            return true;
        }
        return value.length > 0;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
