/*
 * Abstract RecyclerView adapter that holds a SearchItem list for subclasses. setItems only stores
 * the reference and sends no change notice, so callers must notify themselves.
 */
package com.huawei.search.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.search.model.SearchItem;

import java.util.List;

public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * 列表的数据源
     */
    private List<SearchItem> items;


    public List<SearchItem> getItems() {
        return items;
    }

    public void setItems(@NonNull List<SearchItem> items) {
        this.items = items;
    }

}
