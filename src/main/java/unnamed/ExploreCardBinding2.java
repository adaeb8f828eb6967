/*
 * Data binding for an explore card item that fills a title, a subtitle and two template-dependent
 * sections from an ExploreCard and a NewsBoxViewModel. Each setter stores its variable, sets a bit
 * in mDirtyFlags under the object's lock and requests a rebind. executeBindings later takes and
 * clears those bits and updates only the views they cover. The card is also registered as an
 * observable, so its own change notices mark it dirty through onFieldChange, and a click on the
 * card container returns through ClickListener to onClick.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.huawei.search.feed.model.response.ExploreCard;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

public class ExploreCardBinding2 extends ExploreCardItemBinding implements ClickListener.ClickCallback {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    public final FrameLayout rootLayout;
    public final View.OnClickListener callback;
    // bit 0: card, bit 1: position, bit 2: view model, bit 3: full rebind
    public long mDirtyFlags;

    public ExploreCardBinding2(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a six-slot array from the root view: slot 0 is the root frame, and
        // slots 1 to 5 are the views passed to the superclass constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(
                bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    public ExploreCardBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable local fields; only the card, at id 0, uses it.
        super(bindingComponent, root, 1
                , (LinearLayout) bindings[5]
                , (ConstraintLayout) bindings[3]
                , (RelativeLayout) bindings[1]
                , (HwTextView) bindings[4]
                , (HwTextView) bindings[2]
        );
        this.mDirtyFlags = -1;
        this.cardContainer.setTag(null);
        this.contentLayout.setTag(null);
        this.footerLayout.setTag(null);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        setRootTag(root);
        // listeners
        callback = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void onClick(int option, View view) {
        // With no view model the click does nothing; the position used is the one current at click
        // time, not at bind time.
        final NewsBoxViewModel cardViewModel = this.cardViewModel;
        final int position = this.position;
        final boolean androidxDatabindingViewDataBindingSafeUnboxCardViewModel = cardViewModel != null;
        if (androidxDatabindingViewDataBindingSafeUnboxCardViewModel) {
            cardViewModel.onAdDescriptionClick(position);
        }
    }

    public void setCard(ExploreCard card) {
        // Registers the card as observable local field 0, so its change notices reach case 0 of
        // onFieldChange.
        updateRegistration(0, card);
        this.exploreCard = card;
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    public void setViewModel(NewsBoxViewModel viewModel) {
        this.cardViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 4;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    /**
     * Ids 20, 2 and 7 match the ids that each setter passes to notifyPropertyChanged; any other id
     * returns false and changes nothing. setPosition unboxes its argument, so a null Integer for
     * id 2 throws NullPointerException.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (20 == variableId) {
            setCard((ExploreCard) variable);
        } else if (2 == variableId) {
            setPosition((Integer) variable);
        } else if (7 == variableId) {
            setViewModel((NewsBoxViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public final boolean onChangeCard(ExploreCard card, int fieldId) {
        // Only field id 0, which stands for a change to the whole object, marks the card dirty;
        // other field ids return false.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final ExploreCard card = this.exploreCard;
        final NewsBoxViewModel cardViewModel = this.cardViewModel;
        java.lang.String newsTitleText = null;
        boolean isTemplate10000 = false;
        boolean isTemplate10011 = false;
        // These defaults apply only when no covered bit is dirty, and then the visibility calls
        // are skipped. When bits are dirty and the view model is null, both template flags stay
        // false, so both sections become GONE and the text is null.
        int footerLayoutVisibility = View.VISIBLE;
        int contentLayoutVisibility = View.VISIBLE;

        // 0xd covers card (1), view model (4) and full rebind (8); a position change alone (2)
        // updates no view.
        if ((dirtyFlags & 0xdL) != 0) {

            if (cardViewModel != null) {
                // read viewModel.getTitle(card)
                newsTitleText = cardViewModel.getTitle(card);

                // read viewModel.isTemplate(card, 10000)
                isTemplate10000 = cardViewModel.isTemplate(card, 10000);
                // read viewModel.isTemplate(card, 10011)
                isTemplate10011 = cardViewModel.isTemplate(card, 10011);
            }
            if ((dirtyFlags & 0xdL) != 0) {
                if (isTemplate10000) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }
            if ((dirtyFlags & 0xdL) != 0) {
                if (isTemplate10011) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }


            // read viewModel.isTemplate(card, 10000) ? View.VISIBLE : View.GONE
            footerLayoutVisibility = isTemplate10000 ? android.view.View.VISIBLE : android.view.View.GONE;
            // read viewModel.isTemplate(card, 10011) ? View.VISIBLE : View.GONE
            contentLayoutVisibility = isTemplate10011 ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // The click listener is attached only on a full rebind, so it is set after invalidateAll
        // rather than on every card change.
        if ((dirtyFlags & 0x8L) != 0) {
            this.cardContainer.setOnClickListener(callback);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            this.contentLayout.setVisibility(contentLayoutVisibility);
            this.footerLayout.setVisibility(footerLayoutVisibility);
            TextViewHelper.setTextIfChanged(this.titleView, newsTitleText);
            TextViewHelper.setTextIfChanged(this.subtitleView, newsTitleText);
        }
    }

    public void setPosition(int position) {
        this.position = position;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeCard((ExploreCard) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 0x8 instead of OR-ing it drops other pending bits; 0x8 falls inside the
            // 0xd mask, so the next pass still recomputes every view.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }
}
