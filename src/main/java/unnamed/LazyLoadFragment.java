/*
 * Fragment base that works out whether it is really on screen and calls onVisibilityChanged only
 * when that answer flips. Attach and detach, hidden changes, the user-visible hint, the view's
 * window attach state, pause and the BooleanCallback result all route into updateVisibility. That
 * method also requires the parent LazyLoadFragment to be visible, or pendingVisible to be set when
 * there is no parent. The parent link is set in onAttach and cleared in onDetach.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public abstract class LazyLoadFragment
        extends Fragment
        implements View.OnAttachStateChangeListener, BooleanCallback {
    public String channelCode = "";
    public String channelName = "";
    public LazyLoadFragment parentLazyFragment;
    public boolean pendingVisible;
    public boolean shouldLoad = true;
    public boolean visible = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof LazyLoadFragment) {
            parentLazyFragment = (LazyLoadFragment) parentFragment;
        }
        // getView() is still null at attach time, so this call cannot make the fragment visible
        // yet.
        updateVisibility(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            // Bundle.getString returns null for a missing key, so these fields can become null
            // despite their empty defaults.
            channelCode = getArguments().getString("channelCode");
            channelName = getArguments().getString("channelName");
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        updateVisibility(false);
        // The parent link is cleared only after updateVisibility, which still reads it.
        parentLazyFragment = null;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateVisibility(!hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        setPausedState(false);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewAttachedToWindow(View view) {
        updateVisibility(true);
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        // Once removed, later attach and detach events of this view no longer reach the fragment.
        view.removeOnAttachStateChangeListener(this);
        updateVisibility(false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        updateVisibility(isVisibleToUser);
    }

    @Override
    public void onResult(boolean canVisible) {
        updateVisibility(canVisible);
    }

    public void onVisibilityChanged(boolean visible) {
    }

    public void updateVisibility(boolean canVisible) {
        // canVisible only decides whether to recompute; the new state comes from the conditions
        // below. A call with false therefore keeps the fragment visible while all of them still
        // hold.
        if (canVisible == visible) {
            return;
        }
        boolean pVisible = parentLazyFragment == null ? pendingVisible : parentLazyFragment.visible;
        View view = getView();
        // A null window token means the view is not attached to a window yet.
        boolean ready = isAdded() && !isHidden() && view != null && view.getWindowToken() != null;

        boolean hintVisible = getUserVisibleHint();
        boolean isVisible = pVisible && ready && hintVisible;
        if (isVisible != visible) {
            visible = isVisible;
            onVisibilityChanged(visible);
        }
    }

    public void setPausedState(boolean visible) {
        pendingVisible = visible;
        updateVisibility(visible);
    }
}
