/*
 * RecyclerView with a helper that adds even spacing around items through the nested
 * SpacingDecoration.
 */
package com.huawei.search.ui.views;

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

    public PersonalizeRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addSpacingDecoration(int horizontalSpacing, int verticalSpacing) {
        addItemDecoration(new SpacingDecoration(horizontalSpacing, verticalSpacing));
    }

    public interface Callback {

        void onResult();
    }

    public static class SpacingDecoration extends RecyclerView.ItemDecoration {

        public final int horizontalSpacing;

        public final int verticalSpacing;

        public SpacingDecoration(int horizontalSpacing, int verticalSpacing) {
            this.horizontalSpacing = horizontalSpacing;
            this.verticalSpacing = verticalSpacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Each side gets half the spacing so two neighbours add up to the full gap: spacing 24
            // gives 12 per side and 24 between items, but only 12 at the list edges; integer
            // division drops odd remainders, so 25 also gives 24.
            outRect.top = verticalSpacing / 2;
            outRect.bottom = verticalSpacing / 2;
            outRect.left = horizontalSpacing / 2;
            outRect.right = horizontalSpacing / 2;
        }
    }
}
