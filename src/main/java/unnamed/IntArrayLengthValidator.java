/*
 * Checks an int array's length against a Range2 annotation's min and max, both inclusive;
 * initialize must run first to check that range and store the bounds and failure message.
 */
package unnamed;

public class IntArrayLengthValidator implements ConstraintValidator<Range2, int[]> {
    public String message;
    public int minLength;
    public int maxLength;

    @Override
    public void initialize(String fieldName, Range2 annotation) throws MessageException {
        RangeValidator.validateRange(annotation);
        minLength = annotation.min();
        maxLength = annotation.max();
        message = ValidationMessages.lengthMessage(annotation, fieldName);
    }

    @Override
    public boolean isValid(int[] value) {
        if (value == null) {
            return true;
        }
        int len = value.length;
        // With min 2 and max 4, lengths 2 to 4 pass, lengths 1 and 5 fail, and a null array
        // passes.
        if (len < minLength || len > maxLength) {
            return false;
        }
        return true;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
