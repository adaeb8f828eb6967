package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toolbar;

import androidx.fragment.app.Fragment;

import com.huawei.search.utils.UiUtil;

/**
 * Base of the app's fragments: inflates the layout named by getLayoutId (or getLayoutResId), hands
 * it to initView, keeps the host context while attached and tells subclasses when the fragment
 * becomes visible or hidden to the user.
 */
public abstract class BaseFragment2 extends Fragment {
    public Context context;
    public Context mContext;
    public Context activityContext;
    public Context hostContext;
    public Activity attachedActivity;
    public ViewGroup contentContainer;
    public boolean isUserVisible;

    public int getLayoutId() {
        return getLayoutResId();
    }

    public int getLayoutResId() {
        return 0;
    }

    /** Called with the inflated layout; the default hands it to initViews. */
    public void initView(View view, Bundle savedInstanceState) {
        initViews(view, savedInstanceState);
    }

    public void initViews(View view, Bundle savedInstanceState) {
    }

    public void onVisibilityChanged(boolean isVisible) {
    }

    public void onUserVisibleChanged(boolean isUserVisible) {
    }

    public void onUserVisibilityChanged(boolean isUserVisible) {
    }

    public void onVisibleChanged(boolean isVisible) {
    }

    /** Told by the host when the page holding this fragment is shown or hidden. */
    public void onParentVisibilityChanged(boolean visible) {
    }

    /** Name of a page in the page reports and the setting_page_name extra: its class's name. */
    public static String getPageName(Fragment fragment) {
        return fragment.getClass().getSimpleName();
    }

    /** A sub-page's title bar as the setting pages set theirs: the title, and a back arrow that goes back in the host. */
    public void initSubPageToolbar(Toolbar toolbar, int titleId) {
        toolbar.setTitle(titleId);
        toolbar.setNavigationContentDescription(2131821743);
        try {
            toolbar.setNavigationIcon(33751078);
            toolbar.setNavigationOnClickListener(v -> {
                Activity activity = getActivity();
                if (activity != null) {
                    activity.onBackPressed();
                }
            });
            toolbar.setBackgroundColor(UiUtil.getPrimaryTextColor(toolbar.getContext()));
        } catch (Resources.NotFoundException e) {
            HiSearchLog.logErrorMessage(getClass().getSimpleName(), "toolbar setNavigation error");
        }
    }

    /** A page was shown or hidden; a shown page becomes the current page of the page reports. */
    public void notifyVisibilityChanged(boolean visible, Fragment fragment) {
        if (visible) {
            ExposureTracker.setCurrentPage(getPageName(fragment));
        }
    }

    /** True once the fragment is added and its view exists. */
    public boolean isPageReady() {
        return isAdded() && getView() != null;
    }

    public boolean isViewInitialized() {
        return isPageReady();
    }

    public boolean isViewReady() {
        return isPageReady();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        mContext = context;
        activityContext = context;
        hostContext = context;
        if (context instanceof Activity) {
            attachedActivity = (Activity) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        context = null;
        mContext = null;
        activityContext = null;
        hostContext = null;
        attachedActivity = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layoutId = getLayoutId();
        if (layoutId == 0) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        View view = inflater.inflate(layoutId, container, false);
        if (view instanceof ViewGroup) {
            contentContainer = (ViewGroup) view;
        }
        initView(view, savedInstanceState);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            dispatchUserVisibility(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        dispatchUserVisibility(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        dispatchUserVisibility(!hidden && isResumed());
    }

    public void setUserVisible(boolean visible) {
        dispatchUserVisibility(visible);
    }

    /** Tells the visibility hooks once per change of visibility. */
    public void dispatchUserVisibility(boolean visible) {
        if (visible == isUserVisible) {
            return;
        }
        isUserVisible = visible;
        onVisibilityChanged(visible);
        onUserVisibleChanged(visible);
        onUserVisibilityChanged(visible);
        onVisibleChanged(visible);
    }
}
