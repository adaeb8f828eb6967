/*
 * Adapts a list of AdItem entries into clickable tag TextViews, storing each view's adapter
 * position in its tag so the shared click and long-click listeners can look the item up and
 * forward it to the registered ItemListener. Colours switch between two text and background sets
 * on invertColors, and large screens get minimum and maximum widths.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.hms.hbm.sdk.R;
import com.huawei.search.utils.UiUtil;

/**
 * 标签适配器
 */
public class TagListAdapter extends RecyclerItemAdapter<AdItem> {
    public boolean invertColors;

    public ItemListener itemListener;

    public TagListAdapter() {
        setEnabled(true);
    }

    @Override
    public View createView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(parent.getContext()).inflate(2131558680, parent, false);
    }

    @Override
    public void bindView(ViewGroup parent, View view, int position) {
        // Views that are not TextViews are left unbound, so the inflated layout is expected to
        // have a TextView at its root.
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            applyWidthLimits(tv);
            // The position is stored as an Integer tag that the listeners read back, so rebinding
            // a view to another position changes which item its clicks report.
            tv.setTag(position);

            tv.setText(getItem(position).getQuery());

            Context context = tv.getContext();
            // invertColors is read at bind time, so changing it only affects views bound
            // afterwards.
            if (invertColors) {
                tv.setTextColor(ColorUtils2.getColor(context, R.color.emui_text_primary_inverse));
                tv.setBackground(ColorUtils2.getDrawable(context, 2131232283));
            } else {
                tv.setTextColor(ColorUtils2.getColor(context, R.color.emui_color_fg));
                tv.setBackground(ColorUtils2.getDrawable(context, 2131232282));
            }

            tv.setOnClickListener(clickListener);
            tv.setOnLongClickListener(longClickListener);
        }
    }

    public final void applyWidthLimits(TextView tv) {
        if (UiUtil.isLargeScreen()) {
            final Resources res = tv.getResources();
            tv.setMinWidth(res.getDimensionPixelOffset(2131165571));
            tv.setMaxWidth(res.getDimensionPixelOffset(2131165570));
        }
    }

    public void removeItem(AdItem item) {
        getItems().remove(item);
    }

    public final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Object tag = view.getTag();
            // Clicks are ignored when no listener is set or the tag is not an Integer.
            if (TagListAdapter.this.itemListener != null && tag instanceof Integer) {
                TagListAdapter.this.itemListener.onItemClick(view, getItem((int) tag));
            }
        }
    };

    public final View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View view) {
            Object tag = view.getTag();
            if (TagListAdapter.this.itemListener != null && tag instanceof Integer) {
                TagListAdapter.this.itemListener.onItemLongClick(view, getItem((int) tag));
                // Consumed once the listener is notified, so the click does not also fire on
                // release.
                return true;
            }
            // Returning false lets the view's normal long-click handling continue when nothing was
            // notified.
            return false;
        }
    };

    public void setItemListener(ItemListener itemListener) {
        this.itemListener = itemListener;
    }

    public void setInvertColors(boolean invertColors) {
        this.invertColors = invertColors;
    }

    /**
     * Reports whether the backing item list is empty.
     */
    public boolean isEmpty3() {
        return getItems().isEmpty();
    }

    public interface ItemListener {
        void onItemLongClick(View view, AdItem item);

        void onItemClick(View view, AdItem item);
    }
}
