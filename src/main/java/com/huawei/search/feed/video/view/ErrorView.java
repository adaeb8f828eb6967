/*
 * Frame-layout overlay for a video card. Each constructor runs initView, which inflates the
 * overlay's content through data binding. The binding is kept in a public field so callers can
 * reach its children, and hide collapses the overlay together with both side layouts.
 */
package com.huawei.search.feed.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import unnamed.ViewVideoErrorBindingBase;
import unnamed.DataBindingUtil;

/**
 * Error overlay for the video card. Its content comes from ViewVideoErrorBindingBase.
 */
public class ErrorView extends FrameLayout implements View.OnClickListener {

    public ViewVideoErrorBindingBase binding;

    public ErrorView(Context context) {
        super(context);
        initView(context);
    }

    public ErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        // Inflated with attachToParent false, so the explicit addView below is the only step that
        // attaches the root.
        binding = DataBindingUtil
                .inflate(LayoutInflater.from(context), 2131559124, this, false);
        addView(binding.getRoot());
        binding.titleText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    public void hide() {
        setVisibility(GONE);
        // The side layouts are hidden too, so they stay gone even if the overlay itself is made
        // visible again.
        binding.leftLayout.setVisibility(GONE);
        binding.rightLayout.setVisibility(GONE);
    }

}
