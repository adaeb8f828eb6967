/*
 * Base class for a "more" row. The constructor inflates the layout, caches the title view and sets
 * its colour, then adds 12 dp start and end padding unless shouldUsePadding returns false. bind
 * runs the base setup, stores the listener and then hands over to the subclass's bindContent.
 */
package com.huawei.search.ui.views.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.huawei.hms.hbm.sdk.R;
import com.huawei.search.model.suggestion.Suggestion;
import com.huawei.search.utils.UiUtil;

import unnamed.ContextUtil;
import unnamed.SearchItemListener;

public abstract class SearchMoreView<T> extends SearchBaseItemView {
    public TextView titleView;

    public abstract void bindContent();

    /**
     * init runs inside the constructor, so the overridable getLayoutId, shouldUsePadding,
     * isForceLightStyle and isThemeColorStyle are called before any subclass fields are
     * initialised. Overrides must not rely on those fields.
     */
    public SearchMoreView(Context context) {
        super(context, null);
        init(context);
    }

    private void setViewPadding(Context context) {
        // Only start and end padding change; top and bottom keep their current values.
        int padding = ContextUtil.dpToPx(context, 12);
        setPaddingRelative(padding, getPaddingTop(), padding, getPaddingBottom());
    }

    public final void init(Context context) {
        initView();
        if (shouldUsePadding()) {
            setViewPadding(context);
        }
    }

    public void bind(String index, Suggestion suggestion, SearchItemListener searchItemListener) {
        super.setup(index, suggestion, searchItemListener);
        this.listener = searchItemListener;
        bindContent();
    }

    /**
     * On the light path the plain colour is applied first and, for theme-colour style, then
     * replaced. The dark secondary colour is used only in dark mode when light style is not
     * forced.
     */
    public void updateTextColor() {
        if (isForceLightStyle() || !UiUtil.isDarkMode(getContext())) {
            this.titleView.setTextColor(getResources().getColor(2131101158));
            if (isThemeColorStyle()) {
                this.titleView.setTextColor(getResources().getColor(2131101213));
            }
        } else {
            this.titleView.setTextColor(getResources().getColor(R.color.emui_color_text_secondary_dark));
        }
    }

    @Override
    public int getLayoutId() {
        return 2131558979;
    }

    public boolean shouldUsePadding() {
        return true;
    }

    /** Light colours even in dark mode; subclasses on a light card return true. */
    public boolean isForceLightStyle() {
        return false;
    }

    /** Title in the theme colour instead of the plain one. */
    public boolean isThemeColorStyle() {
        return false;
    }

    public void initView() {
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
        this.titleView = (TextView) findViewById(2131363132);
        updateTextColor();
    }
}
