package unnamed;

import java.lang.reflect.Field;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.Collection;
import java.util.Map;

import org.json.JSONException;

/**
 * Class for json serializer.
 */
public final class JsonSerializer2 {
    /**
     * Annotation status value.
     */
    public boolean useFieldAnnotations = true;

    /**
     * Whether null field values are skipped.
     */
    public boolean skipNullFields = false;

    public JsonSerializer2() {
        this(true);
    }

    public JsonSerializer2(boolean useFieldAnnotations) {
        this.useFieldAnnotations = useFieldAnnotations;
    }

    public final String writeBoolean(Boolean o) {
        return o.toString();
    }

    public final String writeNumber(Number o) {
        return o.toString();
    }

    public final String writePrimitiveArray(Object o) {
        if (o instanceof int[]) {
            return writeIntArray((int[]) o);
        }
        if (o instanceof boolean[]) {
            return writeBooleanArray((boolean[]) o);
        }
        if (o instanceof long[]) {
            return writeLongArray((long[]) o);
        }
        if (o instanceof float[]) {
            return writeFloatArray((float[]) o);
        }
        if (o instanceof double[]) {
            return writeDoubleArray((double[]) o);
        }
        if (o instanceof short[]) {
            return writeShortArray((short[]) o);
        }
        if (o instanceof byte[]) {
            return writeByteArray((byte[]) o);
        }

        // Null tells writeValue this is not a primitive array, so it falls back to writeObject.
        return null;
    }

    /**
     * Escapes quote, backslash, slash and all control characters; every other character is copied
     * unchanged. Example: a"b/c becomes "a\"b\/c".
     */
    public final String writeString(String o) {
        StringBuilder builder = new StringBuilder(o.length() + 20);

        builder.append('"');

        char c;
        int i = 0;
        while (i < o.length()) {
            c = o.charAt(i);

            switch (c) {
                case '"':
                    builder.append("\\\"");
                    break;

                case '\\':
                    builder.append("\\\\");
                    break;

                case '/':
                    builder.append("\\/");
                    break;

                case '\b':
                    builder.append("\\b");
                    break;

                case '\f':
                    builder.append("\\f");
                    break;

                case '\n':
                    builder.append("\\n");
                    break;

                case '\r':
                    builder.append("\\r");
                    break;

                case '\t':
                    builder.append("\\t");
                    break;

                default:
                    if (c < 0x20) {
                        builder.append(c < 0x10 ? "\\u000" : "\\u00");
                        builder.append(Integer.toHexString(c));
                    } else {
                        builder.append(c);
                    }
                    break;
            }

            i++;
        }

        return builder.append('\"').toString();
    }

    public final String closeArray(StringBuilder builder) {
        // Length 1 means only "[" was written, giving "[]"; otherwise the trailing comma becomes
        // "]", so "[1,2," becomes "[1,2]".
        if (builder.length() == 1) {
            builder.append(']');
        } else {
            builder.setCharAt(builder.length() - 1, ']');
        }

        return builder.toString();
    }

    public final String writeCollection(Collection<Object> o) throws JSONException {
        // Collections are written through the Object[] path.
        Object[] array = o.toArray(new Object[0]);

        return writeValue(array);
    }

    public final String writeMap(Map<String, Object> o) throws JSONException {
        if (o.isEmpty()) {
            return "{}";
        }

        Object value;
        // The capacity is a hint of 16 chars per entry.
        StringBuilder builder = new StringBuilder(o.size() << 4);
        builder.append('{');

        for (Map.Entry<String, Object> entry : o.entrySet()) {
            value = entry.getValue();
            builder.append(writeString(String.valueOf(entry.getKey())));
            builder.append(':');
            builder.append(writeValue(value));

            builder.append(',');
        }

        // The loop always leaves a trailing comma, since the empty map returned above, so it
        // becomes "}".
        builder.setCharAt(builder.length() - 1, '}');

        return builder.toString();
    }

    public final String writeByteArray(byte[] o) {
        // The capacity is a hint of 16 chars per element; shifting by 4 multiplies by 16.
        StringBuilder builder = new StringBuilder(o.length << 4);
        builder.append('[');
        for (byte element : o) {
            builder.append(Byte.toString(element));
            builder.append(',');
        }
        return closeArray(builder);
    }

    public final String writeDoubleArray(double[] o) {
        StringBuilder builder = new StringBuilder(o.length << 4);
        builder.append('[');
        for (double element : o) {
            builder.append(element);
            builder.append(',');
        }
        return closeArray(builder);
    }

    public final String writeFloatArray(float[] o) {
        StringBuilder builder = new StringBuilder(o.length << 4);
        builder.append('[');
        for (float element : o) {
            builder.append(element);
            builder.append(',');
        }
        return closeArray(builder);
    }

    public final String writeIntArray(int[] o) {
        StringBuilder builder = new StringBuilder(o.length << 4);
        builder.append('[');
        for (int element : o) {
            builder.append(element);
            builder.append(',');
        }
        return closeArray(builder);
    }

    public final String writeLongArray(long[] o) {
        StringBuilder builder = new StringBuilder(o.length << 4);
        builder.append('[');
        for (long element : o) {
            builder.append(element);
            builder.append(',');
        }
        return closeArray(builder);
    }

    public final String writeObjectArray(Object[] o) throws JSONException {
        StringBuilder builder = new StringBuilder(o.length << 4);
        builder.append('[');
        for (Object element : o) {
            builder.append(writeValue(element));
            builder.append(',');
        }
        return closeArray(builder);
    }

    public final String writeShortArray(short[] o) {
        StringBuilder builder = new StringBuilder(o.length << 4);
        builder.append('[');

        for (short element : o) {
            builder.append(element);
            builder.append(',');
        }
        return closeArray(builder);
    }

    public final String writeBooleanArray(boolean[] o) {
        StringBuilder builder = new StringBuilder(o.length << 4);
        builder.append('[');

        for (boolean element : o) {
            builder.append(element);
            builder.append(',');
        }
        return closeArray(builder);
    }

    public final void makeAccessible(final Field field) {
        // Access is widened inside a privileged action, and only when the field is not already
        // accessible.
        if (!field.isAccessible()) {
            AccessController.doPrivileged(new PrivilegedAction() {
                @Override
                public Object run() {
                    field.setAccessible(true);
                    return null;
                }
            });
        }
    }

    public final String writeObject(Object o) throws JSONException {
        if (o == null) {
            // writeValue returns "null" before this point, so "{}" is seen only by direct callers.
            return "{}";
        }

        Class clz = o.getClass();
        StringBuilder json;
        StringBuilder builder = new StringBuilder();

        builder.append('{');

        // Walks the declared fields of the class, then each superclass, stopping before Object.
        do {
            Field[] fields = clz.getDeclaredFields();
            for (Field field : fields) {
                // Fields typed as the class currently scanned are skipped; this stops only direct
                // self-typed references.
                if (field.getType() == clz) {
                    continue;
                }

                String fieldName = resolveFieldName(field);
                // An empty name excludes the field. With annotations on, every unannotated field
                // gets an empty name.
                if (!StringUtils2.isEmpty(fieldName)) {
                    makeAccessible(field);

                    json = new StringBuilder();

                    json.append(writeValue(fieldName));
                    json.append(':');
                    try {
                        Object fieldValue = field.get(o);
                        // A skipped null leaves the partial key in the discarded builder, so
                        // nothing is appended.
                        if (skipNullFields && fieldValue == null) {
                            continue;
                        }
                        json.append(writeValue(fieldValue));
                    } catch (IllegalAccessException e) {
                        // An unreadable field is written as null rather than failing the whole
                        // object.
                        json.append("null");
                    }

                    builder.append(json.append(','));
                }
            }

            clz = clz.getSuperclass();
        }
        while (clz != Object.class);

        // If no field was written, the object's toString is returned as raw text.
        if (builder.length() == 1) {
            return o.toString();
        }

        builder.setCharAt(builder.length() - 1, '}');

        return builder.toString();
    }

    public final String resolveFieldName(Field field) {
        String fieldName = field.getName();

        // With annotations on, only fields carrying the Field annotation are written, using its
        // value or the Java name if the value is empty. With annotations off, every declared field
        // is written under its Java name, static ones included.
        if (useFieldAnnotations) {
            if (field.isAnnotationPresent(com.huawei.agconnect.https.annotation.Field.class)) {
                fieldName = field.getAnnotation(com.huawei.agconnect.https.annotation.Field.class).value();
                if (StringUtils2.isEmpty(fieldName)) {
                    fieldName = field.getName();
                }
            } else {
                fieldName = "";
            }
        }

        return fieldName;
    }

    /**
     * Serializes a value to a JSON string.
     *
     * @param data value to serialize
     * @return JSON text
     * @throws JSONException if serialization fails
     */
    public String writeValue(Object data) throws JSONException {
        // Check order matters: strings, booleans and numbers come first, then maps, collections
        // and object arrays, then primitive arrays. Anything else is written field by field.
        if (data == null) {
            return "null";
        }
        if (data instanceof String) {
            return writeString((String) data);
        }
        if (data instanceof Boolean) {
            return writeBoolean((Boolean) data);
        }
        if (data instanceof Number) {
            return writeNumber((Number) data);
        }
        if (data instanceof Map) {
            return writeMap((Map) data);
        }
        if (data instanceof Collection) {
            return writeCollection((Collection) data);
        }
        if (data instanceof Object[]) {
            return writeObjectArray((Object[]) data);
        }

        String primitiveArray = writePrimitiveArray(data);
        return primitiveArray != null ? primitiveArray : writeObject(data);
    }

}
