package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cursoradapter.widget.CursorAdapter;

/**
 * Offers the basics for a layout-based CursorAdapter.
 * <p>
 * The implementations of {@link #newView} and {@link #newDropDownView} inflate and return the layout
 * specified by the constructor.
 * </p>
 *
 */
public abstract class LayoutCursorAdapter extends CursorAdapter {

    /**
     * Layout inflated for every row view; it is set only by the constructor.
     */
    public int resource;
    /**
     * Starts equal to resource, so drop-down rows reuse the row layout unless this field is
     * reassigned.
     */
    public int dropDownResource;
    public LayoutInflater inflater;

    /**
     * Constructor.
     *
     * @param context The context.
     * @param resource The layout of the views control in the adapter.
     * @param c The cursor from which to get the data.
     * @param autoRequery Set to true if the cursor should perform re-query on itself when it is invalidated.
     */
    @Deprecated
    public LayoutCursorAdapter(Context context, int resource, Cursor c, boolean autoRequery) {
        super(context, c, autoRequery);

        this.resource         = resource;
        this.dropDownResource = resource;
        // The inflater comes from the constructor's context and is reused for every view this
        // adapter creates.
        this.inflater         = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Called every time a new view should be created.
     *
     * <p>
     * Automatically inflates the layout specified in the {@link #LayoutCursorAdapter} constructor.
     * Overriding classes may leave out the call to the super implementation if the default layout inflation
     * is not needed.
     * </p>
     *
     * @param context {@inheritDoc}
     * @param cursor {@inheritDoc}
     * @param parent {@inheritDoc}
     *
     * @return Returns the inflated view.
     */
    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // attachToRoot is false, so the parent only supplies layout params and the caller attaches
        // the returned view.
        return inflater.inflate(resource, parent, false);
    }

    /**
     * Called every time a new drop down view should be created.
     *
     * <p>
     * Automatically inflates the layout specified in the {@link #LayoutCursorAdapter} constructor.
     * Overriding classes may leave out the call to the super implementation if the drop down layout inflation
     * is not needed.
     * </p>
     *
     * @param context {@inheritDoc}
     * @param cursor {@inheritDoc}
     * @param parent {@inheritDoc}
     *
     * @return Returns the inflated drop down view.
     */
    @Override
    public View newDropDownView (Context context, Cursor cursor, ViewGroup parent) {
        // Same inflation as newView, but using the drop-down layout.
        return inflater.inflate(dropDownResource, parent, false);
    }
}
