package unnamed;

import android.content.ContentValues;

/**
 * Holds the parts of one database query or write: table, WHERE clause with "?" arguments,
 * ordering, projected columns, and values to insert or update.
 */
public class QueryParams {

    public String tableName;
    public String selection;
    public String[] selectionArgs;
    public String orderBy;
    public String[] columns;
    public ContentValues values;

    /**
     * Leaves every field null.
     */
    public QueryParams() {
    }

    /**
     * sortOrder is stored as orderBy and projection as columns. Table, order, columns and values
     * have no setters, so they come from this constructor or the public fields.
     */
    public QueryParams(String table, String selection, String[] selectionArgs, String sortOrder, String[] projection, ContentValues values) {
        this.tableName = table;
        this.selection = selection;
        this.selectionArgs = selectionArgs;
        this.orderBy = sortOrder;
        this.columns = projection;
        this.values = values;
    }

    /**
     * Obtains query condition values.
     *
     * @return Query condition values
     */
    public String getSelection() {
        return selection;
    }

    /**
     * Sets query conditions.
     *
     * @param selection  Query conditions
     */
    public void setSelection(String selection) {
        this.selection = selection;
    }

    /**
     * Sets query condition parameters.
     *
     * @param selectionArgs  Query condition parameters
     */
    public void setSelectionArgs(String[] selectionArgs) {
        // The arguments fill the "?" placeholders in the selection, in order. The array is kept by
        // reference.
        this.selectionArgs = selectionArgs;
    }

    /**
     * Obtains query condition parameters.
     *
     * @return Query condition parameters
     */
    public String[] getSelectionArgs() {
        return selectionArgs;
    }

    /**
     * Obtains the name of the table to be queried.
     *
     * @return Table name
     */
    public String getTableName() {
        return tableName;
    }

    /**
     * Obtains insert or update values.
     *
     * @return Insert or update values
     */
    public ContentValues getValues() {
        return values;
    }

    /**
     * Obtains the list of columns to be queried.
     *
     * @return List of columns to be queried
     */
    public String[] getColumns() {
        return columns;
    }

    /**
     * Obtains the query ordering of columns.
     *
     * @return Query ordering of columns
     */
    public String getOrderBy() {
        return orderBy;
    }
}
