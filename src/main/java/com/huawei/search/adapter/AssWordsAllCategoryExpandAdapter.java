/*
 * Lists associated words in the expanded all-category view. updateData copies the given rows into
 * an adapter-owned list and stores the query. Each row highlights the query through UiUtil, shows
 * a divider except under the last row, and forwards taps to the listener while reporting the
 * position. The nested OnItemClickListener also serves as the collapse adapter's listener type.
 */
package com.huawei.search.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.openalliance.ad.R;
import com.huawei.search.model.server.SugInfo;
import com.huawei.search.utils.UiUtil;

import java.util.ArrayList;
import java.util.List;

import unnamed.ReporterManager;

/**
 * The expansion display page for all associated words.
 */
public class AssWordsAllCategoryExpandAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<SugInfo> items = new ArrayList<>(10);

    private Context context;

    private String query;

    private OnItemClickListener listener;

    public AssWordsAllCategoryExpandAdapter(Context context) {
        this.context = context;
    }

    /**
     * Update data list, and refresh page.
     *
     * @param infoList infoList.
     * @param query    query.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void updateData(List<SugInfo> infoList, String query) {
        // Copying into the adapter-owned list keeps later edits to the caller's list from changing
        // rows; null input leaves the list empty.
        items.clear();
        if (infoList != null) {
            items.addAll(infoList);
        }
        this.query = query;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Positions outside the current list are skipped instead of throwing.
        if (holder instanceof ItemViewHolder && position > -1 && position < items.size()) {
            SugInfo item = items.get(position);
            ((ItemViewHolder) holder).bind(item, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(2131558466, parent, false);
        return new ItemViewHolder(view);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        /**
         * OnItemClick
         *
         * @param sugInfo sugInfo.
         */
        void onItemClick(SugInfo sugInfo);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;

        private View divider;

        public ItemViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(2131363932);
            divider = itemView.findViewById(2131361961);

            // Press feedback: the background is swapped on down and restored on up or cancel;
            // returning false lets the click listener still fire.
            itemView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event == null) {
                        return false;
                    }
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            itemView.setBackgroundResource(2131230828);
                            break;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            itemView.setBackgroundResource(2131099723);
                            break;
                        default:
                            break;
                    }
                    return false;
                }
            });
        }

        public void bind(SugInfo info, int position) {
            if (info != null && !TextUtils.isEmpty(info.getName()) && !TextUtils.isEmpty(query)) {
                UiUtil.setHighlightedText(titleView, info.getName(), query, context);
            } else {
                titleView.setText(info != null ? info.getName() : null);
            }
            // At maximum font scale the title gets a fixed pixel size from a dimension resource.
            if (UiUtil.isFontScaleMax()) {
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtil.getDimension(R.dimen.ui_24_dp));
            }
            // With 3 items, rows 0 and 1 show the divider and row 2 hides it.
            if (position == getItemCount() - 1) {
                divider.setVisibility(View.GONE);
            } else {
                divider.setVisibility(View.VISIBLE);
            }
            // The tap is reported only when both a listener and info exist, using the position
            // captured at this bind.
            itemView.setOnClickListener(view -> {
                if (listener != null && info != null) {
                    listener.onItemClick(info);
                    ReporterManager.getInstance().reportAllCategoryClick(String.valueOf(position));
                }
            });
        }
    }
}
