package unnamed;

import android.graphics.Typeface;
import android.util.Log;

import java.lang.reflect.Method;

/**
 * Builds typefaces through the platform's hidden font-family API, found by reflection once when
 * the object is made; both handles stay null where the platform lacks them.
 */
public abstract class TypefaceReflectionBase {
    public final Class<?> fontFamilyClass;
    public final Method createFromFamiliesMethod;

    public TypefaceReflectionBase() {
        Class<?> family;
        Method create;
        try {
            family = Class.forName("android.graphics.FontFamily");
            create = obtainCreateFromFamiliesMethod(family);
        } catch (ClassNotFoundException | NoSuchMethodException e) {
            Log.e("TypefaceReflectionBase", "Unable to collect necessary methods for class " + e.getClass().getName(), e);
            family = null;
            create = null;
        }
        this.fontFamilyClass = family;
        this.createFromFamiliesMethod = create;
    }

    public abstract Typeface createFromFamilies(Object family);

    public abstract Method obtainCreateFromFamiliesMethod(Class<?> fontFamily) throws NoSuchMethodException;
}
