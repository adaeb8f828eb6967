/*
 * Checks that a short array, when present, has at least one element, with its error message built
 * once in initialize from the annotation and the given string.
 */
package unnamed;

public class ArrayValidator implements ConstraintValidator<FieldMessage2, short[]> {

    public String message;

    @Override
    public void initialize(String s, FieldMessage2 hd) {
        message= ValidationMessages.notEmptyMessage(hd,s);

    }

    @Override
    public boolean isValid(short[] shorts) {
        // A null array counts as valid; only a zero-length array fails.
        if (shorts == null) {
            return true;
        }
        return shorts.length > 0;
    }

    @Override
    public String getMessage() {
        return message;
    }

}
