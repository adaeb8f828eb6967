/*
 * Data binding for a news card without an image. The constructor maps the root, title and three
 * included layouts, creates the click listener and marks everything dirty. The card, position and
 * view model setters set bits in dirtyFlags and request a rebind. executeBindings takes and clears
 * the flags under the lock, updates only the parts whose bits are set, and then runs the included
 * bindings. onFieldChange routes change notifications to per-field handlers that set bits 0x1,
 * 0x2, 0x4 and 0x8.
 */
package unnamed;

import android.text.SpannableString;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.huawei.search.feed.model.response.ExploreCard;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

/**
 * DataBinding implementation of card element.
 *
 */
public class ViewNoImageLayoutWitchSrcIconBinding extends RelatedNewsCardBinding implements ClickListener.ClickCallback {

    public static final ViewDataBinding.IncludedLayouts INCLUDES;

    public static final SparseIntArray SPARSE_INCLUDES;

    public final LinearLayout rootLayout;

    public final View.OnClickListener clickListener;

    public long dirtyFlags = -1L;

    static {
        INCLUDES = new ViewDataBinding.IncludedLayouts(5);
        // Index 0 includes three layouts, placed in binding slots 2, 3 and 4 with the given layout
        // resources.
        INCLUDES.setIncludes(0,
                   new String[] { "view_news_action_bar_with_src_icon", "view_news_related_search",
                       "view_news_options_action_bar" },
                   new int[] { 2, 3, 4 }, new int[] { 2131559115, 2131559119, 2131559117 });
        SPARSE_INCLUDES = null;
    }

    public ViewNoImageLayoutWitchSrcIconBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a five-slot array: slot 0 is the root layout, slot 1 the text view
        // passed to the superclass, and slots 2 to 4 the included bindings.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, INCLUDES,
                SPARSE_INCLUDES));
    }

    public ViewNoImageLayoutWitchSrcIconBinding(DataBindingComponent bindingComponent, View root,
                                Object[] bindings) {
        // Slot 4 is passed before slot 3, so the CardBodyBinding comes from bindings[4] and the
        // ResultItemBinding from bindings[3].
        super(bindingComponent, root, 4, (ActionBarBinding) bindings[2],
              (CardBodyBinding) bindings[4], (ResultItemBinding) bindings[3],
              (HwTextView) bindings[1]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // Listeners
        this.clickListener = new ClickListener(this, 1);
        // Replaces the initial all-ones flags with the full-invalidation bit and invalidates the
        // included bindings.
        invalidateAll();
    }

    /**
     * Reached through the ClickListener created with id 1. The given id is ignored, the bound position
     * is passed, and without a view model the click does nothing.
     */
    @Override
    public final void onClick(int sourceId, View view) {
        NewsBoxViewModel boxViewModel = this.viewModel;
        int boundPosition = this.position;
        boolean viewModelNotNull = boxViewModel != null;
        if (viewModelNotNull) {
            boxViewModel.onItemClick(boundPosition);
        }
    }

    /**
     * Sets the card.
     *
     * @param card   the card
     */
    public void setCard(ExploreCard card) {
        // Registering the card as local field 1 routes its changes to onCardChanged through
        // onFieldChange. Property id 20 matches the card branch of setVariable.
        updateRegistration(1, card);
        super.exploreCard = card;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    /**
     * Sets the viewModel.
     *
     * @param viewModel the viewModel
     */
    public void setViewModel(NewsBoxViewModel viewModel) {
        // The view model is not registered for observation; only bit 0x20 records the change.
        super.viewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    /**
     * Ids 20, 2 and 7 map to the card, position and view model; any other id returns false. A null
     * position throws when unboxed.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (20 == variableId) {
            setCard((ExploreCard) variable);
        } else if (2 == variableId) {
            setPosition(((Integer)variable).intValue());
        } else if (7 == variableId) {
            setViewModel((NewsBoxViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    /**
     * Only a whole-object change (field id 0) sets a bit; other field ids are reported as not
     * handled.
     */
    public final boolean onContainerChanged(ActionBarBinding actionBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }

    public final boolean onCardChanged(ExploreCard exploreCard, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    public final boolean onActionBarChanged(CardBodyBinding footer, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Same rule as the other handlers, but sets bit 0x1.
     */
    public final boolean onSourceChanged(ResultItemBinding header, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Copying and clearing under the lock means changes made during this pass set fresh bits
        // for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        ExploreCard exploreCard = super.exploreCard;
        SpannableString relatedTxt = null;
        boolean relatedVisible = false;
        NewsBoxViewModel viewModel = super.viewModel;
        int relatedVisibility;

        // 0x62 covers the card (0x2), the view model (0x20) and full invalidation (0x40), since
        // the title and related visibility depend on both. Without a view model, the text is null
        // and the related section is GONE.
        if ((dirtyFlags & 0x62L) != 0L) {
            // Bind title text string.
            if (viewModel != null) {
                relatedTxt = viewModel.getHotTitle(exploreCard);
                relatedVisible = viewModel.hasRelatedQueries(exploreCard);
            }

            if ((dirtyFlags & 0x62L) != 0L) {
                if (relatedVisible) {
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x80L;
                }
            }

            relatedVisibility = relatedVisible ? View.VISIBLE : View.GONE;
        } else {
            relatedVisibility = View.VISIBLE;
        }

        // 0x42 means the footer gets the card only when the card changed or on full invalidation;
        // a view model change alone leaves it alone.
        if ((dirtyFlags & 0x42L) != 0L) {
            // Data binding of components in included layout files.
            super.footer.setCard(exploreCard);
        }

        if ((dirtyFlags & 0x62L) != 0L) {
            // Bind visibility.
            content.getRoot().setVisibility(relatedVisibility);
            TextViewHelper.setTextIfChanged(titleText, relatedTxt);
        }
        // The click listener is attached only on full invalidation, that is, the first pass after
        // construction or after invalidateAll.
        if ((dirtyFlags & 0x40L) != 0L) {
            this.titleText.setOnClickListener(clickListener);
        }
        // Included bindings are run on every pass, whatever the flags, so their own pending
        // changes are flushed together with this one.
        ViewDataBinding.executeBindingsOn(super.header);
        ViewDataBinding.executeBindingsOn(super.content);
        ViewDataBinding.executeBindingsOn(super.footer);
    }

    /**
     * Sets the position.
     *
     * @param position the cardPosition
     */
    public void setPosition(int position) {
        // position is read by onClick at click time, not by executeBindings, so bit 0x10 triggers
        // a rebind without changing any view.
        super.position = position;
        synchronized(this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean handled;
        // Local field 1 is the card registered in setCard; ids 0, 2 and 3 are cast to the included
        // binding types, and any other id is not handled.
        switch(localFieldId) {
        case 0:
            handled = onSourceChanged((ResultItemBinding) object, fieldId);
            break;
        case 1:
            handled = onCardChanged((ExploreCard) object, fieldId);
            break;
        case 2:
            handled = onContainerChanged((ActionBarBinding) object, fieldId);
            break;
        case 3:
            handled = onActionBarChanged((CardBodyBinding) object, fieldId);
            break;
        default:
            return false;
        }
        return handled;
    }

    @Override
    public boolean hasPendingBindings() {
        // This binding's own flags are checked under the lock; otherwise, pending work in any
        // included binding also counts.
        synchronized(this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }

        return super.header.hasPendingBindings() || super.content.hasPendingBindings()
                || super.footer.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigning rather than OR-ing drops earlier bits, but 0x40 is inside both the 0x62
            // and 0x42 tests, so every part is rebound anyway.
            dirtyFlags = 0x40L;
        }
        super.header.invalidateAll();
        super.content.invalidateAll();
        super.footer.invalidateAll();
        requestRebind();
    }
}
