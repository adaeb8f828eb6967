/*
 * Looks up platform classes, public methods and public fields by reflection, and each lookup logs
 * its failure and returns null instead of throwing. A static block runs the lookups at class load
 * and keeps the USER_CURRENT field of the UserHandle class. getIntFieldValue reads an int out of
 * such a field.
 */
package unnamed;

import android.app.SearchManager;
import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class SettingsReflector {
    public static final Class<Settings.System> systemClass = Settings.System.class;

    /**
     * Null when UserHandle cannot be loaded; findField then returns null for it too.
     */
    public static final Class<?> userHandleClass = loadClass("android.os.UserHandle");

    public static final Class<SearchManager> searchManagerClass = SearchManager.class;

    /**
     * Null when UserHandle or its public USER_CURRENT field is not found.
     */
    public static final Field userCurrentField;

    static {
        Class[] params = {ContentResolver.class, String.class, int.class, int.class};
        findMethod(systemClass, "getIntForUser", params);
        findMethod(searchManagerClass, "getAssistIntent", Context.class);
        userCurrentField = findField(userHandleClass, "USER_CURRENT");
        getIntFieldValue(null, userCurrentField);
    }

    /**
     * Returns null after logging instead of throwing, so a missing class cannot make the static
     * initializer fail.
     */
    public static Class<?> loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            HiSearchLog.logErrorMessage("SettingsEx ", "className not found:" + className);
            return null;
        }
    }

    /**
     * getField finds only public fields, inherited ones included. A null class or name, a missing
     * field or a failed security check each give null.
     */
    public static Field findField(Class<?> cls, String fieldName) {
        if (cls != null && fieldName != null) {
            try {
                return cls.getField(fieldName);
            } catch (SecurityException | NoSuchFieldException e) {
                HiSearchLog.logErrorMessage("SettingsEx ", "security exception or no such field exception");
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * getMethod matches a public method by its exact parameter types. A null class or name, no
     * match or a failed security check each give null after logging.
     */
    public static Method findMethod(Class<?> cls, String methodName, Class<?>... parameterTypes) {
        if (cls != null && methodName != null) {
            try {
                return cls.getMethod(methodName, parameterTypes);
            } catch (SecurityException | NoSuchMethodException exception) {
                HiSearchLog.logErrorMessage("SettingsEx ", "security exception or no such method exception");
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * -10000 comes back for a null field, a non-Integer value or any exception during the read.
     * target may be null for a static field.
     */
    public static int getIntFieldValue(Object target, Field field) {
        if (field == null) {
            return -10000;
        } else {
            try {
                Object object = field.get(target);
                // A value of another boxed type, such as Long, is not converted and falls through
                // to -10000.
                if (object instanceof Integer) {
                    return (Integer) object;
                }
            } catch (Exception e) {
                HiSearchLog.logErrorMessage("SettingsEx ", "Exception in getFieldValue");
            }

            return -10000;
        }
    }

}
