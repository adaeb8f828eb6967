/*
 * Resolves java.lang.reflect Type objects to usable classes. One method gets the upper bound of a
 * parameterized type's argument, and the other reduces any Type to its raw Class.
 */
package unnamed;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;

/**
 * Reflection helpers for generic types.
 */
public final class TypeUtils {
    private TypeUtils() {
    }

    /** The index-th type argument; for a wildcard such as {@code ? extends Foo}, Foo. */
    public static Type getParameterUpperBound(int index, ParameterizedType type) {
        Type[] types = type.getActualTypeArguments();
        // Example: for List<String>, index 0 is valid and index 1 throws. The message names the
        // valid range [0,1).
        if (index < 0 || index >= types.length) {
            throw new IllegalArgumentException("Index " + index + " not in range [0," + types.length + ") for " + type);
        }
        Type paramType = types[index];
        // For Map<String, ? extends Number> at index 1 this yields Number. For ? super Integer the
        // upper bound is Object.
        return paramType instanceof WildcardType ? ((WildcardType) paramType).getUpperBounds()[0] : paramType;
    }

    public static Class<?> getRawType(Type type) {
        if (type instanceof Class<?>) {
            return (Class<?>) type;
        }
        if (type instanceof ParameterizedType) {
            return (Class<?>) ((ParameterizedType) type).getRawType();
        }
        if (type instanceof GenericArrayType) {
            // For List<String>[] the component reduces to List. An empty List array is then made
            // only to get its class, List[].class.
            return java.lang.reflect.Array.newInstance(getRawType(((GenericArrayType) type).getGenericComponentType()), 0).getClass();
        }
        // Type variables and wildcards have no single class, so they fall back to Object.
        if (type instanceof TypeVariable || type instanceof WildcardType) {
            return Object.class;
        }
        throw new IllegalArgumentException("Unexpected type " + type);
    }
}
