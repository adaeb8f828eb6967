/*
 * Shows query suggestions in a RecyclerView list and colors the first match of the typed query
 * inside each suggestion. The caller supplies rows and query through updateData, can switch
 * layouts with setCompact, and registers a listener. Each bound row forwards a row tap to
 * onItemClick and a fill-icon tap to onKeywordClick, and reports both with the current session id
 * and row position. The compact and large flags pick the row layout when a holder is created, and
 * the highlight color when a row is bound.
 */
package com.huawei.search.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.search.application.HwSearchApp;
import com.huawei.search.model.server.SugInfo;

import java.util.ArrayList;
import java.util.List;

import unnamed.ReporterManager;

/**
 * This is where associative words are displayed.
 */
public class AssWordsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Replaced by reference in updateData rather than copied, so later changes the caller makes to
     * that list show up here.
     */
    private List<SugInfo> suggestions = new ArrayList<>(10);

    private Context context;

    /**
     * Text whose first occurrence is highlighted in each title; a null or empty query leaves
     * titles plain.
     */
    private String query;

    private OnItemClickListener listener;

    /**
     * Sent with every click report; it stays empty until setSessionId is called.
     */
    private String sessionId = "";

    /**
     * When true, takes priority over largeLayout for both the row layout and the highlight color.
     */
    private boolean compact;

    private boolean largeLayout;

    public AssWordsAdapter(Context context, boolean largeLayout) {
        this.context = context;
        this.largeLayout = largeLayout;
    }

    /**
     * setSessionId
     *
     * @param sessionId onlineQuerySessionId
     */
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * Update data
     *
     * @param suggestions List of associated words.
     * @param query   Associate words.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void updateData(List<SugInfo> suggestions, String query) {
        this.suggestions = suggestions;
        this.query = query;
        // Full refresh, because the rows and the query used for highlighting can both change at
        // once.
        notifyDataSetChanged();
    }

    /**
     * Set the layout style.
     *
     * @param compact The layout style.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void setCompact(boolean compact) {
        this.compact = compact;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return suggestions != null ? suggestions.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Positions outside the current list are skipped instead of throwing.
        if (holder instanceof ItemViewHolder && position > -1 && position < suggestions.size()) {
            SugInfo item = suggestions.get(position);
            ((ItemViewHolder) holder).bind(item, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Compact wins over largeLayout: with both flags true the compact layout is still
        // inflated.
        int layoutId = largeLayout ? 2131559135 : 2131559002;
        if (compact) {
            layoutId = 2131558455;
        }
        View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new AssWordsAdapter.ItemViewHolder(view);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * onItemClick receives the whole suggestion for a row tap; onKeywordClick receives only the
     * suggestion name from a fill-icon tap.
     */
    public interface OnItemClickListener {
        void onItemClick(SugInfo sugInfo);

        void onKeywordClick(String name);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;

        private ImageView fillIcon;

        private View divider;

        public ItemViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(2131363932);
            fillIcon = itemView.findViewById(2131362844);
            divider = itemView.findViewById(2131361961);

            // Gives press feedback by swapping the background on down and restoring it on up or
            // cancel; returning false leaves the event unconsumed so the click listeners set in
            // bind still fire.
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

        /**
         * The title is highlighted only when both the name and the query are non-empty. Otherwise
         * it shows the plain name.
         */
        public void bind(SugInfo info, int position) {
            // Highlight the query inside the suggestion name
            if (info != null && !TextUtils.isEmpty(info.getName()) && !TextUtils.isEmpty(query)) {
                setHighlightedText(titleView, info.getName(), query);
            } else {
                // A null info yields an empty title, since setText(null) shows nothing.
                titleView.setText(info != null ? info.getName() : null);
            }
            // Only the last row hides its divider; with 5 items, position 4 has none and positions
            // 0 to 3 show one.
            if (position == getItemCount() - 1) {
                divider.setVisibility(View.GONE);
            } else {
                divider.setVisibility(View.VISIBLE);
            }

            // Listeners are set again on every bind so they capture this row's info and position,
            // not those of an earlier row that used the recycled holder.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null && info != null) {
                        listener.onItemClick(info);
                    }
                    // The report is sent even when there is no listener or info; the last argument
                    // tells a row tap ("1") from a fill-icon tap ("2").
                    ReporterManager.getInstance().reportAssociationClick(sessionId, String.valueOf(position), "1");
                }
            });

            fillIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null && info != null) {
                        listener.onKeywordClick(info.getName());
                    }
                    ReporterManager.getInstance().reportAssociationClick(sessionId, String.valueOf(position), "2");
                }
            });
        }

        /**
         * New special effect text.
         *
         * @param text           Text content.
         * @param keyword        Key word.
         * @return               SpannableStringBuilder.
         */
        private SpannableStringBuilder highlightText(String text, String keyword) {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

            // Highlight the first occurrence of the keyword
            if (text.contains(keyword)) {
                // Example: text "weather" and keyword "the" give startIndex 3 and endIndex 6, so
                // "weathe" is styled at 3..6 and the remaining "r" is appended plain.
                int startIndex = text.indexOf(keyword);
                int endIndex = text.indexOf(keyword) + keyword.length();
                SpannableStringBuilder highlightedPart = buildHighlightSpan(text.substring(0, endIndex), keyword);
                spannableStringBuilder.append(highlightedPart);
                // Only the tail after the first match is kept, so later occurrences of the keyword
                // stay unstyled.
                text = text.substring(startIndex + keyword.length());
            }
            // With no match the whole text is appended without any span.
            spannableStringBuilder.append(text);
            return spannableStringBuilder;
        }

        /**
         * Set new special effect words.
         *
         * @param textView TextView.
         * @param text Text.
         * @param keyword Highlight text.
         */
        private void setHighlightedText(TextView textView, String text, String keyword) {
            SpannableStringBuilder highlightedText = highlightText(text, keyword);
            textView.setText(highlightedText);
        }

        /**
         * Special effect words.
         *
         * @param text    Text.
         * @param keyword Highlight text.
         * @return SpannableStringBuilder
         */
        private SpannableStringBuilder buildHighlightSpan(String text, String keyword) {
            // The color is picked in order: a default, then the large-layout color, then the
            // compact color if compact is set, so compact wins when both flags are true.
            int start = text.indexOf(keyword);
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            int normalColor = 2131101148;
            if (largeLayout) {
                normalColor = 2131099765;
            }
            if (compact) {
                normalColor = 2131099762;
            }
            // Skips the span when the keyword is absent or empty, so setSpan always gets a valid
            // range.
            if (start >= 0 && keyword.length() > 0) {
                builder.setSpan(new SearchStyleSpan(context.getResources()
                                .getColor(normalColor, context.getTheme())),
                        start, start + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return builder;
        }
    }

    /**
     * A foreground color span that also switches the paint to a typeface whose family name comes
     * from an app string, so the matched part differs in font as well as color.
     */
    private static class SearchStyleSpan extends ForegroundColorSpan {
        SearchStyleSpan(int color) {
            super(color);
        }

        @Override
        public void updateDrawState(TextPaint textPaint) {
            String fontType = HwSearchApp.getInstance().getString(2131821681);
            Typeface tp = Typeface.create(fontType, Typeface.NORMAL);
            // The typeface is set first; the super call then applies the span color to the same
            // paint.
            textPaint.setTypeface(tp);
            super.updateDrawState(textPaint);
        }
    }
}
