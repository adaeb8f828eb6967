/*
 * Gathers the validation rules declared as annotations on one reflected field and applies them to
 * that field's value in a target object. The constructor keeps only annotations whose own type
 * carries MarkerAnnotation: FieldMarker becomes the null check, and every other marked annotation
 * becomes a FieldConstraint2. validate reads the field, runs the constraints, then runs the null
 * check.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class FieldValidator {
    public final String ownerName;

    public final Field field;

    public FieldRuleSet nullValidator;

    public final List<FieldConstraint2> validators = new ArrayList<>();

    public FieldValidator(String ownerName, Field field) throws MessageException {
        this.ownerName = ownerName;
        this.field = field;
        // Access is opened up front so validate can read private fields without an
        // IllegalAccessException.
        this.field.setAccessible(true);
        Annotation[] annotations = field.getDeclaredAnnotations();
        for (Annotation annotation : annotations) {
            MarkerAnnotation contain = annotation.annotationType().getAnnotation(MarkerAnnotation.class);
            if (contain == null) continue;
            if (annotation.annotationType() != FieldMarker.class) {
                validators.add(new FieldConstraint2(getQualifiedName(), annotation, field.getType()));
            } else {
                nullValidator = new FieldRuleSet<>(ownerName, field.getType());
            }
        }
    }

    /**
     * Example: owner "User" and field "age" give "User.age", and each constraint receives that
     * name.
     */
    public final String getQualifiedName() {
        return ownerName + "." + field.getName();
    }

    public <T> void validate(T target) throws MessageException {
        try {
            Object fieldVal = field.get(target);
            for (FieldConstraint2 v : validators) {
                v.validate(fieldVal);
            }
            if (nullValidator != null) {
                nullValidator.apply(fieldVal);
            }
        } catch (IllegalAccessException e) {
            throw new MessageException("field validate failed:" + e.getMessage());
        }
    }

    public boolean hasValidators() {
        return validators.size() > 0 || nullValidator != null;
    }
}
