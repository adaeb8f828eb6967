/*
 * Finds the name of the Java module that defines the class of a given object, using reflection so
 * the code still runs where the module API is absent. The handles for Class.getModule,
 * Module.getDescriptor and ModuleDescriptor.name are looked up once and kept in the static
 * cachedMethods. If any lookup fails, FALLBACK is cached and every later call returns null without
 * retrying. getModuleName invokes the handles in a chain and returns null when any step yields
 * null or a non-String.
 */
package unnamed;

import java.lang.reflect.Method;

public final class ModuleNameResolver {

    public static final ModuleNameResolver INSTANCE = new ModuleNameResolver();

    public static ModuleMethods cachedMethods;

    public static final ModuleMethods FALLBACK = new ModuleMethods(null, null, null);

    public final ModuleMethods initMethods(ModuleOwner continuation) {
        try {
            Method getModule = Class.class.getDeclaredMethod("getModule");
            // Loaded through the object's class loader. A missing class or method, or a null
            // loader, lands in the catch and caches FALLBACK.
            Class moduleClass = continuation.getClass().getClassLoader().loadClass("java.lang.Module");
            Method getDescriptor = moduleClass.getDeclaredMethod("getDescriptor");
            Class descriptorClass = continuation.getClass().getClassLoader().loadClass("java.lang.module.ModuleDescriptor");
            Method name = descriptorClass.getDeclaredMethod("name");
            return cachedMethods = new ModuleMethods(getModule, getDescriptor, name);
        }
        catch (Exception e) {
            return cachedMethods = FALLBACK;
        }
    }

    public final String getModuleName(ModuleOwner continuation) {
        try {
            CharCompare.checkParameterNotNull(continuation, "continuation");
            ModuleMethods methods = cachedMethods;
            if (methods == null) {
                methods = initMethods(continuation);
            }
            // This is an identity comparison: only the FALLBACK instance itself means the lookup
            // failed.
            if (methods == FALLBACK) {
                return null;
            }
            Method getModuleMethod = methods.getModuleMethod;
            Object module = getModuleMethod != null ? getModuleMethod.invoke(continuation.getClass()) : null;
            if (module == null) {
                return null;
            }
            Method getDescriptorMethod = methods.getDescriptorMethod;
            Object descriptor = getDescriptorMethod != null ? getDescriptorMethod.invoke(module) : null;
            // An unnamed module has no descriptor, so a class outside a named module gives null
            // here.
            if (descriptor == null) {
                return null;
            }
            Method nameMethod = methods.nameMethod;
            Object name = nameMethod != null ? nameMethod.invoke(descriptor) : null;
            return name instanceof String ? (String) name : null;
        } catch (Throwable throwable) {
            // Exceptions from invoke, including checked ones, propagate unwrapped.
            throw rethrow(throwable);
        }
    }

    // Rethrows checked reflection exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final class ModuleMethods {
        public final Method getModuleMethod;
        public final Method getDescriptorMethod;
        public final Method nameMethod;

        public ModuleMethods(Method getModuleMethod, Method getDescriptorMethod, Method nameMethod) {
            this.getModuleMethod = getModuleMethod;
            this.getDescriptorMethod = getDescriptorMethod;
            this.nameMethod = nameMethod;
        }
    }
}
