package unnamed;

import android.widget.TextView;

import com.huawei.search.utils.RegexUtils;

/**
 * Binding adapter of the like and comment counts of a feed card: a count is shown shortened like
 * play counts, and no count shows no text.
 */
public final class CountTextAdapter {
    private CountTextAdapter() {
    }

    public static void setCount(TextView textView, int count) {
        textView.setText(count > 0 ? RegexUtils.formatCount(String.valueOf(count)) : "");
    }
}
