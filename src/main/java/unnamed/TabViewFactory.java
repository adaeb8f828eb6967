/*
 * Wraps one new single-line TextView in a new FrameLayout and returns the wrapper, so callers
 * reach the title through the text view's id.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The custom view of a result page tab: its title, centred, in id_common_tab_item_tv.
 */
public class TabViewFactory {
    public static View createTabView(Context context, String title) {
        FrameLayout root = new FrameLayout(context);
        TextView textView = new TextView(context);
        textView.setId(com.huawei.search.R.id.id_common_tab_item_tv);
        textView.setText(title);
        textView.setGravity(Gravity.CENTER);
        textView.setSingleLine(true);
        // The text view is only as wide as its title but as tall as the frame, centred in it.
        root.addView(textView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        return root;
    }
}
