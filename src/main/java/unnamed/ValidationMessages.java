/*
 * Builds validation error texts. Each one prefers the annotation's own message and otherwise
 * composes a default from the field name and the annotation's limits.
 */
package unnamed;

import android.text.TextUtils;

public final class ValidationMessages {

    public static String maxMessage(FieldMessage annotation, String fieldName) {
        return messageOrDefault(annotation.message(),
                fieldName + " must <= " + annotation.value());
    }

    public static String minMessage(FieldConstraint annotation, String fieldName) {
        return messageOrDefault(annotation.message(),
                fieldName + " must >= " + annotation.value());
    }

    public static String notEmptyMessage(FieldMessage2 annotation, String fieldName) {
        return messageOrDefault(annotation.message(),
                fieldName + " can't be empty");
    }

    /**
     * Null or empty annotation text, as TextUtils.isEmpty judges it, selects the default; any
     * other text wins, even whitespace.
     */
    public static String messageOrDefault(String annotationMessage, String defaultMessage) {
        if (TextUtils.isEmpty(annotationMessage)) {
            return defaultMessage;
        } else {
            return annotationMessage;
        }
    }

    /**
     * A field named name with min 2 and max 8 gives "name len must between [2, 8]".
     */
    public static String lengthMessage(Range2 annotation, String fieldName) {
        return messageOrDefault(annotation.message(),
                fieldName + " len must between [" + annotation.min() + ", " + annotation.max() + "]");
    }
}
