/*
 * Data-binding class for a row with left, center and right containers and three text views. It
 * holds a NewsBoxViewModel in stateModel and a CardHolder in viewModel, and records pending work
 * as bits in mDirtyFlags: 0x1 marks a card change, 0x2 and 0x4 the two setters, and 0x8
 * invalidateAll. executeBindings fills the title and subtitle with the first and second related
 * queries, shows the right container only when there are two queries, and sets click listeners. A
 * left click reports onCardShow and a right click reports onCardExposure for the current card.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.huawei.search.feed.model.response.ExploreCard;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;
import androidx.databinding.DataBindingComponent;

/**
 * Binding for the view_news_related_search layout.
 *
 */
public class ViewNewsRelatedSearchBinding extends ResultItemBinding implements ClickListener.ClickCallback {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds; // view id -> binding index

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.suggestion_explore_title, 5);
    }

    public final View.OnClickListener mCallback2;
    public final View.OnClickListener mCallback1;
    /**
     * Starts with every bit set; the constructor's invalidateAll then narrows it to 0x8.
     */
    public long mDirtyFlags = -1L;

    public ViewNewsRelatedSearchBinding(DataBindingComponent bindingComponent, View root) {
        // Maps 6 views found under the root into the bindings array used below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    public ViewNewsRelatedSearchBinding(DataBindingComponent bindingComponent,
                                 View root, Object[] bindings) {
        super(bindingComponent, root, 1,
                (LinearLayout) bindings[1], (LinearLayout) bindings[0],
                (LinearLayout) bindings[3], (HwTextView) bindings[2],
                (HwTextView) bindings[5], (HwTextView) bindings[4]);
        // Clears the tags used to locate the views once they have been mapped.
        this.leftContainer.setTag(null);
        this.centerContainer.setTag(null);
        this.rightContainer.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        setRootTag(root);
        // Source ids 2 and 1 are what onClick switches on.
        this.mCallback2 = new ClickListener(this, 2);
        this.mCallback1 = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void onClick(int sourceId, View callbackArg0) {
        switch (sourceId) {
            case 1: {
                // Read into locals; nothing is reported when either model is null.
                NewsBoxViewModel stateModel = this.stateModel;
                CardHolder viewModel = this.viewModel;
                // stateModel != null
                boolean hasStateModel = (stateModel) != null;
                if (hasStateModel) {
                    // viewModel != null
                    boolean hasViewModel = (viewModel) != null;
                    if (hasViewModel) {
                        stateModel.onCardShow(viewModel.getCard());
                    }
                }
                break;
            }
            case 2: {
                NewsBoxViewModel stateModel = this.stateModel;
                CardHolder viewModel = this.viewModel;
                // stateModel != null
                boolean hasStateModel = (stateModel) != null;
                if (hasStateModel) {
                    // viewModel != null
                    boolean hasViewModel = (viewModel) != null;
                    if (hasViewModel) {
                        stateModel.onCardExposure(viewModel.getCard());
                    }
                }
                break;
            }
        }
    }

    public void setViewModel(NewsBoxViewModel viewModel) {
        this.stateModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        // Ids 7 and 4 are the same ones setVariable accepts.
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    public void setCardItem(CardHolder cardItem) {
        this.viewModel = cardItem;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (7 == variableId) {
            setViewModel((NewsBoxViewModel) variable);
        } else if (4 == variableId) {
            setCardItem((CardHolder) variable);
        } else {
            // Any other id returns false, telling the caller the variable was not handled.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Local field 0 is the card registered through updateRegistration(0, card).
                return onChangeCard((ExploreCard) object, fieldId);
        }
        return false;
    }

    public final boolean onChangeCard(ExploreCard card, int fieldId) {
        // Only field id 0, a change to the card as a whole, marks it dirty.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and clear happen under the lock, so changes that arrive during binding set
            // fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        NewsBoxViewModel stateModel = this.stateModel;
        String stateModelGetSecondRelatedQueryCard = null;
        int rightContainerVisibility = View.VISIBLE;
        String stateModelGetFirstRelatedQueryCard = null;
        CardHolder viewModel = this.viewModel;

        // Any of the four bits recomputes the card-derived values.
        if ((dirtyFlags & 0xfL) != 0) {
            // 属性: card
            ExploreCard card = null;
            if (viewModel != null) {
                // 代码： viewModel.getCard
                card = viewModel.getCard();
            }
            // Moves observation to the current card so later changes to it reach onChangeCard.
            updateRegistration(0, card);

            boolean stateModelHasTwoRelatedQueriesCard = false;
            if (stateModel != null) {
                // 代码： stateModel.hasTwoRelatedQueries(card)
                stateModelHasTwoRelatedQueriesCard = stateModel.hasTwoRelatedQueries(card);
                stateModelGetSecondRelatedQueryCard = stateModel.getSecondRelatedQuery(card);
                stateModelGetFirstRelatedQueryCard = stateModel.getFirstRelatedQuery(card);
            }
            if ((dirtyFlags & 0xfL) != 0) {
                dirtyFlags |= stateModelHasTwoRelatedQueriesCard ? 0x20L : 0x10L;
            }
            // GONE when stateModel is null or fewer than two queries exist.
            rightContainerVisibility = (stateModelHasTwoRelatedQueriesCard) ? View.VISIBLE : View.GONE;
        }
        // Only the 0x8 bit from invalidateAll attaches the click listeners, so they are set once
        // rather than on every rebind.
        if ((dirtyFlags & 0x8L) != 0) {
            // 给左右两个容器注册点击事件
            leftContainer.setOnClickListener(mCallback1);
            rightContainer.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0xfL) != 0) {
            // 动态设置组件的可见或者不可见
            this.rightContainer.setVisibility(rightContainerVisibility);
            TextViewBindingAdapter.setText(this.titleView, stateModelGetFirstRelatedQueryCard);
            TextViewBindingAdapter.setText(this.subtitleView, stateModelGetSecondRelatedQueryCard);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return (mDirtyFlags) != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 alone still passes the 0xf checks, so a full invalidation rebinds text,
            // visibility and listeners.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

}
