/*
 * Binds a row of two buttons, report-bad and show-less, and forwards their clicks to the bound
 * feedback menu along with the bound card holder. The constructor maps the inflated views into an
 * array, then calls invalidateAll. The first executeBindings pass sees bit 0x4 and attaches the
 * two ClickListener callbacks. The setters for the feedback menu and the card holder only record
 * dirty bits and request a rebind. onClick reads both fields at click time, so a later setter call
 * takes effect without rebinding any listener. The setters, executeBindings, hasPendingBindings
 * and invalidateAll all read or write mDirtyFlags under synchronized(this).
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.huawei.uikit.phone.hwtextview.widget.HwTextView;
import androidx.databinding.DataBindingComponent;

public class ActionButtonsBinding extends ActionButtonsBindingBase  implements ClickListener.ClickCallback {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    public final LinearLayout mboundView0;
    public final View.OnClickListener mCallback3;
    public final View.OnClickListener mCallback2;
    // runtime
    public long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Views that have ids but no binding expressions, keyed to their slots in the bindings
        // array (3, 4 and 5). The constructor casts those slots to the divider, setting icon and
        // setting text views of the base class.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.divider2, 3);
        sViewsWithIds.put(R.id.setting_icon, 4);
        sViewsWithIds.put(R.id.txt_setting, 5);
    }

    public ActionButtonsBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills an array of 6 views from root. Slots 0 to 2 are the root and the two
        // buttons, and slots 3 to 5 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public ActionButtonsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[4]
                , (android.widget.RelativeLayout) bindings[2]
                , (android.widget.RelativeLayout) bindings[1]
                , (android.widget.ImageView) bindings[3]
                , (HwTextView) bindings[5]
                );
        this.reportBadButton.setTag(null);
        this.showLessButton.setTag(null);
        // Slot 0 is the root LinearLayout, kept here because the base constructor receives only
        // the child views.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new ClickListener(this, 2);
        // mCallback3 carries source id 2, which onClick routes to reportBad, and mCallback2
        // carries id 1, routed to showLess. The digits in the field names do not match these ids.
        mCallback2 = new ClickListener(this, 1);
        // Sets bit 0x4 so that the next executeBindings attaches the listeners; without this call
        // the buttons would have no click handlers.
        invalidateAll();
    }

    @Override
    public final void onClick(int sourceId , android.view.View view) {
        // Both cases read feedbackMenu and cardHolder as they are at click time. A null menu makes
        // the click do nothing, while a null card holder is passed to the menu unchanged.
        switch (sourceId) {
            case 2: {
                // feedbackMenu != null
                boolean hasFeedbackMenu = false;
                // cardHolder
                CardHolder cardHolder = null;
                // feedbackMenu
                NewsFeedbackMenu feedbackMenu = null;

                feedbackMenu = this.feedbackMenu;
                cardHolder = this.cardHolder;

                hasFeedbackMenu = (feedbackMenu) != (null);
                if (hasFeedbackMenu) {
                    feedbackMenu.reportBad(cardHolder);
                }
                break;
            }
            case 1: {
                // feedbackMenu != null
                boolean hasFeedbackMenu = false;
                // cardHolder
                CardHolder cardHolder = null;
                // feedbackMenu
                NewsFeedbackMenu feedbackMenu = null;

                feedbackMenu = this.feedbackMenu;
                cardHolder = this.cardHolder;

                hasFeedbackMenu = (feedbackMenu) != (null);
                if (hasFeedbackMenu) {
                    feedbackMenu.showLess(cardHolder);
                }
                break;
            }
        }
    }

    @Override
    public void setFeedbackMenu(NewsFeedbackMenu feedbackMenu) {
        this.feedbackMenu = feedbackMenu;
        synchronized(this) {
            // Bit 0x2 marks the menu as dirty, but executeBindings acts only on 0x4, so this
            // schedules a rebind pass that changes no view.
            mDirtyFlags |= 0x2L;
        }
        // 14 is the same variable id that setVariable routes to this setter; setCardHolder uses 10
        // in the same way.
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Override
    public void setCardHolder(CardHolder cardHolder) {
        this.cardHolder = cardHolder;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Ids 10 and 14 select the card holder and the feedback menu. Any other id returns false
        // so the caller knows this layout has no such variable.
        if (10 == variableId) {
            setCardHolder((CardHolder) variable);
        }
        else if (14 == variableId) {
            setFeedbackMenu((NewsFeedbackMenu) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is registered by this binding, so no field change ever marks it
        // dirty.
        return false;
    }


    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock. A setter running at the same time
        // therefore either lands before the copy or sets a fresh bit for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only the full-invalidation bit 0x4 attaches the listeners; the setter bits 0x1 and 0x2
        // fall through with nothing to do.
        if ((dirtyFlags & 0x4L) != 0) {
            this.reportBadButton.setOnClickListener(mCallback3);
            this.showLessButton.setOnClickListener(mCallback2);
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }
}
