package com.huawei.search.ui.main.start.media;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.search.R;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.model.server.SugInfo;

import java.util.ArrayList;
import java.util.List;

import unnamed.SugExtraInfo;

/**
 * SUG list adapter
 *
 */
public class MediaAssWordsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public String keyword;
    public List<SugInfo> sugList = new ArrayList<>(10);
    public ItemClickListener itemClickListener;

    /**
     * Constructors
     *
     * @param context  Context
     */
    public MediaAssWordsAdapter(Context context) {
        this.context = context;
    }

    /**
     * Update SUG data
     *
     * @param sug   SUG data
     * @param keyword   keyword form user in
     */
    public void setData(List<SugInfo> sug, String keyword) {
        // The caller's list is kept by reference and may be null; getItemCount treats null as
        // empty.
        sugList = sug;
        this.keyword = keyword;
        notifyDataSetChanged();
    }

    /**
     * 获取sug内容
     *
     * @return List<SugInfo>
     */
    public List<SugInfo> getSugList() {
        return sugList;
    }

    /**
     * Get SUG number
     *
     * @return Integer
     */
    @Override
    public int getItemCount() {
        return sugList != null ? sugList.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The range check keeps a stale position from reading past the current list.
        if (holder instanceof ItemViewHolder && position > -1 && position < sugList.size()) {
            SugInfo sugInfo = sugList.get(position);
            ((ItemViewHolder) holder).bind(sugInfo, position);
        }
    }

    /**
     * Create SUG item, and return view content
     *
     * @param parent   Parent Group
     * @param viewType ViewType
     * @return RecyclerView.ViewHolder
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.media_assword_item, parent, false);
        return new ItemViewHolder(view);
    }

    /**
     * Set SUG Click
     *
     * @param itemClickListener ItemClickListener
     */
    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * SUG Click Listening
     *
     */
    public interface ItemClickListener {
        void onItemClick(int position, SugInfo sugInfo);
    }

    // View holder of a SUG item
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;

        public View divider;

        public ItemViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.media_item_text_view);
            divider = itemView.findViewById(R.id.media_item_divider);
        }

        /**
         * Query keywords and cross-highlight display
         *
         * @param text    Query SUG
         * @param key     User input keywords
         * @return SpannableStringBuilder
         */
        public final SpannableStringBuilder highlightKeyword(String text, String key) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            // Only the first occurrence of key is styled. Example: text "abcxyz", key "cx" gives
            // pos 2, styled segment "abcx" with "cx" highlighted, then "yz" appended plain.
            if (text.contains(key)) {
                int pos = text.indexOf(key);
                String highlight = text.substring(0, pos + key.length());
                builder.append(buildHighlight(highlight, key));
                text = text.substring(pos + key.length());
            }
            builder.append(text);
            return builder;
        }

        /**
         * Get the SUGText
         *
         * @param sug    The SUGInformation
         * @return String
         */
        public final String getDisplayText(SugInfo sug) {
            if (sug == null) {
                return "";
            }

            String displayText = null;
            if (sug.getExtraInfo() instanceof SugExtraInfo) {
                SugExtraInfo sugExtra = (SugExtraInfo)sug.getExtraInfo();
                displayText = sugExtra.getShowText();
            }

            // Falls back to the SUG name when the extra info is another type or has no show text.
            return TextUtils.isEmpty(displayText) ? sug.getName() : displayText;
        }

        /**
         * Local Sug Keyword highlighting
         *
         * @param textView     TextView
         * @param text  Query SUG
         * @param key  User input keywords
         */
        public final void setHighlightText(TextView textView, String text, String key) {
            textView.setText(highlightKeyword(text, key));
        }

        /**
         * Associative word binding
         *
         * @param sug    SUG
         * @param position  Location
         */
        public void bind(final SugInfo sug, final int position) {
            String sugTxt = getDisplayText(sug);
            // With empty display text or keyword, the text is shown without highlighting.
            if (!TextUtils.isEmpty(sugTxt) && !TextUtils.isEmpty(MediaAssWordsAdapter.this.keyword)) {
                setHighlightText(titleView, sugTxt, MediaAssWordsAdapter.this.keyword);
            } else {
                titleView.setText(sugTxt);
            }
            // The last row has no divider beneath it.
            divider.setVisibility(position == getItemCount() - 1 ? View.GONE : View.VISIBLE);
            // The position is the one at bind time; the adapter's listener is read at click time,
            // so a later setOnItemClickListener still applies.
            itemView.setOnClickListener(v -> {
                if (itemClickListener != null && sug != null) {
                    itemClickListener.onItemClick(position, sug);
                }
            });
        }

        /**
         * Build highlighted
         *
         * @param text    Query SUG
         * @param keyword User input keywords
         * @return SpannableStringBuilder
         */
        public final SpannableStringBuilder buildHighlight(String text, String keyword) {
            int start = text.indexOf(keyword);
            SpannableStringBuilder highlight = new SpannableStringBuilder(text);
            if (start >= 0 && keyword.length() > 0) {
                // Text color comes from the theme; weight comes from SearchStyleSpan.
                highlight.setSpan(new SearchStyleSpan(context.getResources().getColor(R.color.local_sug_highlight_color,
                        context.getTheme())), start, start + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return highlight;
        }
    }

    /**
     * Custom SUG Style with font weight
     */
    public static class SearchStyleSpan extends ForegroundColorSpan {
        /**
         * Constructors
         *
         * @param color   Color
         */
        public SearchStyleSpan(int color) {
            super(color);
        }

        @Override
        public void updateDrawState(TextPaint tp) {
            // The typeface is built from the family name in the string resource each time the span
            // is drawn.
            tp.setTypeface(Typeface.create(HwSearchApp.getInstance().getString(R.string.family_medium),
                    Typeface.NORMAL));
            super.updateDrawState(tp);
        }
    }
}
