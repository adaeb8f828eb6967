/*
 * Picks a ConstraintValidator class for a field type from an ordered list of candidates for one
 * annotation. It boxes a primitive field type, then checks each candidate in the order given. For
 * each one it reads the value type T by reflection and returns the first whose T accepts the field
 * type. It returns null when none does.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * The validator classes of one annotation; picks the one whose value type accepts the field type.
 */
public class ValidatorList<A extends Annotation> implements AnnotationValidatorLookup<A> {
    /**
     * Order matters: the first match wins. Put narrower validators, such as one for String, before
     * broader ones, such as one for Object.
     */
    private final Class<?>[] validators;

    public ValidatorList(Class<?>... validators) {
        this.validators = validators;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Class<? extends ConstraintValidator<A, ?>> findValidatorClass(Class<?> fieldType) {
        Class<?> boxed = box(fieldType);
        for (Class<?> validator : validators) {
            Class<?> valueType = valueType(validator);
            // Example: an int field boxes to Integer. A validator declared for Number matches,
            // because Number.class.isAssignableFrom(Integer.class) is true.
            if (valueType != null && valueType.isAssignableFrom(boxed)) {
                return (Class<? extends ConstraintValidator<A, ?>>) validator;
            }
        }
        return null;
    }

    /** The T of ConstraintValidator<A, T>, or of a generic base such as SizeValidator<T>. */
    private static Class<?> valueType(Class<?> clazz) {
        // Only the interfaces the class itself declares are searched. Index 1 is taken because T
        // is the second type argument of ConstraintValidator<A, T>.
        for (Type type : clazz.getGenericInterfaces()) {
            if (type instanceof ParameterizedType && ((ParameterizedType) type).getRawType() == ConstraintValidator.class) {
                return raw(((ParameterizedType) type).getActualTypeArguments()[1]);
            }
        }
        Type superType = clazz.getGenericSuperclass();
        // Otherwise it falls back to the first type argument of a generic superclass, going up one
        // level only. A class with neither yields null and is skipped.
        return superType instanceof ParameterizedType ? raw(((ParameterizedType) superType).getActualTypeArguments()[0]) : null;
    }

    private static Class<?> raw(Type type) {
        if (type instanceof ParameterizedType) {
            return (Class<?>) ((ParameterizedType) type).getRawType();
        }
        // A type variable or wildcard argument gives null here, so that validator never matches
        // any field.
        return type instanceof Class ? (Class<?>) type : null;
    }

    private static Class<?> box(Class<?> type) {
        if (!type.isPrimitive()) {
            return type;
        }
        if (type == int.class) {
            return Integer.class;
        }
        if (type == long.class) {
            return Long.class;
        }
        if (type == boolean.class) {
            return Boolean.class;
        }
        if (type == double.class) {
            return Double.class;
        }
        if (type == float.class) {
            return Float.class;
        }
        if (type == short.class) {
            return Short.class;
        }
        if (type == byte.class) {
            return Byte.class;
        }
        // After the seven types above, the remaining primitive is treated as char.
        return Character.class;
    }
}
