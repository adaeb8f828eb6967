/*
 * Data binding for a news item with a title and a source icon. The observed card, the included
 * action bar binding, and the position and view model variables each mark one bit in mDirtyFlags.
 * executeBindings clears the flags under the lock and, when the card, the view model or a full
 * rebind is pending, fetches the title and picture url from the view model. It sets the click
 * listener on the root frame only on a full rebind. A click on the root passes the position and
 * the card to the view model.
 */
package unnamed;

import android.text.SpannableString;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.huawei.search.feed.model.response.ExploreCard;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

public class ItemNewsboxNvodHdImageWithSrcIconBinding extends ExploreCardWithIconBindingBase implements ClickListener.ClickCallback {
    public static final ViewDataBinding.IncludedLayouts INCLUDES;
    public static final SparseIntArray VIEWS_WITH_IDS;
    public final FrameLayout rootFrameLayout;
    public final View.OnClickListener clickCallback;
    /**
     * Bits: 1 card, 2 action bar binding, 4 position, 8 viewModel, 16 full rebind. Starting at -1
     * keeps the binding pending until invalidateAll sets 16.
     */
    public long mDirtyFlags = -1;

    static {
        // IncludedLayouts is sized for 7 binding slots; the included action bar sits inside slot 2
        // and is mapped to slot 4.
        ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(7);
        INCLUDES = includedLayouts;
        includedLayouts.setIncludes(2, new String[]{"view_news_action_bar_with_src_icon"}, new int[]{4}, new int[]{R.layout.view_news_action_bar_with_src_icon});
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEWS_WITH_IDS = sparseIntArray;
        // Views that have ids but no binding expressions get fixed slots: the top line layout gets
        // 5 and the left container gets 6.
        sparseIntArray.put(R.id.top_line_layout, 5);
        VIEWS_WITH_IDS.put(R.id.left_container, 6);
    }

    public ItemNewsboxNvodHdImageWithSrcIconBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 7, INCLUDES, VIEWS_WITH_IDS));
    }

    public ItemNewsboxNvodHdImageWithSrcIconBinding(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // Slot 0 is the root frame, 1 the icon, 3 the title, 2 hosts the included action bar, 4 is
        // that included binding, and 5 and 6 are the id-only views. The 2 passed here is the
        // number of observable local fields.
        super(dataBindingComponent, view, 2, (HwTextView) bindings[3], (LinearLayout) bindings[6], (LinearLayout) bindings[2], (ActionBarBinding) bindings[4], (LinearLayout) bindings[5], (ImageView) bindings[1]);
        this.titleView.setTag(null);
        this.leftContainer.setTag(null);
        FrameLayout frameLayout = (FrameLayout) bindings[0];
        this.rootFrameLayout = frameLayout;
        frameLayout.setTag(null);
        this.iconView.setTag(null);
        setRootTag(view);
        // ClickListener routes clicks on the root to onClick with source id 1.
        this.clickCallback = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void onClick(int sourceId, View view) {
        NewsBoxViewModel newsBoxViewModel = this.viewModel;
        ExploreCard exploreCard = this.card;
        int currentPosition = this.position;
        // With no view model the click is dropped. The card passed on is null if setCard was never
        // called.
        if ((newsBoxViewModel != null ? 1 : 0) != 0) {
            newsBoxViewModel.onItemClick(Integer.valueOf(currentPosition), exploreCard);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        if (localFieldId != 0) {
            // Local field 0 is the card registered in setCard and 1 is the action bar binding; any
            // other id reports no change.
            return localFieldId != 1 ? false : onChangeActionBarVm((ActionBarBinding) obj, fieldId);
        }
        return onChangeCard((ExploreCard) obj, fieldId);
    }

    public final boolean onChangeActionBarVm(ActionBarBinding actionBarBinding, int fieldId) {
        if (fieldId != 0) {
            // Only field id 0 sets a flag here; any other field id returns false.
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    public final boolean onChangeCard(ExploreCard exploreCard, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return this.actionBarBinding.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This overwrites the flags with 16 alone. Both masks used in executeBindings, 25 and
            // 16, include that bit, so everything refreshes.
            this.mDirtyFlags = 16;
        }
        this.actionBarBinding.invalidateAll();
        requestRebind();
    }

    public void setCard(ExploreCard exploreCard) {
        // Registering under local field 0 routes later changes to this card through onFieldChange
        // to onChangeCard.
        updateRegistration(0, exploreCard);
        this.card = exploreCard;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        // Same variable ids as in setVariable: 20 card, 2 position, 7 viewModel.
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    public void setPosition(int position) {
        this.position = position;
        synchronized (this) {
            // Bit 4 is in no mask tested by executeBindings, so no view refreshes for it; position
            // is read only when a click arrives.
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    public void setViewModel(NewsBoxViewModel newsBoxViewModel) {
        this.viewModel = newsBoxViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object obj) {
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
        synchronized (this) {
            // Taking and clearing the flags under the lock keeps any change made during the pass
            // for the next one.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ExploreCard exploreCard = this.card;
        NewsBoxViewModel newsBoxViewModel = this.viewModel;
        // Mask 25 is bits 1, 8 and 16, meaning card, viewModel or full rebind. With no view model,
        // both the title and the url are null.
        if ((dirtyFlags & 25) == 0 || newsBoxViewModel == null) {
            hotTitle = null;
            firstPicUrl = null;
        } else {
            firstPicUrl = newsBoxViewModel.getFirstPicUrl(exploreCard);
            hotTitle = newsBoxViewModel.getHotTitle(exploreCard);
        }
        if ((dirtyFlags & 25) != 0) {
            TextViewHelper.setTextIfChanged(this.titleView, hotTitle);
            // The first picture url loads into iconView; this binding has no visibility toggle.
            ImageHelper.loadImage(this.iconView, firstPicUrl);
        }
        if ((dirtyFlags & 16) != 0) {
            // The listener is attached only on a full rebind, since clickCallback never changes.
            this.rootFrameLayout.setOnClickListener(this.clickCallback);
        }
        // The included action bar binding runs after this binding's views, on every pass.
        ViewDataBinding.executeBindingsOn(this.actionBarBinding);
    }
}
