/*
 * Shows one related-search suggestion row. bindData puts the suggestion's first text in the
 * content view and keeps its second text as the link. A click handler, set up once at
 * construction, opens that link with a bundle of two display flags and then reports the click when
 * the inherited listener is a CardEventListener. The link field is shared by binding and the click
 * handler, so a click before any bind uses its initial null value.
 */
package com.huawei.search.ui.main.home.sugg.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.R;
import com.huawei.search.model.suggestion.Suggestion;
import com.huawei.search.ui.views.item.SearchBaseItemView;

import unnamed.CardEventListener;
import unnamed.ClickType;
import unnamed.ContextUtil;
import unnamed.RelatedSearchSuggestion;
import unnamed.SearchItemListener;

/**
 * 联想用户选项，相关搜索
 */
public class SuggRelatedSearchItemView extends SearchBaseItemView {
    public TextView contentView;
    public String actionTextLink;

    public SuggRelatedSearchItemView(Context context) {
        this(context, null);
    }

    public SuggRelatedSearchItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuggRelatedSearchItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * The three shorter constructors all pass defaults down to this one, so inflation and the
     * click handler are set up once, whichever constructor is used.
     */
    public SuggRelatedSearchItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
        // Runs after initView, so the background is cleared whatever the superclass constructor or
        // attributes set.
        setBackground(null);
    }

    @Override
    public int getLayoutId() {
        return 2131558816;
    }

    @Override
    public void bindData(String query, Suggestion o, SearchItemListener listener) {
        super.bindData(query, o, listener);
        // The cast throws ClassCastException for any other suggestion type. Text1 is shown now,
        // and text2 is kept for the click handler.
        RelatedSearchSuggestion item = (RelatedSearchSuggestion) o;
        contentView.setText(item.getSuggestionText1());
        this.actionTextLink = item.getSuggestionText2();
    }

    public final void initView() {
        // attachToRoot is true, so the layout's views become children of this view itself.
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);

        // When no params exist yet, new ones are created; otherwise the existing ones are changed
        // in place. Either way the row takes the parent's full width and wraps its height.
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        else {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        // The 48 dp minimum is converted to pixels for the current screen density.
        setMinimumHeight(ContextUtil.dpToPx(getContext(), 48));
        setLayoutParams(params);

        ImageView iamgeView = (ImageView) findViewById(R.id.icon);
        contentView = (TextView) findViewById(R.id.content);

        // 点击打开联想项链接
        setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putBoolean("key_is_hide_bar", true);
            bundle.putBoolean("key_is_hide_navBar", false);

            // actionTextLink is read when the click happens, not when the handler is created, so
            // the link from the latest bindData is the one opened.
            ContextUtil.openUrl(getContext(), actionTextLink, bundle);
            // The report goes out only after the URL has been opened, and only to a listener of
            // type CardEventListener.
            if (listener instanceof CardEventListener) {
                ((CardEventListener) listener).onItemClick(this, ClickType.TYPE_CLICK_SUB_ITEM);
            }
        });
    }
}
