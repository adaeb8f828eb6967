/*
 * Data binding for an explore card layout. It maps the inflated views, records which inputs
 * changed as bits in mDirtyFlags, and redraws only the affected views in executeBindings. The
 * card, position and view model setters, and the change callbacks of the observed card and three
 * included child bindings, each set one bit and request a rebind. executeBindings takes and clears
 * the flags under the lock, updates the title, image and click listener, passes the card to
 * resultItemBinding, and then runs the child bindings. Clicks on contentLayout reach onClick,
 * which forwards the bound position to the view model.
 */
package unnamed;

import android.text.SpannableString;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.huawei.search.feed.model.response.ExploreCard;
import com.huawei.search.ui.views.roundedimageview.RoundedImageView;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

public class ExploreCardBinding4 extends ExploreCardBindingBase implements ClickListener.ClickCallback {
    /**
     * INCLUDES tells mapBindings that the view in binding slot 1 holds three included layouts,
     * mapped to slots 5, 6 and 7 in the order listed.
     */
    public static final ViewDataBinding.IncludedLayouts INCLUDES;
    public static final SparseIntArray VIEWS_WITH_IDS;
    public final View.OnClickListener clickCallback;
    public final ConstraintLayout contentLayout;
    public final CardView rootCardView;
    /**
     * Bit layout: 1 resultItemBinding changed, 2 card, 4 actionBarViewModel, 8 cardBodyBinding, 16
     * position, 32 viewModel, 64 full rebind from invalidateAll.
     */
    public long mDirtyFlags;

    static {
        ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(8);
        INCLUDES = includedLayouts;
        includedLayouts.setIncludes(1,
                new String[]{"view_news_action_bar", "view_news_related_search", "view_news_options_action_bar"},
                new int[]{5, 6, 7}, new int[]{R.layout.view_news_action_bar, R.layout.view_news_related_search, R.layout.view_news_options_action_bar});
        VIEWS_WITH_IDS = null;
    }

    public ExploreCardBinding4(DataBindingComponent bindingComponent, View view) {
        // mapBindings walks the view tree into an array of 8 slots, which the next constructor
        // casts by index.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 8, INCLUDES, VIEWS_WITH_IDS));
    }

    public ExploreCardBinding4(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // Slot order: 0 root card, 1 container, 2 content layout, 3 title, 4 image, 5 to 7 the
        // included bindings. The 4 passed here is the number of observable local fields.
        super(dataBindingComponent, view, 4, (HwTextView) bindings[3], (RoundedImageView) bindings[4], (LinearLayout) bindings[1], (BaseExploreCardBinding) bindings[5], (CardBodyBinding) bindings[7], (ResultItemBinding) bindings[6]);
        // With all bits set, the binding counts as pending until invalidateAll replaces this value
        // with the full-rebind bit.
        this.mDirtyFlags = -1;
        this.titleView.setTag(null);
        this.imageView.setTag(null);
        this.containerLayout.setTag(null);
        CardView cardView = (CardView) bindings[0];
        this.rootCardView = cardView;
        cardView.setTag(null);
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[2];
        this.contentLayout = constraintLayout;
        constraintLayout.setTag(null);
        setRootTag(view);
        // The source id 1 comes back to onClick, which ignores it because this binding has a
        // single clickable view.
        this.clickCallback = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        // Local field 1 is the card registered in setCard, and 0, 2 and 3 map to the included
        // child bindings. Any other id reports no change.
        if (localFieldId != 0) {
            if (localFieldId == 1) {
                return onChangeCard((ExploreCard) obj, fieldId);
            }
            if (localFieldId == 2) {
                return onChangeActionBarVm((BaseExploreCardBinding) obj, fieldId);
            }
            if (localFieldId != 3) {
                return false;
            }
            return onChangeRelatedVm((CardBodyBinding) obj, fieldId);
        }
        return onChangeOptionsVm((ResultItemBinding) obj, fieldId);
    }

    public final boolean onChangeOptionsVm(ResultItemBinding resultItemBinding, int fieldId) {
        // Only field id 0 marks the binding dirty; any other field id returns false and leaves the
        // flags alone.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    public final boolean onChangeCard(ExploreCard exploreCard, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    public final boolean onChangeActionBarVm(BaseExploreCardBinding actionBarViewModel, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    public final boolean onChangeRelatedVm(CardBodyBinding cardBodyBinding, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        return true;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The binding's own flags are read under the same lock the writers use. The children
            // are checked afterwards, outside the lock.
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.actionBarViewModel.hasPendingBindings()) {
            return true;
        }
        if (this.cardBodyBinding.hasPendingBindings()) {
            return true;
        }
        return this.resultItemBinding.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs. Bit 64 alone makes executeBindings refresh every view,
            // because each mask tested there includes 64.
            this.mDirtyFlags = 64;
        }
        this.actionBarViewModel.invalidateAll();
        this.cardBodyBinding.invalidateAll();
        this.resultItemBinding.invalidateAll();
        requestRebind();
    }

    public void setCard(ExploreCard exploreCard) {
        // Registering under local field 1 makes later changes to this card arrive in onFieldChange
        // and go to onChangeCard.
        updateRegistration(1, exploreCard);
        this.card = exploreCard;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        // Variable id 20 matches the card branch in setVariable; position uses 2 and viewModel
        // uses 7.
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    public void setPosition(int position) {
        this.position = position;
        synchronized (this) {
            this.mDirtyFlags |= 16;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    public void setViewModel(NewsBoxViewModel newsBoxViewModel) {
        this.viewModel = newsBoxViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 32;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object obj) {
        // Example: setVariable(2, 5) unboxes to setPosition(5) and returns true. An unhandled id
        // such as 9 returns false. Id 2 requires an Integer, since a null obj fails on unboxing.
        if (20 == variableId) {
            setCard((ExploreCard) obj);
        } else if (2 == variableId) {
            setPosition(((Integer) obj).intValue());
        } else if (7 != variableId) {
            return false;
        } else {
            setViewModel((NewsBoxViewModel) obj);
        }
        return true;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        String firstPicUrl;
        SpannableString hotTitle;
        boolean hasPics;
        int imageVisibility;
        synchronized (this) {
            // The flags are taken and cleared in one locked step. A change that arrives during the
            // update sets fresh bits for the next pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ExploreCard exploreCard = this.card;
        NewsBoxViewModel newsBoxViewModel = this.viewModel;
        // Mask 98 is bits 2, 32 and 64, meaning card, viewModel or full rebind. The title and
        // image depend on both the card and the view model.
        if ((dirtyFlags & 98) != 0) {
            // With no view model, the title and image url are null and the image is hidden.
            if (newsBoxViewModel != null) {
                firstPicUrl = newsBoxViewModel.getFirstPicUrl(exploreCard);
                hotTitle = newsBoxViewModel.getHotTitle(exploreCard);
                hasPics = newsBoxViewModel.hasPicsAndTemplate(exploreCard);
            }
            else {
                hotTitle = null;
                hasPics = false;
                firstPicUrl = null;
            }
            if ((dirtyFlags & 98) != 0) {
                dirtyFlags |= hasPics ? 256 : 128;
            }
            // Example: when hasPicsAndTemplate returns false the image view becomes GONE and takes
            // no space; when it returns true the image is VISIBLE.
            if (hasPics) {
                imageVisibility = View.VISIBLE;
            } else {
                imageVisibility = View.GONE;
            }
        } else {
            imageVisibility = View.VISIBLE;
            hotTitle = null;
            firstPicUrl = null;
        }
        if ((98 & dirtyFlags) != 0) {
            TextViewHelper.setTextIfChanged(titleView, hotTitle);
            imageView.setVisibility(imageVisibility);
            ImageHelper.loadImage(imageView, firstPicUrl);
        }
        // The click listener is attached only on a full rebind, because clickCallback never
        // changes.
        if ((64 & dirtyFlags) != 0) {
            contentLayout.setOnClickListener(clickCallback);
        }
        // Mask 66 means card or full rebind: the result item binding receives only the card, not
        // the view model.
        if ((dirtyFlags & 66) != 0) {
            resultItemBinding.setCard(exploreCard);
        }
        // The child bindings run after this binding's own views, on every pass.
        ViewDataBinding.executeBindingsOn(actionBarViewModel);
        ViewDataBinding.executeBindingsOn(cardBodyBinding);
        ViewDataBinding.executeBindingsOn(resultItemBinding);
    }

    @Override
    public final void onClick(int sourceId, View view) {
        NewsBoxViewModel newsBoxViewModel = this.viewModel;
        int currentPosition = this.position;
        // A click that arrives before a view model is set does nothing.
        if ((newsBoxViewModel != null ? 1 : 0) != 0) {
            newsBoxViewModel.onItemClick(Integer.valueOf(currentPosition));
        }
    }
}
