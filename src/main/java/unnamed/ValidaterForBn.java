package unnamed;

/**
 * FieldDescription only describes a field and sets no limit, so every value of every type passes.
 */
public class ValidaterForBn implements ConstraintValidator<FieldDescription, Object> {
    public String message;

    @Override
    public void initialize(String fieldName, FieldDescription annotation) {
        message = annotation.message();
    }

    @Override
    public boolean isValid(Object value) {
        return true;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
