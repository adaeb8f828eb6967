/*
 * Reads and writes a field's value by name, throwing NoSuchFieldException when the name does not
 * resolve.
 */
package unnamed;

public interface FieldAccessor {
    Object getFieldValue(String fieldName) throws NoSuchFieldException;

    void setFieldValue(String fieldName, Object value) throws NoSuchFieldException;
}
