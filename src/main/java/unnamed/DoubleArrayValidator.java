/*
 * Checks that a double array is not empty, with null counted as valid; initialize builds the
 * failure message that getMessage returns, so it must run first.
 */
package unnamed;

public class DoubleArrayValidator implements ConstraintValidator<FieldMessage2, double[]> {
    public String message;

    @Override
    public void initialize(String s, FieldMessage2 fieldMessage) {
        message = ValidationMessages.notEmptyMessage(fieldMessage, s);
    }

    @Override
    public boolean isValid(double[] doubles) {
        if (doubles == null) {
            return true;
        } else {
            return doubles.length > 0;
        }
    }

    @Override
    public String getMessage() {
        return message;
    }
}
