/*
 * Checks that a Short value is one of the integers listed in the annotation's intArr. Its message
 * comes from the annotation, or is otherwise built from the field name and the allowed list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class InArrayValidator implements ConstraintValidator<PatternAnnotation, Short> {
    public String message;
    public List<Integer> allowedValues;

    @Override
    public void initialize(String fieldName, PatternAnnotation annotation) {
        allowedValues = new ArrayList<>();
        for (int item : annotation.intArr()) {
            allowedValues.add(item);
        }
        message = ValidationMessages.messageOrDefault(annotation.message(), fieldName + " must in intArr:" + Arrays.toString(annotation.intArr()));
    }

    @Override
    public boolean isValid(Short value) {
        if (value == null) {
            return true;
        }
        // The Short is boxed as an Integer so list equality matches; a value of 5 passes against
        // intArr {1, 5} and 3 fails.
        return allowedValues.contains(Integer.valueOf(value));
    }

    @Override
    public String getMessage() {
        return message;
    }
}
