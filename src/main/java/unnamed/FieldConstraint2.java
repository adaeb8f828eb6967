package unnamed;

import java.lang.annotation.Annotation;

/**
 * Constraint meta data of field.
 *
 */
public class FieldConstraint2 {
    /**
     * field name
     */
    private final String name;

    /**
     * the concrete constraint annotataion instance of field
     */
    private final Annotation annotation;

    /**
     * the constraint validator of the field
     */
    private final ConstraintValidator validator;

    /**
     * Looks up the validator class from the annotation type and constraintClass and creates it
     * with its no-arg constructor. Reflection failures become a MessageException that names the
     * field.
     */
    public FieldConstraint2(String name, Annotation annotation, Class<?> constraintClass) throws MessageException {
        try {
            this.name = name;
            this.annotation = annotation;

            Class<?> validatorClass =
                    ConstraintValidatorRegistry.getConstraintClass(annotation.annotationType(), constraintClass);
            this.validator = (ConstraintValidator) validatorClass.newInstance();
        } catch (IllegalAccessException | InstantiationException exception) {
            throw new MessageException("create constraint meta data for field:" +
                    name + " failed, " + exception.getMessage());
        }
    }

    /**
     * do constraint validate which in field of the object.
     *
     * @param obj object need check
     * @param <T> object type
     * @throws MessageException if validator is failed
     */
    public <T> void validate(T obj) throws MessageException {
        if (this.validator == null) {
            return;
        }

        // The validator is initialized with this field's name and annotation on every call, before
        // isValid.
        this.validator.initialize(name, annotation);
        if (!validator.isValid(obj)) {
            throw new MessageException(this.validator.getMessage());
        }
    }
}
