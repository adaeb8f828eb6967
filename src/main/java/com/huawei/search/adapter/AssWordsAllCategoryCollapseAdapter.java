/*
 * Lists associated words in the collapsed all-category view, highlighting the query in each title
 * through UiUtil and reporting row taps with their position. It reuses the expand adapter's
 * listener type, so one handler can serve both views. When showHeader is true, updateData puts a
 * blank SugInfo at index 0, and bind retitles that row as a resource label followed by the query.
 * At maximum font scale the row text gets fixed pixel sizes.
 */
package com.huawei.search.adapter;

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
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.model.server.SugInfo;
import com.huawei.search.utils.UiUtil;

import java.util.ArrayList;
import java.util.List;

import unnamed.DeviceUtil5;
import unnamed.ReporterManager;

/**
 * The collapsed display page for all the associated words.
 */
public class AssWordsAllCategoryCollapseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Replaced by reference in updateData; with the header on, the blank entry is inserted into
     * the caller's own list.
     */
    private List<SugInfo> sugInfo = new ArrayList<>(10);

    private Context context;

    private String query;

    private AssWordsAllCategoryExpandAdapter.OnItemClickListener listener;

    private boolean showHeader = false;

    /**
     * 构造函数
     *
     * @param context context
     */
    public AssWordsAllCategoryCollapseAdapter(Context context) {
        this.context = context;
    }

    /**
     * Update data
     *
     * @param sugInfo sugInfo.
     * @param query   query.
     */
    public void updateData(List<SugInfo> sugInfo, String query) {
        this.sugInfo = sugInfo;
        // The header is added only when DeviceUtil5.isEmpty reports the list as not empty, so an
        // empty result shows no lone header.
        if (showHeader && !DeviceUtil5.isEmpty(sugInfo)) {
            SugInfo all = new SugInfo();
            this.sugInfo.add(0, all);
        }
        this.query = query;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return sugInfo != null ? sugInfo.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Positions outside the current list are skipped instead of throwing.
        if (holder instanceof ItemViewHolder && position > -1 && position < sugInfo.size()) {
            SugInfo item = sugInfo.get(position);
            ((ItemViewHolder) holder).bind(item, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(2131558465, parent, false);
        return new ItemViewHolder(view);
    }

    public void setOnItemClickListener(AssWordsAllCategoryExpandAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;

        private TextView hintView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(2131363932);
            hintView = itemView.findViewById(2131362939);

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
            // At maximum font scale, title and hint sizes are replaced with fixed pixel sizes read
            // from dimension resources.
            if (UiUtil.isFontScaleMax()) {
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtil.getDimension(R.dimen.ui_24_dp));
                hintView.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtil.getDimension(2131166410));
            }
            // Row 0 never shows the hint; with the header on, its title becomes the label, a space
            // and the query, with the query highlighted.
            if (position == 0) {
                if (showHeader) {
                    UiUtil.setHighlightedText(titleView, HwSearchApp.getInstance().getResources().getString(
                            2131821768) + " " + query, query, context);
                }
                hintView.setVisibility(View.GONE);
            } else {
                hintView.setVisibility(View.VISIBLE);
            }
            // The tap is reported only when both a listener and info exist; position is the one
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
