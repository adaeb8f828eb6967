/*
 * Binds an ExploreCard and a NewsBoxViewModel to an inflated card layout that has three included
 * sub-bindings. Setters and observed-field changes OR bits into mDirtyFlags and request a rebind.
 * executeBindings then takes and clears those flags under the lock, refreshes only the views whose
 * bits are set, and runs the included bindings. Clicks on the root layout reach the view model
 * through onClick, together with the stored card position.
 */
package unnamed;

import android.text.SpannableString;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.huawei.search.feed.model.response.ExploreCard;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;
import androidx.databinding.DataBindingComponent;

public class ExploreCardBinding16 extends NewsCardBinding implements ClickListener.ClickCallback {

    /**
     * Declares twelve binding slots; the layout in slot 1 includes three sub-layouts, placed in
     * slots 6 to 8.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views that have ids but no bindings, mapped to slots 9 to 11.
     */
    public static final SparseIntArray sViewsWithIds;
    public final View.OnClickListener mCallback47;
    public final ConstraintLayout rootLayout;
    public final CardView cardView;
    /**
     * Bits: 0x1 is the card; 0x2, 0x4 and 0x8 are the CardBodyBinding, ResultItemBinding and
     * ActionBarBinding; 0x10 is the view model, 0x20 the index and 0x40 full invalidation. Starts
     * as all ones until invalidateAll in the constructor replaces it with 0x40.
     */
    public long mDirtyFlags = -1L;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(1, new String[]{"view_news_action_bar_with_src_icon", "view_news_related_search"
                , "view_news_options_action_bar"}, new int[]{6, 7, 8}, new int[]{R.layout.view_news_action_bar_with_src_icon, R.layout.view_news_related_search
                , R.layout.view_news_options_action_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_container, 9);
        sViewsWithIds.put(2131362371, 10);
        sViewsWithIds.put(R.id.load_fail, 11);
    }

    public ExploreCardBinding16(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    public ExploreCardBinding16(DataBindingComponent component, View root, Object[] bindings) {
        // The 4 is the number of observed local fields, matching localFieldIds 0 to 3 in
        // onFieldChange. The casts follow the slot layout set up in sIncludes and sViewsWithIds.
        super(component, root, 4, (FrameLayout) bindings[10], (HwTextView) bindings[3], (HwTextView) bindings[5]
                , (ImageView) bindings[4], (ImageView) bindings[11], (LinearLayout) bindings[1], (LinearLayout) bindings[9]
                , (ActionBarBinding) bindings[6], (CardBodyBinding) bindings[8], (ResultItemBinding) bindings[7]);

        titleText.setTag(null);
        subtitleText.setTag(null);
        icon.setTag(null);
        container.setTag(null);
        cardView = (CardView) bindings[0];
        cardView.setTag(null);
        rootLayout = (ConstraintLayout) bindings[2];
        rootLayout.setTag(null);

        setRootTag(root);
        // Source id 1; onClick ignores the id because this is the only callback.
        mCallback47 = new ClickListener(this, 1);

        invalidateAll();
    }

    @Override
    public final void onClick(int sourceId, View view) {
        // The view model and position are read at click time, so a later setIndex takes effect
        // without a rebind. With no view model the click does nothing.
        boolean temp = viewModel != null;
        int index = cardPosition;
        if (temp) {
            viewModel.onItemClick(index);
        }
    }

    public void setCard(ExploreCard card) {
        // Registers the card as observed local field 0, so its property changes arrive in
        // onFieldChange case 0 and set the same 0x1 bit.
        updateRegistration(0, card);
        this.card = card;
        synchronized (this) {
            mDirtyFlags |= 0X1L;
        }
        // Property id 20, the same id that setVariable uses for the card.
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    public void setViewModel(NewsBoxViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0X10L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (20 == variableId) {
            setCard((ExploreCard) variable);
        } else if (7 == variableId) {
            setViewModel((NewsBoxViewModel) variable);
        } else if (2 == variableId) {
            setIndex((Integer) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeCard((ExploreCard) object, fieldId);
            case 1:
                return onChangeRelatedSearch((CardBodyBinding) object, fieldId);
            case 2:
                return onChangeOptions((ResultItemBinding) object, fieldId);
            case 3:
                return onChangeActionBar((ActionBarBinding) object, fieldId);
        }

        return false;
    }

    public final boolean onChangeActionBar(ActionBarBinding actionBar, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0X8L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeCard(ExploreCard card, int fieldId) {
        boolean temp = fieldId == 0;
        if (temp) {
            synchronized (this) {
                mDirtyFlags |= 0X1L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeRelatedSearch(CardBodyBinding relateSearch, int fieldId) {
        boolean temp = fieldId == 0;
        if (temp) {
            synchronized (this) {
                mDirtyFlags |= 0X2L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeOptions(ResultItemBinding options, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0X4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking a snapshot and clearing it under the lock keeps any flags another thread sets
            // during binding for the next pass, so they are not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ExploreCard card = this.card;
        NewsBoxViewModel viewModel = this.viewModel;
        int iconVisibility = View.VISIBLE;
        String subTitle = null;
        String imageUrl = null;
        SpannableString textTitle = null;
        int optionsBarVisibility = View.VISIBLE;

        boolean hasPicsAndTemplate = false;
        boolean hasRelatedSearch = false;

        // card or view model changed
        if ((dirtyFlags & 0X51) != 0) {
            // With no view model the defaults stand: the texts and image are null, and both
            // visibilities end up GONE because the booleans stay false.
            if (viewModel != null) {
                hasPicsAndTemplate = viewModel.hasPicsAndTemplate(card);
                subTitle = viewModel.getPicCountText(card);
                imageUrl = viewModel.getFirstPicUrl(card);
                textTitle = viewModel.getHotTitle(card);
                hasRelatedSearch = viewModel.hasRelatedQueries(card);
            }

            if ((dirtyFlags & 0X51) != 0) {
                dirtyFlags |= hasPicsAndTemplate ? 0X100L : 0X80L;
            }
            if ((dirtyFlags & 0X51) != 0) {
                dirtyFlags |= hasRelatedSearch ? 0X400L : 0X200L;
            }

            // The icon is VISIBLE when hasPicsAndTemplate(card) returned true.
            iconVisibility = hasPicsAndTemplate ? View.VISIBLE : View.GONE;
            optionsBarVisibility = hasRelatedSearch ? View.VISIBLE : View.GONE;
        }

        if ((dirtyFlags & 0X51) != 0) {
            TextViewHelper.setTextIfChanged(titleText, textTitle);
            TextViewHelper.setTextIfChanged(subtitleText, subTitle);
            this.icon.setVisibility(iconVisibility);
            ImageHelper.loadImage(this.icon, imageUrl);
            optionsBar.getRoot().setVisibility(optionsBarVisibility);
        }
        // Only a full invalidation reattaches the click listener, which happens once after
        // construction.
        if ((dirtyFlags & 0X40) != 0) {
            rootLayout.setOnClickListener(mCallback47);
        }
        if ((dirtyFlags & 0X41) != 0) {
            sourceBar.setCard(card);
        }

        // Included bindings run on every pass, even when none of this binding's own bits were set.
        ViewDataBinding.executeBindingsOn(actionBar);
        ViewDataBinding.executeBindingsOn(optionsBar);
        ViewDataBinding.executeBindingsOn(sourceBar);
    }

    public void setIndex(int index) {
        // 0x20 appears in none of the masks in executeBindings; only onClick reads the index.
        this.cardPosition = index;
        synchronized (this) {
            mDirtyFlags |= 0X20L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending if this binding or any of the three included bindings still has work.
        boolean temp = actionBar.hasPendingBindings()
                || optionsBar.hasPendingBindings()
                || sourceBar.hasPendingBindings();
        if (temp) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs; 0x40 is in every mask, so one pass refreshes everything
            // whatever bits came before.
            mDirtyFlags = 0X40L;
        }
        actionBar.invalidateAll();
        optionsBar.invalidateAll();
        sourceBar.invalidateAll();
        requestRebind();
    }
}
