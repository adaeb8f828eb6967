/*
 * Checks that a char array's length lies within the inclusive min and max of a Range2 annotation,
 * with the failure message built once during initialization.
 */
package unnamed;

/**
 * LengthValidator
 *
 */
public class LengthValidator implements ConstraintValidator<Range2, char[]> {

    public int minLength;
    public int maxLength;
    public String message;

    @Override
    public void initialize(String constraintAnnotation, Range2 annotation) throws MessageException {
        // The bounds are stored only after RangeValidator has checked the annotation.
        RangeValidator.validateRange(annotation);
        minLength = annotation.min();
        maxLength = annotation.max();
        message = ValidationMessages.lengthMessage(annotation, constraintAnnotation);
    }

    @Override
    public boolean isValid(char[] str) {
        // A null array counts as valid; only the length is checked.
        if (str == null) {
            return true;
        }
        int validLength = str.length;
        if (validLength < minLength || validLength > maxLength) {
            return false;
        }
        return true;
    }

    @Override
    public String getMessage() {
        return message;
    }

}
