/*
 * Turns any object into a LifecycleEventListener. Objects that already implement the listener
 * interfaces are returned as is or wrapped in FullLifecycleObserverAdapter. Other classes are
 * classified once and cached: generated when a companion adapter class exists for the class itself
 * or, failing that, for each of its observer supertypes, otherwise reflective. A generated class
 * gets one adapter instance per cached constructor.
 */
package unnamed;

import androidx.lifecycle.CompositeGeneratedAdaptersObserver;
import androidx.lifecycle.FullLifecycleObserverAdapter;
import androidx.lifecycle.ReflectiveGenericLifecycleObserver;
import androidx.lifecycle.SingleGeneratedAdapterObserver;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Lifecycling {

    // observer callback types stored in observerTypeCache
    private static final int CALL_TYPE_REFLECTION = 1;
    private static final int CALL_TYPE_GENERATED = 2;

    /**
     * Maps each class to CALL_TYPE_REFLECTION or CALL_TYPE_GENERATED, filled lazily by
     * getObserverCallbackType.
     */
    public static Map<Class<?>, Integer> observerTypeCache = new HashMap<>();
    /**
     * Holds constructors only for classes typed CALL_TYPE_GENERATED; getLifecycleObserver relies
     * on an entry existing for each of them.
     */
    public static Map<Class<?>, List<Constructor<? extends ResultListener>>> generatedConstructorCache = new HashMap<>();

    public static ResultListener createGeneratedAdapter(Constructor<? extends ResultListener> constructor, Object observer) {
        try {
            // Any reflective failure is rethrown unchecked, so callers need no checked exception
            // handling.
            return constructor.newInstance(observer);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } catch (InstantiationException e) {
            throw new RuntimeException(e);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e);
        }
    }

    public static LifecycleEventListener getLifecycleObserver(Object object) {
        boolean isLifecycleEventObserver = object instanceof LifecycleEventListener;
        boolean isFullLifecycleObserver = object instanceof FullLifecycleListener;
        // The combined check comes first, so an object implementing both interfaces receives both
        // kinds of callbacks through one adapter.
        if (isLifecycleEventObserver && isFullLifecycleObserver) {
            return new FullLifecycleObserverAdapter((FullLifecycleListener) object,
                    (LifecycleEventListener) object);
        }
        if (isFullLifecycleObserver) {
            return new FullLifecycleObserverAdapter((FullLifecycleListener) object, null);
        }
        if (isLifecycleEventObserver) {
            return (LifecycleEventListener) object;
        }

        final Class<?> klass = object.getClass();
        int type = getObserverCallbackType(klass);
        if (type == CALL_TYPE_GENERATED) {
            List<Constructor<? extends ResultListener>> constructors =
                    generatedConstructorCache.get(klass);
            // One constructor gets SingleGeneratedAdapterObserver; several, gathered from
            // supertypes, are all instantiated with the same object.
            if (constructors.size() == 1) {
                ResultListener generatedAdapter = createGeneratedAdapter(
                        constructors.get(0), object);
                return new SingleGeneratedAdapterObserver(generatedAdapter);
            }
            ResultListener[] adapters = new ResultListener[constructors.size()];
            for (int i = 0; i < constructors.size(); i++) {
                adapters[i] = createGeneratedAdapter(constructors.get(i), object);
            }
            return new CompositeGeneratedAdaptersObserver(adapters);
        }
        return new ReflectiveGenericLifecycleObserver(object);
    }

    public static String adapterName(String className) {
        return className.replace(".", "_") + "_LifecycleAdapter";
    }

    public static Constructor<? extends ResultListener> getGeneratedAdapterConstructor(Class<?> klass) {
        try {
            Package aPackage = klass.getPackage();
            String name = klass.getCanonicalName();
            final String fullPackage = aPackage != null ? aPackage.getName() : "";
            // Dropping the package from the canonical name keeps nested names; e.g.
            // com.a.Outer.Inner looks up com.a.Outer_Inner_LifecycleAdapter.
            final String adapterName = adapterName(fullPackage.isEmpty() ? name : name.substring(fullPackage.length() + 1));
            String qName = fullPackage.isEmpty() ? adapterName : (fullPackage + "." + adapterName);
            @SuppressWarnings("unchecked") final Class<? extends ResultListener> aClass = (Class<? extends ResultListener>) Class.forName(qName);
            Constructor<? extends ResultListener> constructor = aClass.getDeclaredConstructor(klass);
            if (!constructor.isAccessible()) {
                constructor.setAccessible(true);
            }
            return constructor;
        } catch (ClassNotFoundException e) {
            return null;
        } catch (NoSuchMethodException e) {
            throw new RuntimeException(e);
        }
    }

    public static int getObserverCallbackType(Class<?> klass) {
        Integer valueByCls = observerTypeCache.get(klass);
        if (valueByCls != null) {
            return valueByCls;
        }
        // Results are cached, including those for supertypes reached through recursion, so each
        // class is resolved at most once.
        int clsType = resolveObserverType(klass);
        observerTypeCache.put(klass, clsType);
        return clsType;
    }

    public static boolean isLifecycleObserver(Class<?> klass) {
        return klass != null && LifecycleListener.class.isAssignableFrom(klass);
    }

    public static int resolveObserverType(Class<?> klass) {
        // Anonymous and local classes have no canonical name, so they cannot have a named adapter
        // and use reflection.
        if (klass.getCanonicalName() == null) {
            return CALL_TYPE_REFLECTION;
        }
        Constructor<? extends ResultListener> constructor = getGeneratedAdapterConstructor(klass);
        if (constructor != null) {
            generatedConstructorCache.put(klass, Collections.singletonList(constructor));
            return CALL_TYPE_GENERATED;
        }
        // When LifecycleMethodsCache reports lifecycle methods for the class, reflection is used
        // without looking at its supertypes.
        if (LifecycleMethodsCache.instance.hasLifecycleMethods(klass)) {
            return CALL_TYPE_REFLECTION;
        }
        List<Constructor<? extends ResultListener>> constructors = null;
        Class<?> superclass = klass.getSuperclass();
        if (isLifecycleObserver(superclass)) {
            // One reflective observer supertype makes the whole class reflective. Otherwise the
            // supertype's constructors are copied, since a supertype typed generated always has a
            // cache entry.
            if (getObserverCallbackType(superclass) == CALL_TYPE_REFLECTION) {
                return CALL_TYPE_REFLECTION;
            }
            // vertically extends LifecycleListener.
            constructors = new ArrayList<>(generatedConstructorCache.get(superclass));
        }
        for (Class<?> intrface : klass.getInterfaces()) {
            if (!isLifecycleObserver(intrface)) {
                continue;
            }
            if (getObserverCallbackType(intrface) == CALL_TYPE_REFLECTION) {
                return CALL_TYPE_REFLECTION;
            }
            if (constructors == null) {
                constructors = new ArrayList<>();
            }
            // horizontally extends LifecycleListener.
            constructors.addAll(generatedConstructorCache.get(intrface));
        }
        // The class is generated only when at least one observer supertype contributed; e.g. a
        // class whose single observer interface has an adapter reuses that constructor list.
        if (constructors != null) {
            generatedConstructorCache.put(klass, constructors);
            return CALL_TYPE_GENERATED;
        }
        return CALL_TYPE_REFLECTION;
    }

}
