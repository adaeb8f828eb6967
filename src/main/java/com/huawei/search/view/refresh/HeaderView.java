/*
 * Header row for pull-to-refresh, holding the progress bar and the hint text that the pull layouts
 * fade and relabel.
 */
package com.huawei.search.view.refresh;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.huawei.search.R;
import com.huawei.uikit.phone.hwprogressbar.widget.HwProgressBar;

@SuppressLint("ViewConstructor")
public class HeaderView extends FrameLayout {

    public final HwProgressBar progressBar;
    public final TextView tvMasksHeader;

    public HeaderView(Context context, boolean enableScreen, boolean isDark) {
        super(context);
        // The big-ring layout is used when enableScreen or isDark is true, and the plain one
        // otherwise. Both layouts need the text and progress bar ids, or these fields end up null.
        LayoutInflater.from(context).inflate(enableScreen || isDark ? R.layout.layout_pull_header_big_ring : R.layout.layout_pull_header, this, true);
        tvMasksHeader = findViewById(R.id.tv_masks_header);
        progressBar = findViewById(R.id.progress_bar);
    }

    public View getHwProgressBar() {
        return progressBar;
    }

    public TextView getTvMasksHeader() {
        return tvMasksHeader;
    }
}
