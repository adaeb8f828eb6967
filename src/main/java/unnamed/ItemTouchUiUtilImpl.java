/*
 * Draws a RecyclerView item being swiped or dragged by translating it, and on Lollipop and later
 * lifts it above its siblings. onDraw saves the view's original elevation in a view tag the first
 * time it is active, and clearView restores that value and removes the tag. The shared INSTANCE is
 * stateless; all per-item state lives in the tag.
 */
package unnamed;

import android.graphics.Canvas;
import android.os.Build;
import android.view.View;

import androidx.recyclerview.R;
import androidx.recyclerview.widget.RecyclerView;

public class ItemTouchUiUtilImpl implements SwipeDrawListener {
    public static final SwipeDrawListener INSTANCE = new ItemTouchUiUtilImpl();

    @Override
    public void onDraw(Canvas c, RecyclerView recyclerView, View view, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (isCurrentlyActive) {
                // The tag doubles as a flag: once set, later frames skip this block, so the raised
                // value is never saved as the original.
                Object originalElevation = view.getTag(R.id.item_touch_helper_previous_elevation);
                if (originalElevation == null) {
                    originalElevation = ViewBackgrounds.getElevation(view);
                    // One above the highest sibling; siblings at 2 and 4 give 5.
                    ViewBackgrounds.setElevation(view, 1.0f + getMaxElevation(recyclerView, view));
                    view.setTag(R.id.item_touch_helper_previous_elevation, originalElevation);
                }
            }
        }
        view.setTranslationX(dX);
        view.setTranslationY(dY);
    }

    /**
     * Skips itemView itself so its own raised elevation cannot push the result upward on repeated
     * drags.
     */
    public static float getMaxElevation(RecyclerView recyclerView, View itemView) {
        int childCount = recyclerView.getChildCount();
        float max = 0.0f;
        for (int i = 0; i < childCount; i++) {
            View child = recyclerView.getChildAt(i);
            if (child != itemView) {
                float elevation = ViewBackgrounds.getElevation(child);
                if (elevation > max) {
                    max = elevation;
                }
            }
        }
        return max;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView recyclerView, View view, float dX, float dY, int actionState, boolean isCurrentlyActive) {
    }

    @Override
    public void clearView(View view) {
        Object elevationObj;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Restored only if a Float was saved; clearing the tag lets the next drag save the
            // original afresh.
            elevationObj = view.getTag(R.id.item_touch_helper_previous_elevation);
            if (elevationObj instanceof Float) {
                ViewBackgrounds.setElevation(view, ((Float) elevationObj).floatValue());
            }
            view.setTag(R.id.item_touch_helper_previous_elevation, null);
        }
        // Runs on every API level, undoing the translations set in onDraw.
        view.setTranslationX(0.0f);
        view.setTranslationY(0.0f);
    }

    @Override
    public void onSelected(View view) {
    }
}
