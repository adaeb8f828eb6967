/*
 * Footer row for pull-to-load-more: it inflates the caller's layout id into itself and keeps the
 * footer text view so hints can be updated.
 */
package com.huawei.search.view.refresh;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.huawei.search.R;

@SuppressLint("ViewConstructor")
public class FooterView extends FrameLayout {
    public final TextView tvMasksFooter;

    public FooterView(Context context, int resId) {
        super(context);
        LayoutInflater.from(context).inflate(resId, this);

        tvMasksFooter = findViewById(R.id.tv_masks_footer);
    }

    public TextView getTvMasksFooter() {
        return tvMasksFooter;
    }
}
