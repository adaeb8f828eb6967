/*
 * Rejects empty collections. The message is built from the FieldMessage2 annotation and the field
 * name when initialize runs.
 */
package unnamed;

import java.util.Collection;

public class NonEmptyCollectionValidator implements ConstraintValidator<FieldMessage2, Collection> {
    public String message;

    @Override
    public void initialize(String fieldName, FieldMessage2 fieldMessage) {
        this.message = ValidationMessages.notEmptyMessage(fieldMessage, fieldName);
    }

    @Override
    public String getMessage() {
        return this.message;
    }

    @Override
    public boolean isValid(Collection collection) {
        // Null passes, so only a collection that is present but empty fails.
        if (collection == null) {
            return true;
        }
        if (collection.size() > 0) {
            return true;
        }
        return false;
    }
}
