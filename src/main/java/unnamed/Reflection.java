/*
 * Static facade that forwards registration, rendering and class lookups to a single
 * ReflectionFactory chosen once when the class loads.
 */
package unnamed;

public class Reflection {

    public static final ReflectionFactory factory;

    public static FunctionDescriptor register(Registrable f) {
        factory.register(f);
        // Hands back the object it registered, so callers can register inline.
        return f;
    }

    public static String renderFunction(ArityFunction f) {
        return factory.renderFunction(f);
    }

    public static String renderProperty(Lambda p) {
        return factory.renderProperty(p);
    }

    public static Identifiable getClassWrapper(Class jClass) {
        return factory.getClassWrapper(jClass);
    }

    public static Typed getKotlinClass(Class jClass) {
        return factory.getKotlinClass(jClass, "");
    }

    static {
        ReflectionFactory generatedFactory = null;

        // Falls back to the default factory when the full reflection implementation is unavailable
        try {
            // The class is looked up by name, so this compiles and runs without it; any of the
            // four caught failures leaves generatedFactory null.
            generatedFactory = (ReflectionFactory)Class.forName("kotlin.reflect.jvm.internal.ReflectionFactoryImpl").newInstance();
        } catch (ClassCastException e) {
        } catch (ClassNotFoundException e) {
        } catch (InstantiationException e) {
        } catch (IllegalAccessException e) {
        }

        factory = generatedFactory == null?new ReflectionFactory():generatedFactory;
    }
}
