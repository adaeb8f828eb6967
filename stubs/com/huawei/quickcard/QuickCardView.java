// Stand-in for the QuickCard engine's card view. The engine that loads and draws a card is not here: the view
// stays empty and render/bind answer NOT_RENDERED.
package com.huawei.quickcard;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.huawei.quickcard.elexecutor.IQuickCardProvider;

import java.util.Collections;
import java.util.Map;

public class QuickCardView extends FrameLayout {
    /** Result code of render and bind: no card engine here. */
    public static final int NOT_RENDERED = 1;

    protected CardContext cardContext;
    private Map<String, Object> params = Collections.emptyMap();
    private boolean destroyed;

    public QuickCardView(Context context) {
        this(context, null);
    }

    public QuickCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuickCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        cardContext = createCurrentContext();
    }

    public CardContext createCurrentContext() {
        return new CardContext(getContext());
    }

    public void setParams(Map<String, Object> params) {
        this.params = params == null ? Collections.emptyMap() : params;
    }

    public int render(String url, IQuickCardProvider provider, Map<String, Object> cardData) {
        return NOT_RENDERED;
    }

    public int bindData(IQuickCardProvider provider) {
        return NOT_RENDERED;
    }

    public int unbind(IQuickCardProvider provider) {
        return 0;
    }

    /** No script runs here: the result is undefined (null). */
    public Object evaluateExpression(String expression) {
        return null;
    }

    public boolean isActivated() {
        return !destroyed;
    }

    public void destroy() {
        onDestroy();
    }

    public void onDestroy() {
        destroyed = true;
        removeAllViews();
    }
}
