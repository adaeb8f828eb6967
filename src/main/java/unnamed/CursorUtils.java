/*
 * Copies the row the cursor currently points at into a ContentValues map keyed by column name. The
 * getter for each column is chosen from the type the cursor reports, so strings, integers (as
 * long), floats (as double) and blobs keep their kind.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

public class CursorUtils {
    /**
     * The cursor must already be on a valid row, because only that row is read.
     */
    public static ContentValues toContentValues(Cursor cursor) {
        ContentValues values = new ContentValues();
        int columnCount = cursor.getColumnCount();
        for (int columnIndex = 0; columnIndex < columnCount; columnIndex++) {
            int type = cursor.getType(columnIndex);
            String columnName = cursor.getColumnName(columnIndex);
            switch (type) {
                case Cursor.FIELD_TYPE_STRING:
                    values.put(columnName, cursor.getString(columnIndex));
                    break;
                case Cursor.FIELD_TYPE_INTEGER:
                    values.put(columnName, cursor.getLong(columnIndex));
                    break;
                case Cursor.FIELD_TYPE_FLOAT:
                    values.put(columnName, cursor.getDouble(columnIndex));
                    break;
                case Cursor.FIELD_TYPE_BLOB:
                    values.put(columnName, cursor.getBlob(columnIndex));
                    break;
                // FIELD_TYPE_NULL ends up here, so null columns are stored as explicit nulls
                // instead of being left out.
                default:
                    values.putNull(columnName);
                    break;
            }

        }
        return values;
    }

}
