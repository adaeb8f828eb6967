/*
 * A concrete dock that only supplies the layout resource inflated by BaseDockerView. Its
 * constructors forward unchanged.
 */
package com.huawei.search.ui.docker.views;

import android.content.Context;
import android.util.AttributeSet;

public class BottomDockerView extends BaseDockerView {
    public BottomDockerView(Context context) {
        super(context);
    }

    public BottomDockerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public BottomDockerView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return 2131558822;
    }
}
