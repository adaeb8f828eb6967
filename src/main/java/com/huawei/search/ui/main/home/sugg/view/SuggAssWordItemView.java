/*
 * Renders a text suggestion as a row whose title highlights the source query, and turns taps into
 * listener calls. Construction inflates the layout through initViews. bindWithPadding and
 * bindSuggestion store extra state and then call bind, which applies padding, highlighting and the
 * two click handlers. A tap on the row body goes to onSuggestionClick and a tap on the action
 * button goes to onTextClick, in both cases only when the current listener is an
 * ItemClickListener2.
 */
package com.huawei.search.ui.main.home.sugg.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.search.model.suggestion.Suggestion;
import com.huawei.search.ui.views.item.SearchBaseItemView;
import com.huawei.search.utils.UiUtil;
import com.huawei.updatesdk.R;

import unnamed.CardEventListener;
import unnamed.ClickType;
import unnamed.ClickType2;
import unnamed.ItemClickListener2;
import unnamed.SuggestionClickListener;
import unnamed.TextSuggestion;

/**
 * Suggestion item showing an associated word, with a button that hands the word to the listener.
 */
public class SuggAssWordItemView extends SearchBaseItemView {
    public TextView titleText;

    public ImageView actionButton;

    public View contentView;

    public SuggAssWordItemView(Context context) {
        this(context, null);
    }

    public SuggAssWordItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The one- and two-argument constructors pass through here, so they get a cleared background;
     * calling the four-argument constructor directly keeps the default background.
     */
    public SuggAssWordItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
        setBackground(null);
    }

    public SuggAssWordItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    public void bindWithPadding(String query, Suggestion suggestion, int newPadding,
        SuggestionClickListener clickListener) {
        // Stored before bind because bind reads padding for the start and end insets; for example,
        // 24 gives a start and end padding of 24 while top and bottom stay unchanged.
        padding = newPadding;
        bind(query, suggestion, clickListener);
    }

    @Override
    public void bind(String query, Suggestion sugg, SuggestionClickListener clickListener) {
        super.bind(query, sugg, clickListener);
        // For any other suggestion type the method stops here, so padding, highlighting and click
        // handlers from an earlier bind stay as they were.
        if (!(this.suggestion instanceof TextSuggestion)) {
            return;
        }

        setPaddingRelative(padding, getPaddingTop(), padding, getPaddingBottom());

        final TextSuggestion textSuggestion = (TextSuggestion) this.suggestion;
        final String inputString = textSuggestion.getSrcQuery();
        final String docName = textSuggestion.getName();
        // Highlighting uses the suggestion's own source query, not the query argument, and is
        // skipped when either string is empty.
        if (!TextUtils.isEmpty(inputString) && !TextUtils.isEmpty(docName)) {
            setHighlightedText(titleText, docName, inputString);
        }

        // The listener is read when the click happens, not when the item is bound.
        contentView.setOnClickListener(v -> {
            SuggestionClickListener currentListener = this.clickListener;
            if (currentListener instanceof ItemClickListener2 && textSuggestion != null) {
                ((ItemClickListener2) currentListener).onSuggestionClick(textSuggestion, this,
                    ClickType2.TYPE_CLICK_SUB_ITEM);
            }
        });
        // The button passes the source query text rather than the suggestion object.
        actionButton.setOnClickListener(v -> {
            SuggestionClickListener currentListener = this.clickListener;
            if (currentListener instanceof ItemClickListener2 && textSuggestion != null) {
                ((ItemClickListener2) currentListener).onTextClick(textSuggestion.getSrcQuery(), this,
                    ClickType2.TYPE_CLICK_BUTTON);
            }
        });
    }

    /**
     * Binds a word of the card packageName at position. A click on the word is told to listener
     * as a click on that item, a click on its button as a button click.
     */
    public void bindSuggestion(String packageName, Suggestion suggestion, CardEventListener listener, int position) {
        // The position is stored before bind, and packageName is passed as bind's query argument.
        positionInCusCardView = position;
        bind(packageName, suggestion, new ItemClickListener2() {
            @Override
            public void onSuggestionClick(TextSuggestion textSuggestion, View view, ClickType2 clickType) {
                // Forwards the item click with the card's packageName and the position captured in
                // this call.
                listener.onItemClick(view, textSuggestion, packageName, position, false);
            }

            @Override
            public void onWordClick(String word, View view, ClickType2 clickType) {
                listener.onCardEvent(view, ClickType.TYPE_CLICK_BUTTON);
            }
        });
    }

    public final void initViews() {
        Context usedContext = UiUtil.applyFontScaleLimit(getContext());
        // Inflating with attachToRoot set to true returns the root, so contentView is this view
        // itself and its click handler covers the whole row; the context limits font scaling.
        contentView = LayoutInflater.from(usedContext).inflate(2131558780, this, true);

        titleText = contentView.findViewById(2131363932);
        actionButton = contentView.findViewById(2131362844);
        // dividerView is an inherited field, filled from this layout.
        dividerView = contentView.findViewById(R.id.divider);
    }
}
