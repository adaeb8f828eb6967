package com.huawei.search.ui.views.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import unnamed.DeviceUtil5;

/**
 * Base item view that binds a suggestion of type T through a view holder.
 *
 * @param <T> suggestion type
 */
public abstract class InAppBaseItemView<T> extends SearchBaseItemView {

    public InAppBaseItemView(Context context) {
        this(context, null);
    }

    public InAppBaseItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InAppBaseItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public InAppBaseItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setViewPadding(context);
    }

    private void setViewPadding(Context context) {
        // Only the start padding is set here; InAppLocalItemView also sets the end padding on each
        // bind.
        int paddingStart = DeviceUtil5.dp2px(context, 12);
        this.setPaddingRelative(paddingStart, getPaddingTop(), getPaddingEnd(), getPaddingBottom());
    }

    /**
     * Returns the view type for the suggestion.
     *
     * @param suggestionType suggestion
     * @return view type
     */
    public abstract int getViewType(T suggestionType);

    /**
     * Creates the view holder for the view type.
     *
     * @param parent   parent view
     * @param viewType view type
     * @return view holder
     */
    public abstract InAppBaseItemView<T>.ItemViewHolder createViewHolder(ViewGroup parent, int viewType);

    /**
     * Creates a view holder in this view and binds the suggestion to it.
     *
     * @param suggestion suggestion
     */
    public void bindItem(T suggestion) {
        // Each call creates a new holder inside this view; an earlier holder is never reused, and
        // its layout is removed first so a rebind does not stack a second copy.
        removeAllViews();
        int viewType = getViewType(suggestion);
        createViewHolder(this, viewType).bind(suggestion);
    }

    @Override
    public boolean shouldHighlight() {
        return true;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * View holder that binds one suggestion.
     */
    public abstract class ItemViewHolder {
        /**
         * root view of the item
         */
        public final View itemView;

        public ItemViewHolder(View itemView) {
            this.itemView = itemView;
        }

        /**
         * Binds the suggestion to the views.
         *
         * @param resultItem suggestion
         */
        public abstract void bind(T resultItem);
    }
}
