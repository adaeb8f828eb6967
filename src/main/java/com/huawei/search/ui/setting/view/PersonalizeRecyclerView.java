/*
 * RecyclerView whose setSpacing adds a SpacingDecoration. The decoration gives each item half the
 * spacing on every side, so neighbouring items end up the full spacing apart while the outer edges
 * get half.
 */
package com.huawei.search.ui.setting.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class PersonalizeRecyclerView extends RecyclerView {
    public PersonalizeRecyclerView(Context context) {
        super(context);
    }

    public PersonalizeRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PersonalizeRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Each call adds another decoration rather than replacing one, so calling it twice adds both
     * spacings.
     */
    public void setSpacing(int horizontal, int vertical) {
        addItemDecoration(new SpacingDecoration(horizontal, vertical));
    }

    public interface Callback2 {
        void onAction();
    }

    public static class SpacingDecoration extends RecyclerView.ItemDecoration {
        public final int horizontalSpacing;
        public final int verticalSpacing;

        public SpacingDecoration(int horizontal, int vertical) {
            this.horizontalSpacing = horizontal;
            this.verticalSpacing = vertical;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            // Integer division drops odd remainders: a spacing of 5 gives 2 per side, which leaves
            // a gap of 4 between items.
            outRect.top = verticalSpacing / 2;
            outRect.bottom = verticalSpacing / 2;
            outRect.left = horizontalSpacing / 2;
            outRect.right = horizontalSpacing / 2;
        }
    }
}
