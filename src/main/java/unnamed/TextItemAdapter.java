/*
 * Shows a list of HotWordItem texts in a RecyclerView and reports taps to one listener. setItems
 * replaces the adapter's own list and redraws everything. Binding stamps each item with its
 * position and tags the row with it, so one shared click listener can find the item. The dark
 * theme flag only picks the text color at bind time.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.search.utils.UiUtil;

import java.util.ArrayList;
import java.util.List;

public class TextItemAdapter extends RecyclerView.Adapter<TextItemAdapter.TextViewHolder> {

    /**
     * The adapter owns this list. getItems hands out the live list, so edits made through it
     * trigger no notifyDataSetChanged.
     */
    public final List<HotWordItem> mItems = new ArrayList<>(10);

    public boolean mIsDarkTheme;

    public OnItemClickListener listener;

    /**
     * Rows whose tag is not a HotWordItem are ignored. The listener is read at click time, so it
     * can be set or replaced after binding.
     */
    public final View.OnClickListener mItemClickListener =
            view -> {
                Object tag = view.getTag();
                if (!(tag instanceof HotWordItem)) {
                    return;
                }

                OnItemClickListener itemListener = listener;
                if (itemListener != null) {
                    itemListener.onItemClick((HotWordItem) tag);
                }
            };

    public interface OnItemClickListener {
        /**
         * 点击事件回调接口
         *
         * @param item 回传内容数据实体类
         */
        void onItemClick(HotWordItem item);
    }

    public static class TextViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;

        public TextViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.textLayout);
        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public TextViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(2131558886, parent, false);

        return new TextViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TextViewHolder holder, int position) {
        HotWordItem item = mItems.get(position);

        // The position written here is the adapter position at bind time; it goes stale if items
        // move without a rebind.
        item.setPosition(position);
        holder.titleView.setText(item.getText());

        holder.itemView.setTag(item);
        holder.itemView.setOnClickListener(mItemClickListener);
        holder.titleView.setTextColor(
                UiUtil.getColor(
                        mIsDarkTheme ? 2131100499 : 2131100869));
    }

    public void setItems(List<HotWordItem> items) {
        // A null list is ignored and the current items are kept, whereas an empty list clears
        // them.
        if (items == null) {
            return;
        }

        mItems.clear();
        mItems.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * 设置主题
     *
     * @param isDarkTheme 是否为夜间模式
     */
    public void setDarkTheme(boolean isDarkTheme) {
        mIsDarkTheme = isDarkTheme;
        notifyDataSetChanged();
    }

    public List<HotWordItem> getItems() {
        return mItems;
    }

    public void setOnItemListener(OnItemClickListener itemListener) {
        this.listener = itemListener;
    }
}
