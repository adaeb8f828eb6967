/*
 * A static registry that maps each constraint annotation type to a lookup over its candidate
 * validator classes. getConstraintClass asks that lookup for the validator that fits a bean class,
 * and turns a null answer into a MessageException naming both classes.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ConstraintValidatorRegistry {
    /**
     * A ConcurrentHashMap filled once in the static block, with one entry per annotation type. It
     * is public, so other code can add or replace entries.
     */
    public static final Map<Class<? extends Annotation>, AnnotationValidatorLookup<?>> VALIDATORS = new ConcurrentHashMap<>();

    static {
        VALIDATORS.put(FieldMessage3.class, new ValidatorList<>(ZeroValidator3.class));
        VALIDATORS.put(FieldMessage2.class, new ValidatorList<>(MessageValidator.class,
                ZeroValidator.class, ZeroValidator2.class, BooleanArrayValidator.class,
                LongArrayValidator2.class, CharArrayValidator.class, DoubleArrayValidator.class,
                FloatArrayValidator.class, LongArrayValidator3.class, LongArrayValidator.class,
                ArrayValidator.class, LongArrayValidator4.class));
        VALIDATORS.put(PatternAnnotation.class, new ValidatorList<>(StrArrValidator.class, IntArrayValidator.class,
                IntArrayValidator2.class, InArrayValidator.class));
        VALIDATORS.put(Range2.class, new ValidatorList<>(LengthRangeValidator.class,
                ZeroValidator5.class, PositiveValidator3.class, PlusValidator.class,
                ZeroValidator4.class, LengthValidator.class, DoubleArrayValidator2.class,
                PositiveValidator.class, ArrayLengthValidator.class,
                LengthRangeValidator2.class, ZeroValidator6.class, PositiveValidator2.class));
        VALIDATORS.put(FieldValidation.class, new ValidatorList<>(FieldValidationValidator.class));
        VALIDATORS.put(FieldConstraint.class, new ValidatorList<>(MinValueValidator.class, PlusValidator2.class));
        VALIDATORS.put(FieldMessage.class, new ValidatorList<>(LongArrayValidator5.class, MaxValueValidator.class));
        VALIDATORS.put(MinAnnotation.class, new ValidatorList<>(MinValidator.class));
        VALIDATORS.put(Range.class, new ValidatorList<>(LongRangeValidator.class));
        VALIDATORS.put(IntRange.class, new ValidatorList<>(ZeroValidator7.class));
        VALIDATORS.put(FieldDescription.class, new ValidatorList<>(ValidaterForBn.class));
        VALIDATORS.put(PhoneAnnotation.class, new ValidatorList<>(RegexValidator.class));
    }

    @SuppressWarnings("unchecked")
    public static <A extends Annotation> Class<? extends ConstraintValidator<A, ?>> getConstraintClass(Class<A> constraintClz, Class<?> beanClz) throws MessageException {
        // An annotation type that has no entry makes get return null, so this line throws a
        // NullPointerException instead of the MessageException below.
        Class<? extends ConstraintValidator<A, ?>> result = (Class<? extends ConstraintValidator<A, ?>>) VALIDATORS.get(constraintClz).findValidatorClass(beanClz);
        if (result == null) {
            throw new MessageException("unsupported target class:" + beanClz.getSimpleName() + " for constraint:" + constraintClz.getSimpleName());
        }
        return result;
    }
}
