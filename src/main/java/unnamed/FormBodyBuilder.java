/*
 * Turns a request object into an OkHttp form body by reflection. buildRequestBody walks the
 * object's class and each superclass up to Object and adds every field that carries the Field
 * annotation. fieldToString renders each value as text, and the type tests above it choose how.
 * convert is the entry point through Converter4 and hands its argument straight to
 * buildRequestBody.
 */
package unnamed;

import java.io.IOException;
import java.lang.reflect.Field;
import java.security.AccessController;
import java.security.PrivilegedAction;

import okhttp3.FormBody;
import okhttp3.RequestBody;

import org.json.JSONException;

public class FormBodyBuilder<HttpsRequest> implements Converter4 {
    /**
     * Each of these type tests accepts both the primitive and its wrapper class, so boxed fields
     * are formatted the same way as primitive ones.
     */
    public static boolean isLongType(final Class<?> type) {
        return type == long.class || type == Long.class;
    }

    public static boolean isBooleanType(final Class<?> type) {
        return type == boolean.class || type == Boolean.class;
    }

    public static boolean isFloatingType(final Class<?> type) {
        return type == double.class || type == Double.class
                || type == float.class || type == Float.class;
    }

    public static boolean isIntType(final Class<?> type) {
        return type == int.class || type == Integer.class;
    }

    @Override
    public Object convert(Object object) throws IOException {
        // HttpsRequest is a type parameter, so this cast is unchecked and does not reject an
        // object of the wrong type here.
        return buildRequestBody((HttpsRequest) object);
    }

    public final String fieldToString(final Field field, HttpsRequest httpRequest) throws IllegalAccessException, JSONException {
        // Private fields must be made accessible before field.get can read them.
        if (!field.isAccessible()) {
            AccessController.doPrivileged(new PrivilegedAction() {
                @Override
                public Object run() {
                    field.setAccessible(true);
                    return null;
                }
            });
        }
        Class<?> type = field.getType();
        // A primitive field comes back boxed and is never null, so the fallbacks below apply only
        // to wrapper fields; for example, a null Integer gives "0" and a null Boolean gives
        // "false".
        final Object value = field.get(httpRequest);
        if (isIntType(type)) {
            return value != null ? String.valueOf(value) : "0";
        } else if (isFloatingType(type)) {
            return value != null ? String.valueOf(value) : "0";
        } else if (isBooleanType(type)) {
            return value == null ? "false" : String.valueOf(value);
        } else if (isLongType(type)) {
            return value != null ? String.valueOf(value) : "0";
        } else if (type == String.class) {
            // A null String becomes the four-letter text "null", not an empty value.
            return value == null ? "null" : String.valueOf(value);
        }
        // Any other type is handed to JsonSerializer2.writeValue, and its result is used as is.
        JsonSerializer2 jsonSerializer = new JsonSerializer2();
        return jsonSerializer.writeValue(field.get(httpRequest));
    }

    public final void addField(Field field, FormBody.Builder builder, HttpsRequest httpRequest) {
        try {
            // The caller adds only annotated fields, so getAnnotation is not null here; an empty
            // annotation value falls back to the Java field name.
            String fieldName = field.getAnnotation(com.huawei.agconnect.https.annotation.Field.class).value();
            if (fieldName == null || fieldName.isEmpty()) {
                fieldName = field.getName();
            }
            String fieldValue = fieldToString(field, httpRequest);
            // addEncoded takes the name and value as already encoded, so OkHttp does not
            // percent-encode them again.
            builder.addEncoded(fieldName, fieldValue);
        } catch (IllegalAccessException e) {
            // Checked reflection and JSON errors are rethrown unchecked, which aborts the whole
            // body build.
            throw new RuntimeException(e);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    public RequestBody buildRequestBody(HttpsRequest httpRequest) {
        FormBody.Builder builder = new FormBody.Builder();
        Class<?> classType = httpRequest.getClass();
        // The declared fields of the subclass come first, then those of each superclass; within
        // one class the order is whatever getDeclaredFields returns.
        do {
            final Field[] fields = classType.getDeclaredFields();
            if (fields.length > 0) {
                for (Field field : fields) {
                    if (field.isAnnotationPresent(com.huawei.agconnect.https.annotation.Field.class)) {
                        addField(field, builder, httpRequest);
                    }
                }
            }
            classType = classType.getSuperclass();
        } while (classType != Object.class);
        return builder.build();
    }
}
