package unnamed;

import androidx.fragment.app.Fragment;
import androidx.collection.SimpleArrayMap;

/**
 * Factory to instantiate Fragments.
 * This class can be superclassed to implement custom fragment instantiation.
 */
public class FragmentFactory2 {
    /**
     * Cache shared by all factories. It is keyed first by class loader, then by class name, so the
     * same name under different loaders stays separate.
     */
    public static final SimpleArrayMap<ClassLoader, SimpleArrayMap<String, Class<?>>> classCache =
        new SimpleArrayMap<>();

    /**
     * instantiate fragment
     *
     * @param classLoader class loader
     * @param className class name
     * @return fragment
     */
    public Fragment instantiate(ClassLoader classLoader, String className) {
        throw null;
    }

    /**
     * check is fragment class
     *
     * @param loader loader
     * @param className className
     * @return whether the class is a fragment class
     */
    public static boolean isFragmentClass(ClassLoader loader, String className) {
        try {
            Class<?> clazz = loadClass(loader, className);
            return Fragment.class.isAssignableFrom(clazz);
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * load class, cached per class loader
     *
     * @param loader class loader
     * @param className class name
     * @return class result
     * @throws ClassNotFoundException Exception
     */
    public static Class<?> loadClass(ClassLoader loader, String className)
        throws ClassNotFoundException {
        // The per-loader map is created on first use and kept for later lookups.
        SimpleArrayMap<String, Class<?>> classMap = classCache.get(loader);
        if (classMap == null) {
            classMap = new SimpleArrayMap<>();
            classCache.put(loader, classMap);
        }
        Class<?> clazz = classMap.get(className);
        if (clazz == null) {
            // Passing false means static initializers do not run during lookup. A failed lookup
            // throws before anything is cached, so it is retried on the next call.
            clazz = Class.forName(className, false, loader);
            classMap.put(className, clazz);
        }
        return clazz;
    }

    /**
     * load fragment class
     *
     * @param classLoader loader
     * @param className className
     * @return class
     */
    public static Class<? extends Fragment> loadFragmentClass(ClassLoader classLoader,
        String className) {
        try {
            Class<?> clazz = loadClass(classLoader, className);
            return (Class<? extends Fragment>) clazz;
        } catch (ClassNotFoundException e) {
            // Both failures are reported as Fragment.InstantiationException, with a message naming
            // the class.
            throw new Fragment.InstantiationException("Unable to instantiate fragment "
                                + className + ": make sure class name exists", e);
        } catch (ClassCastException e) {
            throw new Fragment.InstantiationException("Unable to instantiate fragment "
                                + className + ": make sure class is a valid subclass of Fragment", e);
        }
    }
}
