/*
 * Data-binding class for an explore card that owns three included child bindings along with a
 * title, an image and a clickable container. Setters for card, position and view model store the
 * value, set a dirty bit and request a rebind; observed changes in the card or a child arrive
 * through onFieldChange and set bits too. executeBindings clears the bits under the lock, tests
 * masks to choose which views to refresh, then runs the child bindings.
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
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.huawei.search.feed.model.response.ExploreCard;
import com.huawei.search.ui.views.roundedimageview.RoundedImageView;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

public class ExploreCardBinding5 extends CardItemBinding implements ClickHandler.ClickCallback {
    public static final IncludedLayouts sIncludes;
    public static final android.util.SparseIntArray sViewsWithIds;
    public final android.view.View.OnClickListener mCallback1;
    public final CardView mboundView0;
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView2;
    /**
     * Dirty bits are 1 for the related-search child, 2 for the card, 4 for the action bar child, 8
     * for the card body child, 16 for position, 32 for the view model and 64 for full
     * invalidation.
     */
    public long mDirtyFlags = -1L;

    static {
        // There are nine binding slots; the layout in slot 1 includes three layouts, whose
        // bindings land in slots 5, 6 and 7.
        sIncludes = new IncludedLayouts(9);
        sIncludes.setIncludes(1, new String[]{"view_news_action_bar_with_src_icon", "view_news_related_search", "view_news_options_action_bar"}, new int[]{5, 6, 7}, new int[]{R.layout.view_news_action_bar_with_src_icon, R.layout.view_news_related_search, R.layout.view_news_options_action_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.stop_bad_content_feedback_entrance, 8);
    }


    public ExploreCardBinding5(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 9, sIncludes, sViewsWithIds));
    }

    public ExploreCardBinding5(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // The 4 is the count of observable local fields, matching ids 0 to 3 handled in
        // onFieldChange.
        super(dataBindingComponent, view, 4, (HwTextView) bindings[3], (RoundedImageView) bindings[4], (LinearLayout) bindings[1], (LinearLayout) bindings[8], (ActionBarBinding)bindings[5], (CardBodyBinding)bindings[7], (ResultItemBinding)bindings[6]);
        titleView.setTag(null);
        imageView.setTag(null);
        leftContainer.setTag(null);
        mboundView0 = (CardView) bindings[0];
        mboundView0.setTag(null);
        mboundView2 = (ConstraintLayout) bindings[2];
        mboundView2.setTag(null);
        setRootTag(view);
        mCallback1 = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public final void onCallbackClick(int sourceId, View view) {
        NewsBoxViewModel newsBoxViewModel = viewModel;
        int position = this.position;
        boolean isNotNull = newsBoxViewModel != null;
        if (isNotNull) {
            newsBoxViewModel.onItemClick(position);
        }
    }

    public void setExploreCard(final ExploreCard exploreCard) {
        // Registering the card as local field 1 routes its later change reports to onFieldChange
        // with id 1, which sets bit 2 again.
        updateRegistration(1, exploreCard);
        this.card = exploreCard;
        synchronized (this) {
            mDirtyFlags |= 2;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    public void setViewModel(NewsBoxViewModel newsBoxViewModel) {
        this.viewModel = newsBoxViewModel;
        synchronized (this) {
            mDirtyFlags |= 32;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (20 == variableId) {
            setExploreCard((ExploreCard) value);
        } else if (2 == variableId) {
            setPosition((Integer) value);
        } else if (7 != variableId) {
            return false;
        } else {
            setViewModel((NewsBoxViewModel) value);
        }
        return true;
    }

    /**
     * Reached for local field 2, the ActionBarBinding, and marks bit 4; only fieldId 0 is handled,
     * and other field ids return false without setting a bit.
     */
    public final boolean onChangeItemViewModel(final ActionBarBinding actionBarBinding, final int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 4;
        }
        return true;
    }

    public final boolean onChangeExploreCard(final ExploreCard exploreCard, final int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 2;
        }
        return true;
    }

    /**
     * Handles the CardBodyBinding at local field 3 and marks bit 8.
     */
    public final boolean onChangeActionBar(final CardBodyBinding cardBodyBinding, final int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 8;
        }
        return true;
    }

    public final boolean onChangeRelatedSearch(final ResultItemBinding resultItemBinding, final int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        return true;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        String firstPicUrl;
        String picUrl;
        int visibility;
        boolean hasPics;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ExploreCard exploreCard = this.card;
        NewsBoxViewModel newsBoxViewModel = this.viewModel;
        CharSequence title = null;
        int picVisibility = View.VISIBLE;
        // 98 is 64|32|2: a new card, a new view model or full invalidation recomputes the title,
        // the first picture and whether pictures show. With no view model, title and URL stay null
        // and hasPics is false, so the image is hidden.
        if ((dirtyFlags & 98) != 0) {
            if (newsBoxViewModel != null) {
                firstPicUrl = newsBoxViewModel.getFirstPicUrl(exploreCard);
                SpannableString buildHotTitle = newsBoxViewModel.getHotTitle(exploreCard);
                hasPics = newsBoxViewModel.hasPicsAndTemplate(exploreCard);
                title = buildHotTitle;
            } else {
                firstPicUrl = null;
                hasPics = false;
            }
            if ((dirtyFlags & 98) != 0) {
                dirtyFlags |= hasPics ? 256 : 128;
            }
            if (!hasPics) {
                // The picture shows only when hasPics is true.
                picVisibility = View.GONE;
            }
            visibility = picVisibility;
            picUrl = firstPicUrl;
        } else {
            visibility = View.VISIBLE;
            picUrl = null;
        }
        // Example: after setExploreCard alone the flags are 2, so 2&98 refreshes title and image,
        // 2&66 rebuilds the related-search item, and 2&64 is zero, which leaves the click listener
        // alone.
        if ((dirtyFlags & 98) != 0) {
            TextViewBindingAdapter.setText(titleView, title);
            imageView.setVisibility(visibility);
            ImageHelper.loadImage(this.imageView, picUrl);
        }
        if ((dirtyFlags & 64) != 0) {
            mboundView2.setOnClickListener(mCallback1);
        }
        // 66 is 64|2: a new CardHolder wraps the current card, which may be null, and is given to
        // the related-search child only when the card changed or everything was invalidated.
        if ((dirtyFlags & 66) != 0) {
            CardHolder cardItem = new CardHolder();
            cardItem.setCard(exploreCard);
            resultBinding.setCardItem(cardItem);
        }
        // Children run after the parent has set the card item on resultBinding, so they bind with
        // it in the same pass.
        executeBindingsOn(actionBarBinding);
        executeBindingsOn(bodyBinding);
        executeBindingsOn(resultBinding);
    }

    public void setPosition(int position) {
        this.position = position;
        synchronized (this) {
            mDirtyFlags |= 16;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        if (localFieldId == 0) {
            return onChangeRelatedSearch((ResultItemBinding) obj, fieldId);
        }
        if (localFieldId == 1) {
            return onChangeExploreCard((ExploreCard) obj, fieldId);
        }
        if (localFieldId == 2) {
            return onChangeItemViewModel((ActionBarBinding) obj, fieldId);
        }
        if (localFieldId != 3) {
            return false;
        }
        return onChangeActionBar((CardBodyBinding) obj, fieldId);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (actionBarBinding.hasPendingBindings()) {
            return true;
        }
        if (bodyBinding.hasPendingBindings()) {
            return true;
        }
        return resultBinding.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 64;
        }
        actionBarBinding.invalidateAll();
        bodyBinding.invalidateAll();
        resultBinding.invalidateAll();
        requestRebind();
    }
}
