/*
 * Data-binding class for an explore card header. It holds a card, a position and a
 * NewsBoxViewModel, and records what changed as bits in dirtyFlags. On executeBindings it fills
 * the title and picture from the view model and wires the root frame's click handler. Setters and
 * field-change callbacks set bits under the object lock and request a rebind. executeBindings
 * takes and clears the bits in one locked step, then updates only the views whose inputs changed.
 * Frame clicks reach onClick through ClickListener, which forwards the position and card to the
 * view model. The included action bar (tabLayout) is invalidated and executed together with this
 * binding.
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
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.huawei.search.feed.model.response.ExploreCard;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

public class ItemExploreHeaderBinding extends ExploreCardHeaderBinding implements
        ClickListener.ClickCallback {

    /**
     * The content layout at bindings index 2 hosts the view_news_action_bar include, which is
     * stored at index 4.
     */
    public static final ViewDataBinding.IncludedLayouts INCLUDES =
            new ViewDataBinding.IncludedLayouts(7);

    /**
     * These views have ids but no binding expressions; they are mapped to bindings indices 5 and
     * 6.
     */
    public static final SparseIntArray VIEWS_WITH_IDS;

    static {
        INCLUDES.setIncludes(2, new String[]{"view_news_action_bar"},
                new int[]{4}, new int[]{R.layout.view_news_action_bar});
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.normal_layout, 5);
        VIEWS_WITH_IDS.put(R.id.arrow_layout, 6);
    }

    public final FrameLayout frameLayout;
    public final View.OnClickListener clickListener;
    // Bits: 1 card, 2 action bar include, 4 position, 8 view model, 16 full rebind
    public long dirtyFlags = -1;

    public ItemExploreHeaderBinding(DataBindingComponent dataBindingComponent, View root) {
        this(dataBindingComponent, root, mapBindings(dataBindingComponent, root, 7, INCLUDES,
                VIEWS_WITH_IDS));
    }

    public ItemExploreHeaderBinding(DataBindingComponent dataBindingComponent, View root,
            Object[] bindings) {
        // The 2 is the count of observed local ids: the card is 0 and the include is 1, as in
        // onFieldChange. The bindings indices are 0 root frame, 1 image, 2 content layout, 3
        // title, 4 include, and 5 and 6 for the id-only layouts.
        super(dataBindingComponent, root, 2,
                (HwTextView) bindings[3], (LinearLayout) bindings[6], (LinearLayout) bindings[2],
                (BaseExploreCardBinding) bindings[4], (LinearLayout) bindings[5],
                (ImageView) bindings[1]);
        this.titleView.setTag(null);
        this.contentLayout.setTag(null);
        this.frameLayout = (FrameLayout) bindings[0];
        this.frameLayout.setTag(null);
        this.arrowView.setTag(null);
        setRootTag(root);
        // onClick ignores the source id 1 that is passed here.
        this.clickListener = new ClickListener(this, 1);
        // Sets bit 16, which is in both the 0x19 mask and the listener check, so the first pass
        // sets the text, the image and the click listener.
        invalidateAll();
    }

    @Override
    public final void onClick(int sourceId, View view) {
        NewsBoxViewModel viewModel = cardViewModel;
        ExploreCard card = exploreCard;
        int position = this.position;
        // Does nothing while no view model is set; the card is passed on even if it is null.
        boolean hasViewModel = viewModel != null;
        if (hasViewModel) {
            viewModel.onItemClick(Integer.valueOf(position), card);
        }
    }

    public void setCard(ExploreCard card) {
        // Registers the card under local id 0, so its observable field changes come back through
        // onFieldChange to onChangeCard.
        updateRegistration(0, card);
        exploreCard = card;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // 20 is the variable id that setVariable routes to setCard; 7 and 2 play the same role for
        // the view model and the position.
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    public void setViewModel(NewsBoxViewModel viewModel) {
        cardViewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean handled = true;
        if (20 == variableId) {
            setCard((ExploreCard) value);
            return handled;
        } else if (2 == variableId) {
            // Unboxes directly, so a null value throws NullPointerException.
            int position = ((Integer) value).intValue();
            setPosition(position);
            return handled;
        } else if (7 == variableId) {
            setViewModel((NewsBoxViewModel) value);
            return handled;
        } else {
            // Unknown ids are reported as unhandled.
            return false;
        }
    }

    public final boolean onChangeIncludedView(BaseExploreCardBinding include, int fieldId) {
        boolean handled = true;
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return handled;
        } else {
            return false;
        }
    }

    public final boolean onChangeCard(ExploreCard card, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void executeBindings() {
        long flags;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0L;
        }
        ExploreCard card = exploreCard;
        NewsBoxViewModel viewModel = cardViewModel;
        // 0x19 is card (1), view model (8) and full rebind (16). Position (4) and include (2) are
        // left out, so flags 0x4 from setPosition updates no views; the new position is only read
        // at the next click.
        long cardOrViewModelDirty = 0x19L & flags;
        String picUrl = null;
        SpannableString title;
        // With the mask set but no view model, title and picUrl stay null and the views are
        // cleared.
        if (cardOrViewModelDirty != 0L && viewModel != null) {
            picUrl = viewModel.getFirstPicUrl(card);
            title = viewModel.getHotTitle(card);
        } else {
            title = null;
        }
        if (cardOrViewModelDirty != 0L) {
            TextViewBindingAdapter.setText(titleView, title);
            ImageHelper.loadImage(arrowView, picUrl);
        }
        // The listener never changes, so it is attached only on a full rebind.
        if ((flags & 0x10L) != 0L) {
            frameLayout.setOnClickListener(clickListener);
        }
        // Runs on every pass whatever the flags are; the include's own dirty state decides what it
        // redraws.
        ViewDataBinding.executeBindingsOn(tabLayout);
    }

    public void setPosition(int position) {
        this.position = position;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localId, Object object, int fieldId) {
        switch (localId) {
            case 0:
                ExploreCard card = (ExploreCard) object;
                return onChangeCard(card, fieldId);
            case 1:
                BaseExploreCardBinding include = (BaseExploreCardBinding) object;
                return onChangeIncludedView(include, fieldId);
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        // A pending change in the included action bar counts as pending for this binding too.
        boolean includePending = this.tabLayout.hasPendingBindings();
        if (includePending) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because bit 16 already covers every update the other bits
            // would trigger.
            dirtyFlags = 16L;
        }
        tabLayout.invalidateAll();
        requestRebind();
    }
}
