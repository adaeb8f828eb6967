package unnamed;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of a flow layout: its views, its used width and the height of its tallest view.
 */
public class FlowLine {
    private final List<View> views = new ArrayList<>();
    private int width;
    private int height;

    public void addView(View view) {
        views.add(view);
        height = Math.max(height, view.getMeasuredHeight());
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Places the views left to right from (left, top), spacing apart. Display mode 1 aligns the
     * row to the start; any other mode centres it in parentWidth.
     */
    public void layout(int displayMode, int left, int top, int parentWidth, int spacing) {
        int x = displayMode == 1 ? left : left + Math.max(0, (parentWidth - width) / 2);
        for (View view : views) {
            int w = view.getMeasuredWidth();
            view.layout(x, top, x + w, top + view.getMeasuredHeight());
            x += w + spacing;
        }
    }
}
