/*
 * Adapts an appcompat ActionMode onto an ActionBarContextView. Title, subtitle, the title-optional
 * flag and the custom view are written to that view and read back from it, while menu events go to
 * the supplied ActionMode.Callback. The constructor builds a MenuBuilder on the context view's
 * context and registers this object as its callback. Item clicks therefore reach
 * onActionItemClicked, and a menu mode change re-runs onPrepareActionMode before the overflow menu
 * opens.
 */
package unnamed;

import android.content.Context;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.view.ActionMode;
import androidx.appcompat.view.SupportMenuInflater;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.ActionBarContextView;

import java.lang.ref.WeakReference;

public class ContextActionMode
        extends ActionMode
        implements MenuBuilder.Callback {
    /**
     * Used only to resolve string resource ids in setTitle(int) and setSubtitle(int). The menu and
     * the inflater use the context view's context instead.
     */
    public Context context;
    public ActionBarContextView contextView;
    public ActionMode.Callback callback;
    public boolean finished;
    public MenuBuilder menu;
    /**
     * Held weakly, so getCustomView() can return null once the view is no longer reachable
     * elsewhere, even though the context view was given it.
     */
    public WeakReference<View> customViewRef;

    public ContextActionMode(Context paramContext, ActionBarContextView paramActionBarContextView, ActionMode.Callback paramActionModeCallback, boolean paramBoolean) {
        this.context = paramContext;
        this.contextView = paramActionBarContextView;
        this.callback = paramActionModeCallback;
        this.menu = new MenuBuilder(paramActionBarContextView.getContext()).setDefaultShowAsAction(1);
        this.menu.setCallback(this);
    }

    @Override
    public void finish() {
        // The guard means repeated calls send one accessibility event and call onDestroyActionMode
        // once. The flag is never cleared, so a finished instance stays finished.
        if (this.finished) {
            return;
        }
        this.finished = true;
        this.contextView.sendAccessibilityEvent(32);
        this.callback.onDestroyActionMode(this);
    }

    @Override
    public void setSubtitle(int paramInt) {
        setSubtitle(this.context.getString(paramInt));
    }

    @Override
    public void setCustomView(View paramView) {
        this.contextView.setCustomView(paramView);
        // A null view clears the reference instead of wrapping null, so getCustomView() returns
        // null in both cases.
        WeakReference<View> viewRef;
        if (paramView != null) {
            viewRef = new WeakReference<>(paramView);
        } else {
            viewRef = null;
        }
        this.customViewRef = viewRef;
    }

    @Override
    public void setSubtitle(CharSequence paramCharSequence) {
        this.contextView.setSubtitle(paramCharSequence);
    }

    @Override
    public void setTitleOptionalHint(boolean paramBoolean) {
        // The base ActionMode keeps its own copy of the hint, so both it and the context view are
        // updated.
        super.setTitleOptionalHint(paramBoolean);
        this.contextView.setTitleOptional(paramBoolean);
    }

    @Override
    public View getCustomView() {
        WeakReference<View> localWeakReference = this.customViewRef;
        if (localWeakReference != null) {
            return localWeakReference.get();
        }
        return null;
    }

    @Override
    public void setTitle(int paramInt) {
        setTitle(this.context.getString(paramInt));
    }

    @Override
    public void setTitle(CharSequence paramCharSequence) {
        this.contextView.setTitle(paramCharSequence);
    }

    @Override
    public Menu getMenu() {
        return this.menu;
    }

    @Override
    public MenuInflater getMenuInflater() {
        // A new inflater is built on every call, bound to the context view's context like the
        // menu.
        return new SupportMenuInflater(this.contextView.getContext());
    }

    @Override
    public CharSequence getSubtitle() {
        return this.contextView.getSubtitle();
    }

    @Override
    public CharSequence getTitle() {
        return this.contextView.getTitle();
    }

    @Override
    public void invalidate() {
        // The boolean returned by onPrepareActionMode is ignored. The callback gets this mode's
        // menu so it can change the items in place.
        this.callback.onPrepareActionMode(this, this.menu);
    }

    @Override
    public boolean isTitleOptional() {
        return this.contextView.isTitleOptional();
    }

    @Override
    public boolean onMenuItemSelected(MenuBuilder paramMenuBuilder, MenuItem paramMenuItem) {
        // The callback's result is returned to the MenuBuilder as whether the selection was
        // handled.
        return this.callback.onActionItemClicked(this, paramMenuItem);
    }

    @Override
    public void onMenuModeChange(MenuBuilder paramMenuBuilder) {
        // The callback re-prepares the menu before the context view shows its overflow menu.
        invalidate();
        this.contextView.showOverflowMenu();
    }
}
