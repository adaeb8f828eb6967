package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.search.application.HwSearchApp;
import com.huawei.search.model.server.ShoppingTabInfo;

/**
 * Builds the shopping page's tab views (icon above name). While the app bar collapses the tabs
 * shrink from expandedHeight to collapsedHeight and the icon fades out.
 */
public final class TabUtil {
    public static final int expandedHeight = dp(64);
    public static final int collapsedHeight = dp(40);
    /** At most this many tabs share the tab bar's width; more tabs scroll. */
    private static final int MAX_VISIBLE_TABS = 5;

    private TabUtil() {
    }

    private static int dp(int value) {
        return Math.round(value * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int computeTabWidth(int tabLayoutWidth, int tabCount) {
        return tabLayoutWidth / Math.min(Math.max(tabCount, 1), MAX_VISIBLE_TABS);
    }

    /** Returns null for a missing tab. */
    public static View createTabView(Context context, ShoppingTabInfo tabInfo, int tabWidth, boolean selected) {
        if (tabInfo == null) {
            return null;
        }
        LinearLayout tabView = new LinearLayout(context);
        tabView.setOrientation(LinearLayout.VERTICAL);
        tabView.setGravity(Gravity.CENTER);
        tabView.setLayoutParams(new ViewGroup.LayoutParams(tabWidth, expandedHeight));
        ImageView icon = new ImageView(context);
        HwSearchApp.getInstance().getEngineConfig().load(icon, tabInfo.getIconUrl());
        tabView.addView(icon, new LinearLayout.LayoutParams(expandedHeight - collapsedHeight,
                expandedHeight - collapsedHeight));
        TextView name = new TextView(context);
        name.setGravity(Gravity.CENTER);
        name.setSingleLine();
        name.setText(tabInfo.getTabName());
        tabView.addView(name);
        updateTabSelected(tabView, selected, 0);
        return tabView;
    }

    public static void updateTabSelected(View tabView, boolean selected, int scrollOffset) {
        if (!(tabView instanceof LinearLayout)) {
            return;
        }
        tabView.setSelected(selected);
        ((TextView) ((LinearLayout) tabView).getChildAt(1)).setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
        updateTabOffset(tabView, scrollOffset);
    }

    /**
     * Shrinks the tab by scrollOffset and fades its icon; returns true once the tab is fully
     * collapsed.
     */
    public static boolean updateTabOffset(View tabView, int scrollOffset) {
        int range = expandedHeight - collapsedHeight;
        int offset = Math.max(0, Math.min(scrollOffset, range));
        if (tabView instanceof LinearLayout) {
            ViewGroup.LayoutParams params = tabView.getLayoutParams();
            // set only on change: this runs on every app-bar layout, and a set asks for another layout
            if (params != null && params.height != expandedHeight - offset) {
                params.height = expandedHeight - offset;
                tabView.setLayoutParams(params);
            }
            ((LinearLayout) tabView).getChildAt(0).setAlpha(1f - (float) offset / range);
        }
        return offset == range;
    }
}
