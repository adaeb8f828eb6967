/*
 * Constraint validator that accepts a string only if it equals one of the annotation's listed
 * values; null is accepted without checking.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

public class StrArrValidator implements ConstraintValidator<PatternAnnotation, String> {

    public List<String> allowedValues;

    public String message;

    @Override
    public void initialize(String filedName, PatternAnnotation constraintAnnotation) {
        allowedValues = Arrays.asList(constraintAnnotation.strArr());
        // The fallback message names the field and the list, for example "status must in
        // strArr:[a, b]".
        message = ValidationMessages.messageOrDefault(constraintAnnotation.message(),
                filedName + " must in strArr:" + Arrays.toString(constraintAnnotation.strArr()));
    }

    @Override
    public boolean isValid(String filedValue) {
        if (filedValue == null) {
            return true;// 不做校验
        }
        // Matching is exact and case-sensitive, and initialize must run first. An empty list
        // rejects every non-null value.
        return allowedValues.contains(filedValue);
    }

    @Override
    public String getMessage() {
        return message;
    }

}
