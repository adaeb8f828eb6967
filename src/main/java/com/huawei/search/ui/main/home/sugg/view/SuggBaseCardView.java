/*
 * Base card for the suggestion home page: it inflates a shared layout into itself, keeps the
 * title, content, arrow and more views as public fields, and routes clicks. The constructor chain
 * ends in initView, which calls the initStyle hook. Subclass overrides of initStyle therefore run
 * during construction and may use only the views found there. Arrow clicks toggle expansion and
 * clicks on the more layout call onMoreClicked; subclasses may override either hook.
 */
package com.huawei.search.ui.main.home.sugg.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.search.utils.UiUtil;

import unnamed.CardExpandUtil;
import unnamed.ClickThrottle;
import unnamed.DisplayUtil;

/**
 * Suggest base card view
 */
public class SuggBaseCardView extends LinearLayout implements View.OnClickListener {
    /**
     * Assigned in initView from the inflated layout; public so subclasses and callers can use them
     * directly.
     */
    public TextView titleView;
    public ImageView arrowView;
    public LinearLayout contentLayout;

    public TextView moreTextView;
    public LinearLayout moreLayout;
    public ImageView moreIcon;

    public SuggBaseCardView(Context context) {
        this(context, null);
    }

    public SuggBaseCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuggBaseCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Marks cards as expanded through CardExpandUtil; this version only ever passes true.
     */
    public void onExpandToggle() {
        CardExpandUtil.setExpanded(true);
    }

    public final void initView(Context context) {
        Context visualContext = UiUtil.getThemedContext(context);
        LayoutInflater inflater = LayoutInflater.from(visualContext);
        // Inflating with this card as root attaches the layout's views to the card, so the lookups
        // below search its subtree.
        View rootView = inflater.inflate(2131559041, this);
        titleView = rootView.findViewById(2131362225);
        contentLayout = rootView.findViewById(2131362062);
        arrowView = rootView.findViewById(2131362222);
        arrowView.setOnClickListener(this);
        moreTextView = rootView.findViewById(2131362221);
        moreIcon = rootView.findViewById(2131362223);
        moreLayout = rootView.findViewById(2131362220);
        moreLayout.setOnClickListener(this);
        initStyle();
    }

    /**
     * On more clicked, call this method
     */
    public void onMoreClicked() {
    }

    /**
     * Init view style according to different cards
     */
    public void initStyle() {
        // Do nothing for base card view
    }

    public int getArrowDrawable() {
        return 2131231886;
    }

    public LinearLayout getContentLl() {
        return contentLayout;
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat clicks are dropped before any handling, so a double tap does not rotate the
        // arrow twice.
        if (ClickThrottle.isRapidRepeat()) {
            return;
        }
        final int id = v.getId();
        if (id == 2131362222) {
            // A disabled arrow ignores clicks, and the arrow is rotated before the expand hook
            // runs.
            if (!arrowView.isEnabled()) {
                return;
            }
            DisplayUtil.rotateArrow(this);
            onExpandToggle();
        } else if (id == 2131362220) {
            onMoreClicked();
        }
    }

    /**
     * Set more icon params
     *
     * @param isNotNarrow is not narrow
     */
    public void setMoreIvParams(boolean isNotNarrow) {
        // Resizes arrowView, not moreIcon, with one of two width and height pairs; if it has no
        // layout params, nothing changes.
        ViewGroup.LayoutParams layoutParams = arrowView.getLayoutParams();
        if (layoutParams == null) {
            return;
        }
        if (isNotNarrow) {
            layoutParams.width = getResources().getDimensionPixelSize(2131166456);
            layoutParams.height = getResources().getDimensionPixelSize(2131166442);
        } else {
            layoutParams.width = getResources().getDimensionPixelSize(2131166438);
            layoutParams.height = getResources().getDimensionPixelSize(2131166458);
        }
    }

}
