package com.huawei.search.adapter;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.search.ui.views.RecyclerRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** The load-more footer after a result list keeps the state its caller set when it is bound again. */
@RunWith(RobolectricTestRunner.class)
public class ContentAndFooterAdapterTest {
    @Test
    public void reboundFooterKeepsLoadingState() {
        BaseRecyclerAdapter content = new BaseRecyclerAdapter() {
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
        ContentAndFooterAdapter adapter = new ContentAndFooterAdapter(RuntimeEnvironment.getApplication(), content, null);
        adapter.updateData(new ArrayList<>());
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        RecyclerView.ViewHolder footer = adapter.onCreateViewHolder(parent, adapter.getItemViewType(0));
        adapter.setFooterState(2);
        adapter.onBindViewHolder(footer, 0);
        assertEquals(View.VISIBLE, ((RecyclerRefreshLayout) footer.itemView).loadingProgress.getVisibility());
    }
}
