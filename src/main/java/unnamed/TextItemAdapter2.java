/*
 * Shows each AdItem's query as a TextView item. bindView stores the item's position in the view's
 * tag, and one shared click listener and one shared long-click listener read that tag back, fetch
 * the item and forward it to the ItemListener set by setListener. The highlighted flag picks the
 * background and text color for every item, and setHighlighted calls notifyObservers after
 * changing it.
 */
package unnamed;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.search.utils.UiUtil;

import java.util.List;

public class TextItemAdapter2 extends RecyclerItemAdapter<AdItem> {
    /**
     * Applies to all items at once, not per item.
     */
    public boolean highlighted;
    public ItemListener listener;
    public final View.OnClickListener clickListener = new View.OnClickListener() {

        @Override // android.view.View.OnClickListener
        public void onClick(View view) {
            Object tag = view.getTag();
            // Clicks are dropped when no listener is set or the view carries no Integer position
            // tag.
            if (TextItemAdapter2.this.listener != null && (tag instanceof Integer)) {
                TextItemAdapter2.this.listener.onItemClick(view, TextItemAdapter2.this.getItem(((Integer) tag).intValue()));
            }
        }
    };
    public final View.OnLongClickListener longClickListener = new View.OnLongClickListener() {

        @Override // android.view.View.OnLongClickListener
        public boolean onLongClick(View view) {
            Object tag = view.getTag();
            if (TextItemAdapter2.this.listener == null || !(tag instanceof Integer)) {
                // Without a listener or a position tag, false leaves the long click unconsumed.
                return false;
            }
            TextItemAdapter2.this.listener.onItemLongClick(view, TextItemAdapter2.this.getItem(((Integer) tag).intValue()));
            // Returns true after notifying the listener, so the long click is reported
            // as consumed.
            return true;
        }
    };

    public interface ItemListener {
        void onItemClick(View view, AdItem adItem);

        void onItemLongClick(View view, AdItem adItem);
    }

    @Override
    public View createView(ViewGroup viewGroup, int i) {
        return LayoutInflater.from(viewGroup.getContext()).inflate(2131558884, viewGroup, false);
    }

    public void setListener(ItemListener itemListener) {
        this.listener = itemListener;
    }

    @Override
    public List<AdItem> getItems() {
        return super.getItems();
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
        notifyObservers();
    }

    @Override
    public void bindView(ViewGroup viewGroup, View view, int i) {
        // The background is set on any inflated view, but text, tag, listeners and color only on a
        // TextView.
        view.setBackgroundResource(this.highlighted ? 2131232033 : 2131232034);
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            applyItemWidth(textView);
            // The tag is rewritten on every bind, so a recycled view reports its current position
            // to the shared listeners.
            textView.setTag(Integer.valueOf(i));
            textView.setText(getItem(i).getQuery());
            textView.setOnClickListener(this.clickListener);
            textView.setOnLongClickListener(this.longClickListener);
            textView.setTextColor(UiUtil.getColor(this.highlighted ? 2131100635 : 2131100873));
        }
    }

    public final void applyItemWidth(TextView textView) {
        // Min and max widths are applied only when UiUtil says to; otherwise the view's widths are
        // left unchanged.
        if (UiUtil.shouldLimitItemWidth()) {
            Resources resources = textView.getResources();
            textView.setMinWidth(resources.getDimensionPixelOffset(2131165571));
            textView.setMaxWidth(resources.getDimensionPixelOffset(2131165570));
        }
    }
}
