/*
 * Binds a news action bar layout to a source name, presenter, card item, delegate and activity,
 * and routes two click listeners back to the presenter. Each setter stores its value, sets one bit
 * in mDirtyFlags and requests a rebind. executeBindings then takes and clears those bits and
 * refreshes only the views whose mask they hit. The bits are 1 for a field change on the observed
 * card, 2 for source name, 4 for presenter, 8 for item, 16 for delegate, 32 for activity and 64
 * for full invalidation.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;

import com.huawei.search.feed.model.response.ExploreCard;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

/**
 * Data binding for the view_news_action_bar layout.
 */
public class ViewNewsActionBarBinding extends BaseExploreCardBinding
        implements ClickListener.ClickCallback {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final android.view.View.OnClickListener mCallback2;
    public final android.view.View.OnClickListener mCallback1;
    /**
     * This starts at -1, but the constructor's invalidateAll replaces it with 64 before any
     * binding runs.
     */
    public long mDirtyFlags = -1L;
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    static {
        // Index 6 is a view found by id only, so the constructor does not clear its tag like the
        // others.
        sViewsWithIds.put(R.id.comment_image, 6);
    }

    public ViewNewsActionBarBinding(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(
                dataBindingComponent, view, 7, sIncludes, sViewsWithIds));
    }

    public ViewNewsActionBarBinding(DataBindingComponent dataBindingComponent, View view,
                              Object[] bindings) {
        super(dataBindingComponent, view, 1, (ImageView) bindings[2], (ImageView) bindings[6],
                (FrameLayout) bindings[5], (ConstraintLayout) bindings[1], (HwTextView) bindings[3],
                (HwTextView) bindings[4]);
        this.like.setTag(null);
        this.repostImage.setTag(null);
        this.repostLayout.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.sourceDesSimple.setTag(null);
        this.subTitle.setTag(null);
        setRootTag(view);
        this.mCallback2 = new ClickListener(this, 2);
        this.mCallback1 = new ClickListener(this, 1);
        // Setting bit 64 makes the first executeBindings attach the listeners and fill every view.
        invalidateAll();
    }

    @Override
    public final void onClick(int sourceId, View view) {
        FragmentActivity fragmentActivity;
        boolean hasPresenter = false;
        // A sourceId of 2 comes from repostImage and goes to handleCardAction. A sourceId of 1
        // comes from repostLayout and goes to onLikeClick. Any other id does nothing, and a null
        // presenter makes either click a no-op.
        if (sourceId != 1) {
            if (sourceId == 2) {
                NewsBoxViewModel newsBoxViewModel = this.mPresenter;
                CardHolder cardHolder = this.mItem;
                FeedbackCallback feedbackCallback = this.mDelegate;
                if (newsBoxViewModel != null) {
                    hasPresenter = true;
                }
                if (hasPresenter) {
                    newsBoxViewModel.handleCardAction(view, feedbackCallback, cardHolder);
                    return;
                }
                return;
            }
            return;
        }
        // Presenter, item and activity are read when the click happens, so later setter calls take
        // effect without a rebind.
        NewsBoxViewModel likePresenter = this.mPresenter;
        CardHolder likedItem = this.mItem;
        if (this.mActivity == null) {
            fragmentActivity = null;
        } else {
            fragmentActivity = this.mActivity;
        }
        if (likePresenter != null) {
            hasPresenter = true;
        }
        if (hasPresenter) {
            likePresenter.onLikeClick(fragmentActivity, view, likedItem, false);
        }
    }

    public void setActivity(FragmentActivity fragmentActivity) {
        this.mActivity = fragmentActivity;
        synchronized (this) {
            // Bit 32 is in no mask of executeBindings, because the activity is read only by
            // onClick.
            this.mDirtyFlags |= 32;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public void setSourceName(String sourceName) {
        this.mSourceName = sourceName;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    public void setDelegate(FeedbackCallback feedbackCallback) {
        this.mDelegate = feedbackCallback;
        synchronized (this) {
            // Bit 16 likewise causes no view update, because the delegate is used only by the
            // repostImage click.
            this.mDirtyFlags |= 16;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    public void setPresenter(NewsBoxViewModel newsBoxViewModel) {
        this.mPresenter = newsBoxViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    public void setItem(CardHolder cardHolder) {
        this.mItem = cardHolder;
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Each known variable id goes to its setter. An id other than 21, 7, 4, 13 or 11 returns
        // false, and a value of the wrong type fails the cast.
        if (21 == variableId) {
            setSourceName((String) variable);
            return true;
        } else if (7 == variableId) {
            setPresenter((NewsBoxViewModel) variable);
            return true;
        } else if (4 == variableId) {
            setItem((CardHolder) variable);
            return true;
        } else if (13 == variableId) {
            setDelegate((FeedbackCallback) variable);
            return true;
        } else if (11 != variableId) {
            return false;
        } else {
            setActivity((FragmentActivity) variable);
            return true;
        }
    }

    public final boolean onChangeItem(ExploreCard exploreCard, int fieldId) {
        // Only fieldId 0 sets bit 1 and reports the change; other field ids are ignored.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        long sourceDirtyMask;
        String sourceText;
        String iconUrl;
        String timeText;
        synchronized (this) {
            // Taking and clearing the flags under the lock means a setter that runs during binding
            // sets bits for the next pass, and those bits are not lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        String sourceName = this.mSourceName;
        NewsBoxViewModel newsBoxViewModel = this.mPresenter;
        CardHolder cardHolder = this.mItem;
        // The mask 79 covers bits 1, 2, 4, 8 and 64, which is every input that feeds a view.
        long itemDirty = dirtyFlags & 79;
        ExploreCard exploreCard = null;
        String iconOfSource = null;
        if (itemDirty != 0) {
            if (cardHolder != null) {
                exploreCard = cardHolder.getCard();
            }
            // Registering slot 0 observes the current card, so its field changes reach
            // onFieldChange with localFieldId 0. A null item passes null here.
            updateRegistration(0, exploreCard);
            // The mask 73 is bits 1, 8 and 64, because the icon depends only on the card.
            if ((dirtyFlags & 73) != 0 && exploreCard != null) {
                iconOfSource = exploreCard.getIconOfSource();
            }
            // The mask 77 adds bit 4, because the source text also depends on the presenter;
            // sourceDirtyMask is 77 on every path.
            if ((77 & dirtyFlags) == 0 || newsBoxViewModel == null) {
                sourceDirtyMask = 77;
                sourceText = null;
            } else {
                sourceDirtyMask = 77;
                sourceText = newsBoxViewModel.getSource(exploreCard);
            }
            iconUrl = iconOfSource;
            if (newsBoxViewModel != null) {
                // The publish time text is recomputed on any change in 79, because it also uses
                // sourceName.
                timeText = newsBoxViewModel.getPublishTimeText(sourceName, exploreCard, false, true);
            } else {
                timeText = null;
            }
        } else {
            sourceDirtyMask = 77;
            iconUrl = null;
            sourceText = null;
            timeText = null;
        }
        if ((dirtyFlags & 73) != 0) {
            TabViewUtil.loadTagImage(this.like, iconUrl);
        }
        // Listeners are attached only on a full invalidation, which the constructor always
        // triggers.
        if ((dirtyFlags & 64) != 0) {
            this.repostImage.setOnClickListener(this.mCallback2);
            this.repostLayout.setOnClickListener(this.mCallback1);
        }
        if ((dirtyFlags & sourceDirtyMask) != 0) {
            TextViewHelper.setTextIfChanged(this.sourceDesSimple, sourceText);
        }
        // For example, a setSourceName call alone leaves the flags at 2, so itemDirty is 2. That
        // misses both 73 and 77, so only subTitle is refreshed.
        if (itemDirty != 0) {
            TextViewHelper.setTextIfChanged(this.subTitle, timeText);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        return onChangeItem((ExploreCard) object, fieldId);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 64 alone hits the masks 79, 73 and 77 and the listener check, so every view is
            // refreshed.
            this.mDirtyFlags = 64;
        }
        requestRebind();
    }
}
