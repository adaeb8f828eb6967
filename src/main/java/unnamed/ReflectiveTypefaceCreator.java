/*
 * Builds a Typeface from one font family object by calling the Typeface method
 * createFromFamiliesWithDefault through reflection. obtainCreateFromFamiliesMethod looks up that
 * method, whose first parameter is an array of families, and makes it accessible.
 * createFromFamilies wraps the family in a one-element array and invokes the method statically.
 */
package unnamed;

import android.graphics.Typeface;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectiveTypefaceCreator extends TypefaceReflectionBase {
    @Override
    public Typeface createFromFamilies(Object family) {
        try {
            Object familyArray = Array.newInstance(this.fontFamilyClass, 1);
            Array.set(familyArray, 0, family);
            // The call is static, so the receiver is null. The arguments are the one-element
            // array, "sans-serif" and -1 twice, and any access or invocation failure is rethrown
            // unchecked.
            return (Typeface)this.createFromFamiliesMethod.invoke(null, familyArray, "sans-serif", -1, -1);
        } catch (IllegalAccessException | InvocationTargetException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public Method obtainCreateFromFamiliesMethod(Class<?> fontFamily) throws NoSuchMethodException {
        Class<Typeface> familyType = Typeface.class;
        // The parameter type is the array class of fontFamily, taken from a throwaway one-element
        // instance.
        Object array = Array.newInstance(fontFamily, 1);
        Class[] params = new Class[4];
        params[0] = array.getClass();
        params[1] = String.class;
        params[2] = int.class;
        params[3] = int.class;
        Method createMethod = familyType.getDeclaredMethod("createFromFamiliesWithDefault", params);
        createMethod.setAccessible(true);
        return createMethod;
    }
}
