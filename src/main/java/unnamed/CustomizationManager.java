package unnamed;

import java.lang.reflect.Constructor;

/**
 * Creates a feature's customization object: the class itself, built with the constructor that
 * takes the given arguments; null when it has none (the feature then runs uncustomized).
 */
public class CustomizationManager {
    private static final CustomizationManager INSTANCE = new CustomizationManager();

    public static CustomizationManager getInstance() {
        return INSTANCE;
    }

    public <T> T createCust(Class<T> custClass, Object[] args) {
        Object[] params = args == null ? new Object[0] : args;
        for (Constructor<?> constructor : custClass.getConstructors()) {
            Class<?>[] types = constructor.getParameterTypes();
            if (types.length != params.length) {
                continue;
            }
            boolean matches = true;
            for (int i = 0; i < types.length && matches; i++) {
                matches = params[i] == null || types[i].isInstance(params[i]);
            }
            if (matches) {
                try {
                    return custClass.cast(constructor.newInstance(params));
                } catch (ReflectiveOperationException | RuntimeException e) {
                    return null;
                }
            }
        }
        return null;
    }
}
