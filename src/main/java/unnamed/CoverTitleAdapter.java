/*
 * Keeps its own list of entries and builds each cell in code as a vertical layout of image and
 * text. Each bind resizes the cell, sets the title, loads the cover through the app's image loader
 * and installs a click listener. Both setData and setItemWidth trigger a full rebind. A click
 * looks up its entry by the holder's position at tap time, not the position it was bound with.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.search.application.HwSearchApp;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter of a card's grid or row of entries, each a cover image over a title, built in code. With
 * an item width set, every entry is that wide and its cover square. Subclasses say what cover and
 * title an entry has and what a tap on it does.
 */
public abstract class CoverTitleAdapter<T> extends RecyclerView.Adapter<CoverTitleAdapter.Holder> {
    /**
     * Filled by setData with addAll, so later adds or removes on the caller's list do not change
     * what the adapter shows.
     */
    public final List<T> items = new ArrayList<>();

    /**
     * Defaults to WRAP_CONTENT, which is negative, so cells size to their content until a positive
     * width is set.
     */
    public int itemWidth = ViewGroup.LayoutParams.WRAP_CONTENT;

    public void setData(List<T> data) {
        items.clear();
        // A null list just leaves the adapter empty.
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
        notifyDataSetChanged();
    }

    public abstract String getCoverUrl(T item);

    public abstract String getTitle(T item);

    public abstract void onItemClick(View view, T item, int position);

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        ImageView cover = new ImageView(context);
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cover.setAdjustViewBounds(true);
        TextView title = new TextView(context);
        title.setMaxLines(2);
        title.setEllipsize(TextUtils.TruncateAt.END);
        layout.addView(cover);
        layout.addView(title);
        return new Holder(layout, cover, title);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        T item = items.get(position);
        // A positive width makes the cover square, e.g. 360 gives a 360×360 cover; otherwise the
        // cover's height wraps its content.
        int width = itemWidth;
        holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        holder.cover.setLayoutParams(new LinearLayout.LayoutParams(width, width > 0 ? width
                : ViewGroup.LayoutParams.WRAP_CONTENT));
        holder.title.setText(getTitle(item));
        HwSearchApp.getInstance().getImageLoader().load(holder.cover, getCoverUrl(item));
        holder.itemView.setOnClickListener(v -> {
            // The position is read and checked against the list size when the tap happens, because
            // items may have changed since binding; rapid repeat taps are dropped.
            int pos = holder.getBindingAdapterPosition();
            if (pos != RecyclerView.NO_POSITION && pos < items.size() && !ClickThrottle.isRapidRepeat()) {
                onItemClick(v, items.get(pos), pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final ImageView cover;

        public final TextView title;

        public Holder(View itemView, ImageView cover, TextView title) {
            super(itemView);
            this.cover = cover;
            this.title = title;
        }
    }
}
