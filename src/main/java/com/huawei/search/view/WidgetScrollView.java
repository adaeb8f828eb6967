/*
 * Adds nothing to ScrollView beyond the RemoteView annotation; the constructors only pass through,
 * so the view can be built from XML with or without attributes and a style.
 */
package com.huawei.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RemoteViews;
import android.widget.ScrollView;

/**
 * ScrollView that can be inflated by RemoteViews
 */
@RemoteViews.RemoteView
public class WidgetScrollView extends ScrollView {
    public WidgetScrollView(Context context) {
        super(context);
    }

    public WidgetScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WidgetScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
