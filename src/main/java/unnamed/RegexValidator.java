/*
 * Validates a string against a regex taken from a PhoneAnnotation and records why the last check
 * failed.
 */
package unnamed;

/** 正则校验规则
 *
 */
public class RegexValidator implements ConstraintValidator<PhoneAnnotation, String> {

    public String regex;
    public String message;

    @Override
    public void initialize(String constraintAnnotation, PhoneAnnotation annotation)
            throws MessageException {
        // Only the pattern is read here; message is set only by failing checks, so after a success
        // it still holds the earlier failure text or null.
        regex = annotation.regex();
    }

    @Override
    public boolean isValid(String value) {
        if (value == null) {
            message = "string is null";
            return false;
        }
        // String.matches requires the whole value to match, not a substring.
        if (value.matches(regex)) {
            return true;
        }
        message = "value is not match";
        return false;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
