/*
 * Serializes Java values into JSON-like text by reflection. valueToJson is the dispatcher: it
 * sends each value by runtime type to a number, string, array, map or collection writer, or to
 * objectToJson. objectToJson copies instance fields into a map and hands it to mapToJson, so
 * nested values recurse back through elementToJson and valueToJson. The jsonReadable, type and
 * level arguments travel down that recursion and decide whether numbers and nested containers are
 * written bare or wrapped in quotes. All members are static and share no state.
 */
package unnamed;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reflection based conversion of objects into JSON strings.
 */
public class ObjectJsonWriter {
    /**
     * Reduces a reflective Type to a Class by recursion: a generic array goes to its component
     * type and a parameterized type to its raw type, so List<String>[] becomes List<String> and
     * then List. A Class array loses one level only (String[][] gives String[]), and any other
     * Type, such as a type variable, gives Object.
     */
    public static Class<?> toRawClass(Type type) {
        Type target;
        if (type instanceof GenericArrayType) {
            GenericArrayType genericArrayType = (GenericArrayType) type;
            target = genericArrayType.getGenericComponentType();
        } else {
            if (!(type instanceof ParameterizedType)) {
                if (type.getClass() == Class.class) {
                    Class<?> clazz = (Class) type;
                    if (clazz.isArray()) {
                        return clazz.getComponentType();
                    }
                    return clazz;
                }
                return Object.class;
            }

            ParameterizedType pt = (ParameterizedType) type;
            target = pt.getRawType();
        }
        return toRawClass(target);
    }

    /**
     * JSON has no literal for infinity or NaN, so both are written as null; finite values use
     * Double.toString, for example 1.0E10.
     */
    public static String doubleToJson(Object number) {
        Double value = (Double) number;
        if (value.isInfinite()) {
            return "null";
        } else if (value.isNaN()) {
            return "null";
        }
        return number.toString();
    }

    /**
     * The literal text "null" is always quoted so a reader cannot take it for JSON null. Any other
     * string is escaped and then quoted only when orig is 0; value must be a String or the cast
     * fails.
     */
    public static String stringValueToJson(Object value, int orig) {
        if (value instanceof String && value.equals("null")) {
            return "\"" + escapeJson((String) value) + "\"";
        }
        if (orig != 0) {
            return escapeJson((String) value);
        }
        return new StringBuilder().append("\"")
            .append(escapeJson((String) value))
            .append("\"")
            .toString();
    }

    /**
     * Top-level entry point: starts with type false and level 0, so a top-level string is quoted.
     */
    public static String toJson(Object value, boolean jsonReadable) {
        return valueToJson(value, jsonReadable, false, 0);
    }

    /**
     * Unlike collections, arrays always get bare brackets whatever jsonReadable says.
     */
    public static String arrayToJson(Object array, boolean jsonReadable, boolean type, int data) {
        if (array == null) {
            return "null";
        }
        StringBuffer arr = new StringBuffer(16);
        arr.append('[');
        int len = Array.getLength(array);
        if (len > -1) {
            int i = 0;
            while (i < len) {
                String k = elementToJson(Array.get(array, i), jsonReadable, type, data);
                // An element whose text is longer than 10000 characters is logged and dropped. The
                // separator is only added after non-last elements, so dropping the last one leaves
                // a trailing ", " (for example "[a, b, ").
                if (k.length() > 10000) {
                    DebugLogger.log("ObjectToJson", "array2Json data.length > 10000");
                } else {
                    arr.append(k);
                    if (i != len - 1) {
                        arr.append(", ");
                    }
                }
                i++;
            }
        }
        // Trims that trailing separator, turning "[a, b, " into "[a, b]".
        if (arr.toString()
            .endsWith(", ")) {
            DebugLogger.log("ObjectToJson", "remove comma");
            arr.setLength(arr.length() - 2);
        }
        arr.append(']');
        return arr.toString();
    }

    /**
     * A null input gives null rather than an empty string.
     */
    public static String escapeJson(String s) {
        if (s == null) {
            return null;
        }
        StringBuffer sb = new StringBuffer(16);
        escapeInto(s, sb);
        return sb.toString();
    }

    public static String collectionToJson(Collection<?> collection, boolean jsonReadable, boolean type, int data) {
        if (collection == null) {
            return "null";
        }
        Iterator<?> it;
        // An ArrayList is copied into a CopyOnWriteArrayList first, so the loop walks that
        // snapshot instead of the live list.
        if (collection instanceof ArrayList) {
            it = new CopyOnWriteArrayList(collection).iterator();
        } else {
            it = collection.iterator();
        }
        // When jsonReadable is false the whole array text is wrapped in quotes, so [1, 2] is
        // written as "[1, 2]" with the quotes included.
        StringBuffer arr = startArrayBuffer(jsonReadable);
        while (it.hasNext()) {
            arr.append(elementToJson(it.next(), jsonReadable, type, data));
            if (it.hasNext()) {
                arr.append(", ");
            }
        }
        endArrayBuffer(jsonReadable, arr);
        return arr.toString();
    }

    /**
     * Entries with a null key are skipped, and the first flag keeps a comma from coming before the
     * first entry written. Keys go through valueToJson with the caller's level, so when the level
     * is nonzero a String key other than "null" is written escaped but unquoted. Values are
     * written at level 0.
     */
    public static String mapToJson(Map<?, ?> map, boolean jsonReadable, boolean type, int data) {
        if (map == null) {
            return "null";
        }
        StringBuffer buffer = startObjectBuffer(jsonReadable, type, data);
        Iterator<?> it = map.entrySet()
            .iterator();
        boolean first = true;
        while (it.hasNext()) {
            Map.Entry<?, ?> entry = (Map.Entry) it.next();
            Object key = entry.getKey();
            if (key != null) {
                if (!first) {
                    buffer.append(", ");
                }
                first = false;
                buffer.append(valueToJson(key, jsonReadable, type, data));
                buffer.append(':');
                buffer.append(elementToJson(entry.getValue(), jsonReadable, type, 0));
            }
        }
        endObjectBuffer(jsonReadable, type, data, buffer);
        return buffer.toString();
    }

    public static StringBuffer startArrayBuffer(boolean jsonReadable) {
        StringBuffer arr = new StringBuffer(16);
        if (jsonReadable) {
            arr.append('[');
        } else {
            arr.append("\"[");
        }
        return arr;
    }

    /**
     * Quotes the object only when all three conditions hold; endObjectBuffer tests the same
     * conditions, so both must get the same arguments for the braces and quotes to pair up.
     */
    public static StringBuffer startObjectBuffer(boolean jsonReadable, boolean type, int level) {
        StringBuffer buffer = new StringBuffer(16);
        if (!jsonReadable && !type && level != 0) {
            buffer.append("\"{");
        } else {
            buffer.append('{');
        }
        return buffer;
    }

    /**
     * setAccessible runs inside a privileged block so private fields can be read. Fields named
     * this$… hold the outer instance of an inner class and are skipped. If the read fails, the
     * field is still stored with a null value.
     */
    public static void putFieldValue(Object instance, Map<String, Object> content, Field field) {
        AccessController.doPrivileged((PrivilegedAction<Object>) () -> {
            field.setAccessible(true);
            return null;
        });
        String key = field.getName();
        if (!field.getName()
            .startsWith("this$")) {
            Object value = null;
            try {
                value = field.get(instance);
            } catch (IllegalArgumentException e) {
            } catch (IllegalAccessException e) {
            }
            content.put(key, value);
        }
    }

    /**
     * Escapes quote, slash and backslash with a backslash, for example a/b becomes a\/b; every
     * other character goes to appendEscapedChar.
     */
    public static void escapeInto(String text, StringBuffer sb) {
        int len = text.length();
        for (int i = 0; i < len; i++) {
            char c = text.charAt(i);
            if (c != '\"') {
                if (c != '/') {
                    switch (c) {
                        case '\\':
                            sb.append("\\\\");
                            break;
                        default:
                            appendEscapedChar(sb, c);
                            break;
                    }
                } else {
                    sb.append("\\/");
                }
            } else {
                sb.append("\\\"");
            }
        }
    }

    public static void appendEscapedChar(StringBuffer sb, char c) {
        if ((c >= 0 && c <= 31) || ((c >= 127 && c <= 159) || (c >= 8192 && c <= 8447))) {
            String hex = Integer.toHexString(c);
            sb.append("\\u");
            for (int h = 0; h < 4 - hex.length(); h++) {
                sb.append('0');
            }
            sb.append(hex.toUpperCase(Locale.ENGLISH));
            return;
        }
        sb.append(c);
    }

    public static void endArrayBuffer(boolean jsonReadable, StringBuffer arr) {
        if (jsonReadable) {
            arr.append(']');
        } else {
            arr.append("]\"");
        }
    }

    public static void endObjectBuffer(boolean jsonReadable, boolean type, int level, StringBuffer buffer) {
        if (!jsonReadable && !type && level != 0) {
            buffer.append("}\"");
        } else {
            buffer.append('}');
        }
    }

    /**
     * A null class loader marks a bootstrap class such as Object, whose fields objectToJson does
     * not read.
     */
    public static boolean isBootClass(Class<?> root) {
        if (root != null && root.getClassLoader() == null) {
            return true;
        }
        return false;
    }

    public static String floatToJson(Object number) {
        Float num = (Float) number;
        if (num.isInfinite()) {
            return "null";
        } else if (num.isNaN()) {
            return "null";
        }
        return number.toString();
    }

    /**
     * Walks from the instance's class up through its superclasses and collects every non-static,
     * non-transient field. Because the map is keyed by field name, a superclass field with the
     * same name as a subclass field is read later and replaces it. HashMap also does not keep
     * declaration order.
     */
    public static String objectToJson(Object instance, boolean jsonReadable, boolean type, int data) {
        Class<?> target = instance.getClass();
        Map<String, Object> content = new HashMap<>(16);
        Class<?> root = toRawClass(target);
        while (root != null) {
            if (!isBootClass(root)) {
                Field[] fields = root.getDeclaredFields();
                for (int i = 0; i < fields.length; i++) {
                    Field field = fields[i];
                    int mod = fields[i].getModifiers();
                    if (!Modifier.isTransient(mod) && !Modifier.isStatic(mod)) {
                        putFieldValue(instance, content, field);
                    }
                }
            }
            root = root.getSuperclass();
        }
        return mapToJson(content, jsonReadable, type, data);
    }

    /**
     * null becomes an empty quoted string here, whereas elementToJson writes the literal null.
     * When jsonReadable is true, numbers go through JSONObject.numberToString and any
     * JSONException becomes null. Otherwise they are quoted, so 5 becomes "5".
     */
    public static String valueToJson(Object value, boolean jsonReadable, boolean type, int data) {
        if (value == null) {
            return "\"\"";
        }
        if (value instanceof Number) {
            if (jsonReadable) {
                try {
                    return JSONObject.numberToString((Number) value);
                } catch (JSONException e) {
                    return "null";
                }
            }
            return "\"" + value.toString() + "\"";
        } else if (value instanceof Boolean) {
            return value.toString();
        } else {
            if (value instanceof String) {
                return stringValueToJson(value, data);
            }
            if (value instanceof Double) {
                return doubleToJson(value);
            }
            if (value instanceof Float) {
                return floatToJson(value);
            }
            if (value.getClass()
                .isArray()) {
                return arrayToJson(value, jsonReadable, type, data);
            }
            if (value instanceof Map) {
                // Nested maps are always written at level 1.
                return mapToJson((Map) value, jsonReadable, type, 1);
            }
            if (value instanceof Collection) {
                // Non-List collections such as sets are passed type true.
                boolean isNonList = !(value instanceof List);
                return collectionToJson((Collection) value, jsonReadable, isNonList, data);
            }
            return objectToJson(value, jsonReadable, type, data);
        }
    }

    /**
     * Writes a null array element, collection element or map value as the JSON literal null, and
     * sends everything else to valueToJson.
     */
    public static String elementToJson(Object item, boolean jsonReadable, boolean type, int data) {
        if (item == null) {
            return "null";
        }
        return valueToJson(item, jsonReadable, type, data);
    }
}
