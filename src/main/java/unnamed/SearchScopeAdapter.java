/*
 * Lists search scopes, each row showing an icon, a label, a switch for the scope's enabled state
 * and an accessory view that is hidden for selected rows. Rows are recycled through a ViewHolder
 * stored in the view tag. Each switch carries its scope key as a tag, so the shared checked-change
 * listener from setCheckedChangeListener can tell which scope changed.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.bumptech.glide.R;

import java.util.List;

public class SearchScopeAdapter extends ArrayAdapter<RowItem> {
    public final int layoutId;
    public final List<RowItem> infoList;
    public CompoundButton.OnCheckedChangeListener checkedChangeListener;

    public SearchScopeAdapter(Context context, int layoutId, List<RowItem> scopeList) {
        super(context, layoutId, scopeList);
        this.layoutId = layoutId;
        this.infoList = scopeList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, giving zero rows.
        if (this.infoList == null) {
            HiSearchLog.logErrorMessage("SearchScopeAdapter", "mInfoList is null");
            return 0;
        } else {
            return this.infoList.size();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView;
        ViewHolder viewHolder;
        // A new row stores its child views in a ViewHolder tag, and a recycled row reuses them
        // without looking them up again.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            rowView = LayoutInflater.from(this.getContext()).inflate(this.layoutId, parent, false);
            viewHolder.setIcon((ImageView)rowView.findViewById(R.id.icon));
            viewHolder.setTitle((TextView)rowView.findViewById(R.id.title));
            viewHolder.setSwitchView((Switch)rowView.findViewById(2131363287));
            viewHolder.setAccessory(rowView.findViewById(2131363496));
            rowView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder)convertView.getTag();
            rowView = convertView;
        }

        RowItem info = this.getItem(position);
        // A null item yields an empty placeholder View instead of a row.
        if (info == null) {
            HiSearchLog.logErrorMessage("SearchScopeAdapter", "appInfo is null");
            return new View(this.getContext());
        } else {
            viewHolder.getIcon().setImageDrawable(info.getIcon());
            viewHolder.getTitle().setText(info.getLabel());
            viewHolder.getSwitchView().setClickable(false);
            // The listener is detached while the switch is updated, so setting its state cannot
            // fire the shared callback; it is reattached below.
            viewHolder.getSwitchView().setOnCheckedChangeListener((CompoundButton.OnCheckedChangeListener)null);
            // The saved state is read only when position equals the current child count, meaning
            // the row is the next one appended. For example, with 3 children, position 3 loads the
            // saved state, while rebinding position 1 keeps the switch's current state.
            if (parent.getChildCount() == position) {
                boolean isChecked = ConfigManager.getInstance().isScopeEnabled(info.getKey());
                viewHolder.getSwitchView().setChecked(isChecked);
            }

            viewHolder.getSwitchView().setClickable(true);
            // The key tag lets the shared listener identify the scope.
            viewHolder.getSwitchView().setTag(info.getKey());
            viewHolder.getSwitchView().setOnCheckedChangeListener(this.checkedChangeListener);
            if (info.isSelected()) {
                // The accessory is hidden for selected rows.
                viewHolder.getAccessory().setVisibility(View.GONE);
            } else {
                viewHolder.getAccessory().setVisibility(View.VISIBLE);
            }

            return rowView;
        }
    }

    public void setCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        this.checkedChangeListener = listener;
    }

    /**
     * Holds a row's child views; each setter returns the view it stored.
     */
    public static class ViewHolder {
        public ImageView icon;
        public TextView title;
        public Switch sview;
        public View accessory;

        public ViewHolder() {
        }

        public ImageView getIcon() {
            return this.icon;
        }

        public ImageView setIcon(ImageView icon) {
            this.icon = icon;
            return icon;
        }

        public TextView getTitle() {
            return this.title;
        }

        public TextView setTitle(TextView title) {
            this.title = title;
            return title;
        }

        public Switch getSwitchView() {
            return this.sview;
        }

        public Switch setSwitchView(Switch sview) {
            this.sview = sview;
            return sview;
        }

        public View getAccessory() {
            return this.accessory;
        }

        public View setAccessory(View accessory) {
            this.accessory = accessory;
            return accessory;
        }
    }
}
