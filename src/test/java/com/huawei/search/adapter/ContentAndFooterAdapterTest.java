/*
 * Checks that ContentAndFooterAdapter's load-more footer shows the state set by setFooterState
 * after it is bound again. One test uses a holder made and bound by hand. The other uses the
 * footer that a laid-out RecyclerView shows after clearData and updateData. The wrapped content
 * adapter is an empty stub, so with an empty list the footer is the only item, at position 0.
 */
package com.huawei.search.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.search.ui.views.RecyclerRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** The load-more footer after a result list keeps the state its caller set when it is bound again. */
@RunWith(RobolectricTestRunner.class)
public class ContentAndFooterAdapterTest {
    @Test
    public void reboundFooterKeepsLoadingState() {
        BaseRecyclerAdapter content = emptyContent();
        ContentAndFooterAdapter adapter = new ContentAndFooterAdapter(RuntimeEnvironment.getApplication(), content, null);
        adapter.updateData(new ArrayList<>());
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // With no content items, position 0 is the footer, so its view type creates the footer
        // holder.
        RecyclerView.ViewHolder footer = adapter.onCreateViewHolder(parent, adapter.getItemViewType(0));
        // State 2 is set before the bind; the bind must keep it and show the loading progress.
        adapter.setFooterState(2);
        adapter.onBindViewHolder(footer, 0);
        assertEquals(View.VISIBLE, ((RecyclerRefreshLayout) footer.itemView).loadingProgress.getVisibility());
    }

    /** After the list is cleared and filled again, a state set later shows on the footer on screen. */
    @Test
    public void footerOnScreenTakesStateAfterClearAndUpdate() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(list);
        ContentAndFooterAdapter adapter = new ContentAndFooterAdapter(activity, emptyContent(), null);
        list.setAdapter(adapter);
        adapter.updateData(new ArrayList<>());
        // Each pass measures and lays out the list at 480 x 800 px, so it binds the footer as it
        // stands after the change before it. The state is set only after the third pass, so it
        // must reach the footer view that is already attached.
        layOut(list);
        adapter.clearData();
        layOut(list);
        adapter.updateData(new ArrayList<>());
        layOut(list);
        adapter.setFooterState(2);
        // The footer is the list's only child, at index 0.
        assertEquals(View.VISIBLE, ((RecyclerRefreshLayout) list.getChildAt(0)).loadingProgress.getVisibility());
    }

    private static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }

    /**
     * Counts a null item list as zero, so the content part adds no rows before the footer.
     */
    private static BaseRecyclerAdapter emptyContent() {
        return new BaseRecyclerAdapter() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return null;
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return getItems() == null ? 0 : getItems().size();
            }
        };
    }
}
