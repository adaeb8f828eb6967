/*
 * Binds each scope row to its ScopeItem and shows the switch in the state read from the
 * "Search_Preference" file, defaulting to on for a package never saved. The adapter only reads
 * that preference: a flip of the switch goes to the registered listener with the row's key, and
 * saving it is up to that listener.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.search.R;

import java.util.List;

/**
 * Rows of the search scope list: icon, title and a switch bound to the
 * "<package>_Global_Search_key" preference (on by default).
 */
public class ScopeListAdapter extends ArrayAdapter<ScopeItem> {
    private final int layoutId;

    private OnItemClickListener listener;

    public ScopeListAdapter(Context context, int layoutId, List<ScopeItem> items) {
        super(context, layoutId, items);
        this.layoutId = layoutId;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps the views of an earlier item. A new row is inflated without being
        // attached, since the list attaches it itself.
        View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(layoutId, parent, false);
        ScopeItem item = getItem(position);
        // With no item, the row is returned as it is, so a recycled row can still show the
        // previous item.
        if (item == null) {
            return row;
        }
        String key = item.getPackageName() + "_Global_Search_key";
        ((ImageView) row.findViewById(R.id.icon)).setImageDrawable(item.getIcon());
        ((TextView) row.findViewById(R.id.title)).setText(item.getTitle());
        CompoundButton switchView = row.findViewById(2131363287);
        // A recycled switch still holds the previous row's listener, so without clearing it first,
        // setChecked would report a change under the previous package's key.
        switchView.setOnCheckedChangeListener(null);
        switchView.setChecked(getContext().getSharedPreferences("Search_Preference", Context.MODE_PRIVATE)
                .getBoolean(key, true));
        // The lambda keeps this row's key. The listener field is read at change time, so one set
        // after binding still gets events, and with none the change is dropped.
        switchView.setOnCheckedChangeListener((button, isChecked) -> {
            if (listener != null) {
                listener.onItemClick(button, key, isChecked);
            }
        });
        return row;
    }

    /** Told when the switch of a row changes, with that row's preference key. */
    public interface OnItemClickListener {
        void onItemClick(CompoundButton button, String key, boolean isOpen);
    }
}
