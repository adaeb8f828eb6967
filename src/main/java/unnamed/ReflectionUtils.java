/*
 * Reflection helpers that read the generic element type of collection fields, gather fields across
 * a class hierarchy, and change field accessibility. getElementType chooses a type-argument index
 * and passes it to getTypeArgument, which returns a Class or null. setFieldAccessible and
 * ensureAccessible both run AccessibleFieldAction through AccessController.doPrivileged.
 */
package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.List;
import java.util.Map;

public abstract class ReflectionUtils {
  /**
   * PrivilegedAction whose run sets the field's accessible flag and returns null.
   */
  public static class AccessibleFieldAction implements PrivilegedAction {
    public Field field = null;
    
    public boolean accessible = false;
    
    @Override
    public Object run() {
      this.field.setAccessible(this.accessible);
      return null;
    }
    
    public AccessibleFieldAction(Field field, boolean accessible) {
      this.field = field;
      this.accessible = accessible;
    }
  }
  
  public static Class getElementType(Field field) {
    int i;
    // Map is tested before List, and a Map uses its value type. For example, Map<String, Foo>
    // gives Foo and List<Bar> gives Bar; any other field type is logged and yields null.
    if (Map.class.isAssignableFrom(field.getType())) {
      i = 1;
    } else if (List.class.isAssignableFrom(field.getType())) {
      i = 0;
    } else {
      WebViewLog.info("ReflectApi", "field type is error");
      return null;
    } 
    return getTypeArgument(field, i);
  }
  
  public static Class getTypeArgument(Field field, int index) {
    Class clazz = null;
    Type type = field.getGenericType();
    // A non-generic field type, or one with too few type arguments, yields null.
    if (type instanceof ParameterizedType) {
      Type[] typeArguments = ((ParameterizedType)type).getActualTypeArguments();
      if (typeArguments == null || typeArguments.length <= index)
        return null; 
      try {
        if (typeArguments[index] instanceof Class) {
          clazz = (Class)typeArguments[index];
        } else {
          // A parameterized argument is loaded by the text before its first "<", e.g.
          // "java.util.List<java.lang.String>" loads java.util.List.
          String typeName = typeArguments[index].toString();
          int position = typeName.indexOf("class ");
          int start = position;
          if (position < 0)
            start = 0; 
          position = typeName.indexOf("<");
          int end = position;
          if (position < 0)
            end = typeName.length(); 
          clazz = Class.forName(typeName.substring(start, end));
        } 
      } catch (ClassNotFoundException classNotFoundException) {
        // An unloadable name is logged and null is returned.
        WebViewLog.warn("ReflectApi", "getType ClassNotFoundException");
      } 
    } 
    return clazz;
  }
  
  public static Field setFieldAccessible(Field field, boolean accessible) {
    AccessController.doPrivileged(new AccessibleFieldAction(field, accessible));
    return field;
  }
  
  /**
   * Recursion reaches the top of the hierarchy first, so superclass fields come before declared
   * ones. For B extends A, the result is A's fields followed by B's.
   */
  public static Field[] getAllFields(Class clazz) {
    Field[] superFields = null;
    if (clazz.getSuperclass() != null)
      superFields = getAllFields(clazz.getSuperclass()); 
    Field[] declaredFields = clazz.getDeclaredFields();
    Field[] allFields = declaredFields;
    if (superFields != null)
      if (superFields.length <= 0) {
        allFields = declaredFields;
      } else {
        allFields = new Field[declaredFields.length + superFields.length];
        System.arraycopy(superFields, 0, allFields, 0, superFields.length);
        System.arraycopy(declaredFields, 0, allFields, superFields.length, declaredFields.length);
      }  
    return allFields;
  }
  
  /**
   * Behaves exactly like setFieldAccessible.
   */
  public static Field ensureAccessible(Field field, boolean accessible) {
    setFieldAccessible(field, accessible);
    return field;
  }
}
