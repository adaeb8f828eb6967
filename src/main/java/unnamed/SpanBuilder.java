package unnamed;

import android.text.SpannableString;
import android.text.Spanned;

import java.util.ArrayList;
import java.util.List;

/**
 * Sets spans on parts of a text: each item's span covers the first place its text appears that an
 * earlier item has not taken; an item whose text does not appear is left out.
 */
public class SpanBuilder {
    private final String text;

    private final List<SpanItem> items = new ArrayList<>();

    public SpanBuilder(String text) {
        this.text = text == null ? "" : text;
    }

    public void append(SpanItem item) {
        items.add(item);
    }

    public void addSpan(SpanItem item) {
        items.add(item);
    }

    public SpannableString build() {
        SpannableString result = new SpannableString(text);
        List<int[]> taken = new ArrayList<>();
        for (SpanItem item : items) {
            if (item == null || item.text == null || item.text.isEmpty()) {
                continue;
            }
            int start = text.indexOf(item.text);
            while (start >= 0 && overlaps(taken, start, start + item.text.length())) {
                start = text.indexOf(item.text, start + 1);
            }
            if (start < 0) {
                continue;
            }
            result.setSpan(item.span, start, start + item.text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            taken.add(new int[] {start, start + item.text.length()});
        }
        return result;
    }

    private static boolean overlaps(List<int[]> taken, int start, int end) {
        for (int[] range : taken) {
            if (start < range[1] && range[0] < end) {
                return true;
            }
        }
        return false;
    }
}
