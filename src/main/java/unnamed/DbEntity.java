package unnamed;

import android.database.Cursor;

/**
 * A row of an ads database table: the table is named after the class, and an instance made with
 * the no-argument constructor fills itself from the cursor's current row.
 */
public interface DbEntity {
    void readFromCursor(Cursor cursor);
}
