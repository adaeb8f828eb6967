/*
 * Shows DocWord queries as TextViews inflated from a layout. The first item gets its own text
 * color and background with no padding, and the rest get a margin padding and a second style. Each
 * bound view stores its position as its tag, and one shared click listener reads that tag and, for
 * any position but 0, passes the keyword, page type and source given to setParams, together with
 * the clicked item, to the WordCallback. Until setParams supplies a listener, clicks do nothing.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.core.content.ContextCompat;

import com.huawei.search.model.server.docword.DocWord;

public class DocWordAdapter extends RecyclerItemAdapter<DocWord> {
    public int pageType;
    public String source;
    public WordCallback listener;
    public String keyword;
    /**
     * One listener instance serves every row, and it finds the clicked row only through the
     * Integer tag set in bindView.
     */
    public final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Object tag = view.getTag();
            if (tag instanceof Integer) {
                int position = (Integer) tag;
                // The first item is styled differently and never reports a click to the callback.
                if (position == 0) {
                    return;
                }
                WordCallback listener = getListener(DocWordAdapter.this);
                if (listener != null) {
                    listener.onDocWord(keyword, pageType, position, source, getItem(position));
                }
            }
        }
    };

    public DocWordAdapter() {
        setEnabled(true);
    }

    @Override
    public View createView(ViewGroup parent, int position) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.news_top_doc_word, parent, false);
    }

    @Override
    public void bindView(ViewGroup parent, View view, int position) {
        // Only TextViews are bound, and a view of any other type keeps whatever content it had.
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // The tag must be written on every bind because the shared click listener reads it to
            // learn which item was tapped.
            textView.setTag(position);
            textView.setText(getItem(position).getQuery());
            textView.setOnClickListener(clickListener);
            Context context = textView.getContext();
            boolean isFirst = position == 0;
            // Position 0 picks the first color and every other position picks the second.
            textView.setTextColor(ContextCompat.getColor(context, isFirst ? R.color.news_doc_word_color1 : R.color.news_doc_word_color2));
            Drawable drawable;
            if (isFirst) {
                textView.setPadding(0, 0, 0, 0);
                drawable = ContextCompat.getDrawable(context, R.drawable.news_doc_word_bg1);
            } else {
                // The padding is read from the dimension resource in pixels and applied to the
                // left and right only.
                int padding = context.getResources().getDimensionPixelSize(R.dimen.margin_m);
                textView.setPadding(padding, 0, padding, 0);
                drawable = ContextCompat.getDrawable(context, R.drawable.news_doc_word_bg2);
            }

            textView.setBackground(drawable);
        }

    }

    /**
     * Stores what the click listener forwards, and a null listener leaves clicks ignored.
     */
    public void setParams(WordCallback listener, String keyword, String source, int pageType) {
        this.listener = listener;
        this.keyword = keyword;
        this.source = source;
        this.pageType = pageType;
    }

    /**
     * These static accessors read the fields of the given adapter directly, with no defaults.
     */
    public static WordCallback getListener(DocWordAdapter adapter) {
        return adapter.listener;
    }

    public static String getKeyword(DocWordAdapter adapter) {
        return adapter.keyword;
    }

    public static int getPageType(DocWordAdapter adapter) {
        return adapter.pageType;
    }

    public static String getSource(DocWordAdapter adapter) {
        return adapter.source;
    }
}
