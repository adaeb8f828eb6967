/*
 * Validates fields marked with FieldValidation: any non-null value passes, and getMessage returns
 * the text that initialize prepared.
 */
package unnamed;

import android.text.TextUtils;

/**
 * A field marked for validation must be set.
 */
public class FieldValidationValidator implements ConstraintValidator<FieldValidation, Object> {
    public String message;

    @Override
    public void initialize(String fieldName, FieldValidation annotation) {
        // An empty annotation message falls back to one built from the field name, such as "age
        // can't be null".
        message = TextUtils.isEmpty(annotation.message()) ? fieldName + " can't be null" : annotation.message();
    }

    @Override
    public boolean isValid(Object value) {
        return value != null;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
