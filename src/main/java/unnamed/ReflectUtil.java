package unnamed;

/**
 * Reads static fields by reflection.
 */
public final class ReflectUtil {
    private ReflectUtil() {
    }

    /** Value of the static field, or defValue when the class or field is missing. */
    public static Object getStaticField(String className, String fieldName, Object defValue) {
        try {
            return Class.forName(className).getField(fieldName).get(null);
        } catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
            return defValue;
        }
    }
}
