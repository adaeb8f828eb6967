/*
 * Binds the news feed layout, which has no variables of its own and wraps one included action bar
 * binding. The static tables tell mapBindings about six views: the root container at index 0, the
 * included action bar at index 1 and four views found by id at indices 2 to 5. The constructor
 * hands these to the superclass in a fixed order. executeBindings, hasPendingBindings and
 * invalidateAll each handle this binding's own flags and then pass on to the included binding held
 * in viewState.
 */
package unnamed;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.huawei.search.feed.view.LoadRecyclerView;
import com.huawei.search.feed.view.MoreLoadRecyclerView;
import com.huawei.search.ui.views.InterceptionClickEventTextView;

/**
 * Binding for the news feed layout. Bit 0x1 of mDirtyFlags marks the included action bar as
 * changed, and bit 0x2 is the value invalidateAll() sets.
 */
public class NewsFeedBinding extends FeedViewBinding {
    public static final ViewDataBinding.IncludedLayouts INCLUDES;

    public static final SparseIntArray VIEW_IDS;

    public long mDirtyFlags;

    static {
        INCLUDES = new ViewDataBinding.IncludedLayouts(6);
        // The include sits inside view 0 and fills binding index 1 with the action bar layout.
        INCLUDES.setIncludes(0, new String[]{"view_news_feed_action_bar"}, new int[]{1}, new int[]{R.layout.view_news_feed_action_bar});
        VIEW_IDS = new SparseIntArray();
        // Ids map to the indices cast in the superclass call: 2 disclaimer text, 3 list body, 4
        // list view, 5 pull view.
        VIEW_IDS.put(R.id.ad_disclaimer_text, 2);
        VIEW_IDS.put(R.id.list_body, 3);
        VIEW_IDS.put(R.id.list_view, 4);
        VIEW_IDS.put(R.id.pull_view, 5);
    }

    public NewsFeedBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, INCLUDES, VIEW_IDS));
    }

    public NewsFeedBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (InterceptionClickEventTextView) bindings[2], (LinearLayout) bindings[0], (LoadRecyclerView) bindings[4], (RelativeLayout) bindings[3], (MoreLoadRecyclerView) bindings[5], (TitleIconActionBarBinding) bindings[1]);
        // All bits set, so hasPendingBindings() reports pending changes until executeBindings() clears them.
        mDirtyFlags = -1;
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public final boolean onChangeViewModel(TitleIconActionBarBinding viewModel, int fieldId) {
        // Only field id 0, a change of the whole included binding, sets bit 0x1.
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
        synchronized (this) {
            // The flags are cleared without being read because this layout binds no values itself;
            // executeBindingsOn then runs the included binding's pending work.
            mDirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(this.viewState);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Bindings are also pending while the included action bar still has work.
        if (this.viewState.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        return onChangeViewModel((TitleIconActionBarBinding) object, fieldId);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is reported as handled, and the value is not stored.
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2;
        }
        // Invalidating the included binding as well makes both rebind on the next pass.
        this.viewState.invalidateAll();
        requestRebind();
    }
}
