// Stand-in for the UI kit's HwColumnSystem: a responsive column grid (4/8/12 columns below 600dp/840dp/above, 24dp margins, 24dp gutters).
package com.huawei.uikit.hwcolumnsystem.widget;

import android.content.Context;

public class HwColumnSystem {
    private int columnType;
    private int totalColumns = 4;
    private float density = 1f;
    private int width;

    public HwColumnSystem(Context context) {
        updateConfigation(context, context.getResources().getDisplayMetrics().widthPixels,
            context.getResources().getDisplayMetrics().heightPixels, context.getResources().getDisplayMetrics().density);
    }

    public void setColumnType(int type) {
        columnType = type;
    }

    public void updateConfigation(Context context, int widthPx, int heightPx, float dpi) {
        density = dpi > 0 ? dpi : 1f;
        width = widthPx;
        float widthDp = widthPx / density;
        totalColumns = widthDp < 600 ? 4 : widthDp < 840 ? 8 : 12;
    }

    public int getTotalColumnCount() {
        return totalColumns;
    }

    public int getGutter() {
        return Math.round(24 * density);
    }

    /** Width of a span of {@code count} columns, gutters between them included. */
    public float getColumnWidth(int count) {
        int gutter = getGutter();
        float single = (width - 2 * gutter - (totalColumns - 1) * gutter) / (float) totalColumns;
        int n = Math.max(1, Math.min(count, totalColumns));
        return n * single + (n - 1) * gutter;
    }
}
