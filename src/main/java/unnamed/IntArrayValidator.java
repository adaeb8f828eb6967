/*
 * Accepts an Integer only if it equals one of the annotation's intArr values, and treats null as
 * valid.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class IntArrayValidator implements ConstraintValidator<PatternAnnotation, Integer> {
    public List<Integer> allowedValues;

    public String message;

    @Override
    public void initialize(String fieldName, PatternAnnotation annotation) {
        // A fresh list on each initialize replaces the earlier allowed values rather than adding
        // to them. Duplicates in intArr are harmless.
        allowedValues = new ArrayList<>();
        for (Integer allowedValue : annotation.intArr()) {
            allowedValues.add(allowedValue);
        }
        // The fallback text for a field named age with intArr {1, 2} reads "age must in intArr:[1,
        // 2]".
        message = ValidationMessages.messageOrDefault(annotation.message(),
            fieldName + " must in intArr:" + Arrays.toString(annotation.intArr()));
    }

    @Override
    public boolean isValid(Integer value) {
        if (value == null) {
            return true;
        }

        // contains uses Integer.equals, so values compare by number, not by identity.
        return allowedValues.contains(value);
    }

    @Override
    public String getMessage() {
        return message;
    }
}
