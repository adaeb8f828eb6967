/*
 * Checks a Long field against the int list of a PatternAnnotation, and a null value always passes.
 * The error message is the annotation's own, or a default naming the field and the allowed values.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class IntArrayValidator2 implements ConstraintValidator<PatternAnnotation, Long> {
    public List<Long> allowedValues;
    public String message;

    @Override
    public void initialize(String fieldName, PatternAnnotation patternAnnotation) {
        this.allowedValues = new ArrayList<>();
        // Each int is widened to Long so contains compares Long with Long; Long.equals never
        // matches an Integer.
        for (int value : patternAnnotation.intArr()) {
            this.allowedValues.add(Long.valueOf((long) value));
        }
        this.message = ValidationMessages.messageOrDefault(patternAnnotation.message(), fieldName + " must in intArr:" + Arrays.toString(patternAnnotation.intArr()));
    }

    @Override
    public boolean isValid(Long l) {
        if (l == null) {
            return true;
        }
        return this.allowedValues.contains(l);
    }

    @Override
    public String getMessage() {
        return this.message;
    }
}
