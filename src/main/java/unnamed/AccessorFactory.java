/*
 * Hands out one shared Creator that builds a MethodAccessor.ForClass for a class once its
 * arguments pass the checks below.
 */
package unnamed;

public class AccessorFactory {
    public static final Creator INSTANCE = new Creator();

    public static Creator getInstance() {
        return INSTANCE;
    }

    public static final class Creator {
        public MethodAccessor create(Class<?> refc, MethodSignature symbol) throws NoSuchMethodException, IllegalAccessException {
            // If either argument is null, the call fails with IllegalAccessException; an array
            // class fails with NoSuchMethodException.
            if (refc == null || symbol == null) {
                throw new IllegalAccessException("refc or type is null");
            }
            if (refc.isArray()) {
                throw new NoSuchMethodException("not support array class");
            }
            return new MethodAccessor.ForClass(refc);
        }
    }
}
