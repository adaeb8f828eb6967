package unnamed;

import android.database.Cursor;
import android.widget.Filter;

public class SuggestionCursorFilter extends Filter {

    public FilterCallbacks callbacks;
    public SuggestionCursorFilter(FilterCallbacks callbacks) {
        this.callbacks = callbacks;
    }
    @Override
    public CharSequence convertResultToString(Object resultValue) {
        // resultValue must be a Cursor from performFiltering.
        return callbacks.convertToString((Cursor) resultValue);
    }

    @Override
    public FilterResults performFiltering(CharSequence constraint) {
        // Filter runs this on its worker thread. A null cursor gives count 0 and null values.
        Cursor cursor = callbacks.runQuery(constraint);

        FilterResults filterResults = new FilterResults();
        if (cursor != null) {
            filterResults.count = cursor.getCount();
        } else {
            filterResults.count = 0;
            cursor = null;
        }
        filterResults.values = cursor;
        return filterResults;
    }

    @Override
    public void publishResults(CharSequence constraint, FilterResults results) {
        // 当调用performFiltering方法返回后会调用该方法。
        Cursor oldCursor = callbacks.getCurrentCursor();

        // Only a non-null cursor that differs from the current one is swapped in. A null result
        // keeps the current cursor.
        if (results.values != null && results.values != oldCursor) {
            callbacks.swapCursor((Cursor) results.values);
        }
    }

/**
 * Callbacks used by the filter to run database queries.
 */
public interface FilterCallbacks {
    /**
     * @return the Cursor that the adapter is currently using; new results equal to it are not published
     */
    Cursor getCurrentCursor();

    /**
     * Invoked by {@link #performFiltering} to run the query for the constraint.
     */
    Cursor runQuery(CharSequence constraint);

    void swapCursor(Cursor cursor);

    CharSequence convertToString(Cursor cursor);
    }
}
