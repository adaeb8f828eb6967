/*
 * Binds an explore news card. It shows the view model's hot title and picture count text, toggles
 * the icon and the related-search include, and sends container clicks to the view model with the
 * bound position. The setters for the card, the view model and the position set dirty bits and
 * request a rebind. executeBindings copies and clears the bits, updates only the views whose
 * inputs changed, and then runs the three included bindings. onFieldChange maps local ids 0 to 3
 * to the result item binding, the card, the action bar binding and the card body binding.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

public class ExploreCardBinding18 extends ExploreCardBinding17  implements ClickListener.ClickCallback {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    public final CardView mboundView0;
    public final View.OnClickListener mCallback1;
    public final ConstraintLayout containerView;
    // runtime
    public long mDirtyFlags = -1L;

    static {
        // Allocates eleven binding slots. The three included layouts under slot 1 fill slots 6, 7
        // and 8, which become actionBarBinding, resultItemBinding and cardBodyBinding.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(1, new String[]{"view_news_action_bar_with_src_icon", "view_news_related_search", "view_news_options_action_bar"}, new int[]{6, 7, 8}, new int[]{com.huawei.search.R.layout.view_news_action_bar_with_src_icon, com.huawei.search.R.layout.view_news_related_search, com.huawei.search.R.layout.view_news_options_action_bar});
        sViewsWithIds = new SparseIntArray();
        // Slots 9 and 10 are views with ids but no expressions; the constructor passes them as the
        // slot container layout and the cold boot key image.
        sViewsWithIds.put(com.huawei.search.R.id.slot_container_view, 9);
        sViewsWithIds.put(com.huawei.search.R.id.button_cold_boot_key, 10);
    }

    public ExploreCardBinding18(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    public ExploreCardBinding18(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observable local fields, matching the four cases in
        // onFieldChange.
        super(bindingComponent, root, 4
                , (com.huawei.uikit.phone.hwtextview.widget.HwTextView) bindings[3]
                , (com.huawei.uikit.phone.hwtextview.widget.HwTextView) bindings[5]
                , (android.widget.ImageView) bindings[4]
                , (android.widget.ImageView) bindings[10]
                , (android.widget.LinearLayout) bindings[1]
                , (android.widget.LinearLayout) bindings[9]
                , (ActionBarBinding) bindings[6]
                , (CardBodyBinding) bindings[8]
                , (ResultItemBinding) bindings[7]
                );
        this.title.setTag(null);
        this.subTitle.setTag(null);
        this.icon.setTag(null);
        this.contentLayout.setTag(null);
        // Slot 2 is kept here because it receives the click listener.
        this.containerView = (androidx.constraintlayout.widget.ConstraintLayout) bindings[2];
        this.containerView.setTag(null);
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new ClickListener(this, 1);
        // 0x40 is part of every mask tested in executeBindings, so the first pass binds the text,
        // the visibility, the listener and the card.
        invalidateAll();
    }

    /**
     * sourceId is not checked because mCallback1 is the only callback. viewModel and position are
     * read at click time, and nothing happens while viewModel is null.
     */
    @Override
    public final void onClick(int sourceId , android.view.View view) {
        // viewModel != null
        boolean hasViewModel = false;
        // viewModel
        NewsBoxViewModel viewModel = null;
        // position
        int position = 0;

        viewModel = this.viewModel;
        position = this.position;

        hasViewModel = (viewModel) != (null);
        if (hasViewModel) {
            viewModel.onItemClick(position);
        }
    }

    public void setExploreCard(com.huawei.search.feed.model.response.ExploreCard exploreCard) {
        // Registers the card in observable slot 1, so that onChangeExploreCard sets bit 0x2 when
        // the card reports field 0.
        updateRegistration(1, exploreCard);
        this.exploreCard = exploreCard;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }
    public void setViewModel(NewsBoxViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 0x20 is in mask 0x62, so a new view model re-reads the title, the count text and
            // both visibilities. It is not in 0x42, so the card is not pushed to resultItemBinding
            // again.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Ids 20, 2 and 7 select the card, the position and the view model. A null value for id 2
        // throws NullPointerException at the unboxing cast.
        if (20 == variableId) {
            setExploreCard((com.huawei.search.feed.model.response.ExploreCard) variable);
        }
        else if (2 == variableId) {
            setPosition((int) variable);
        }
        else if (7 == variableId) {
            setViewModel((NewsBoxViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeResultItemBinding((ResultItemBinding) object, fieldId);
            case 1 :
                return onChangeExploreCard((com.huawei.search.feed.model.response.ExploreCard) object, fieldId);
            case 2 :
                return onChangeActionBarBinding((ActionBarBinding) object, fieldId);
            case 3 :
                return onChangeCardBodyBinding((CardBodyBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only field 0 counts as a change. Bit 0x4 is not in any mask in executeBindings, so it only
     * triggers a pass, which runs the included bindings anyway.
     */
    public final boolean onChangeActionBarBinding(ActionBarBinding ActionBarBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeExploreCard(com.huawei.search.feed.model.response.ExploreCard ExploreCard, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeCardBodyBinding(CardBodyBinding CardBodyBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeResultItemBinding(ResultItemBinding ResultItemBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // viewModel.getHotTitle(exploreCard)
        android.text.SpannableString hotTitle = null;
        // viewModel.getPicCountText(exploreCard)
        java.lang.String viewModelPicCountText = null;
        // viewModel.hasRelatedQueries(exploreCard) ? View.VISIBLE : View.GONE
        int relatedQueriesVisibility = View.VISIBLE;
        // viewModel.hasPicsAndTemplate(exploreCard)
        boolean viewModelHasPicsAndTemplate = false;
        // viewModel != null
        boolean hasViewModel = false;
        // viewModel
        NewsBoxViewModel viewModel = null;
        // exploreCard
        com.huawei.search.feed.model.response.ExploreCard exploreCard = null;
        // viewModel.hasPicsAndTemplate(exploreCard) ? View.VISIBLE : View.GONE
        int iconVisibility = View.VISIBLE;
        // viewModel.hasRelatedQueries(exploreCard)
        boolean viewModelHasRelatedQueries = false;

        exploreCard = this.exploreCard;
        viewModel = this.viewModel;

        hasViewModel = (viewModel) != (null);
        // Mask 0x62 covers the card, the view model and full invalidation; any one of them
        // re-reads all four view model values.
        if ((dirtyFlags & 0x62L) != 0) {


                // With no view model, the texts stay null and both flags stay false, so the icon
                // and the related-search include become GONE.
                if (hasViewModel) {
                    // read viewModel.getHotTitle(exploreCard)
                    hotTitle = viewModel.getHotTitle(exploreCard);
                    // read viewModel.hasPicsAndTemplate(exploreCard)
                    viewModelHasPicsAndTemplate = viewModel.hasPicsAndTemplate(exploreCard);
                    // read viewModel.hasRelatedQueries(exploreCard)
                    viewModelHasRelatedQueries = viewModel.hasRelatedQueries(exploreCard);
                    // read viewModel.getPicCountText(exploreCard)
                    viewModelPicCountText = viewModel.getPicCountText(exploreCard);
                }
            if ((dirtyFlags & 0x62L) != 0) {
                if(viewModelHasPicsAndTemplate) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
            if ((dirtyFlags & 0x62L) != 0) {
                if(viewModelHasRelatedQueries) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
                // read viewModel.hasPicsAndTemplate(exploreCard) ? View.VISIBLE : View.GONE
                iconVisibility = ((viewModelHasPicsAndTemplate) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read viewModel.hasRelatedQueries(exploreCard) ? View.VISIBLE : View.GONE
                relatedQueriesVisibility = ((viewModelHasRelatedQueries) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x62L) != 0) {
            TextViewHelper.setTextIfChanged(this.title, hotTitle);
            TextViewHelper.setTextIfChanged(this.subTitle, viewModelPicCountText);
            this.icon.setVisibility(iconVisibility);
            // The related-search include is hidden or shown through its root view.
            this.resultItemBinding.getRoot().setVisibility(relatedQueriesVisibility);
        }
        if ((dirtyFlags & 0x40L) != 0) {
            // Only full invalidation attaches the listener, since mCallback1 is final and never
            // changes.
            this.containerView.setOnClickListener(mCallback1);
        }
        // The card is pushed into resultItemBinding on card changes or on full invalidation, not
        // when only the view model changes.
        if ((dirtyFlags & 0x42L) != 0) {
            this.resultItemBinding.setCard(exploreCard);
        }
        executeBindingsOn(actionBarBinding);
        executeBindingsOn(cardBodyBinding);
        executeBindingsOn(resultItemBinding);
    }
    /**
     * Bit 0x10 is outside every mask in executeBindings, so a new position changes no view;
     * onClick reads the field directly.
     */
    public void setPosition(int position) {
        this.position = position;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in any included binding counts as pending here too.
        if (actionBarBinding.hasPendingBindings()) {
            return true;
        }
        if (cardBodyBinding.hasPendingBindings()) {
            return true;
        }
        if (resultItemBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs the value, which drops any pending setter bits. Nothing is lost,
        // because 0x40 is in every mask that executeBindings tests.
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        actionBarBinding.invalidateAll();
        cardBodyBinding.invalidateAll();
        resultItemBinding.invalidateAll();
        requestRebind();
    }
}
