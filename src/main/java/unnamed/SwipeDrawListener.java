package unnamed;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Callbacks that receive the item view of a RecyclerView swipe for selection, clearing and both
 * drawing passes.
 */
public interface SwipeDrawListener
{
    /**
     * Called when an item is selected.
     *
     */
    void onSelected(View view);

    /**
     * Called when the item view is cleared.
     *
     */
    void clearView(View view);

    /**
     * Draws the item view.
     */
    void onDraw(Canvas canvas, RecyclerView recyclerView, View view, float dX, float dY, int actionState, boolean isCurrentlyActive);

    /**
     * Like onDraw, but drawn over the item decorations.
     */
    void onDrawOver(Canvas canvas, RecyclerView recyclerView, View view, float dX, float dY, int actionState, boolean isCurrentlyActive);
}
