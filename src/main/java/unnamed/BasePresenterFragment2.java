package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.search.ui.main.home.bean.NavParams;
import com.huawei.search.utils.UiUtil;

/**
 * Base of the dock's channel pages (channels, shopping, settings): the channel id, dock
 * selection, and the horizontal safe-inset padding its views take.
 */
public abstract class BasePresenterFragment2<T extends BasePresenter<? extends BaseView>> extends BaseFragment<T> {
    /** Horizontal padding that keeps content clear of the side region. */
    public int safeInsetPadding;

    public String channelId;

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getChannelId() {
        return channelId;
    }

    /** The page's dock button was selected. */
    public void onDockSelect() {
    }

    /** The page should update what it reports as shown. */
    public void updateExposureState() {
    }

    public void onChannelRefresh() {
    }

    public void onFragmentVisibleChanged(boolean isVisible) {
    }

    @Override
    public void onVisibleChanged(boolean isVisible) {
        onFragmentVisibleChanged(isVisible);
    }

    /** safeInsetPadding changed; views should take it again. */
    public void onSafeInsetChanged() {
    }

    @Override
    public void onSideRegionChanged() {
        super.onSideRegionChanged();
        if (safeInsetPadding != mSideRegionLeft) {
            safeInsetPadding = mSideRegionLeft;
            onSafeInsetChanged();
        }
    }

    public ViewGroup getContentContainer() {
        return contentContainer;
    }

    public void onViewCreated2(View view, Bundle savedInstanceState) {
    }

    public void bindViews(View rootView, Bundle savedInstanceState) {
    }

    /** The page binds its views from the inflated layout. */
    @Override
    public void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        bindViews(view, savedInstanceState);
        onViewCreated2(view, savedInstanceState);
    }

    public void applyNavParams(NavParams params) {
    }

    public boolean onBackPressed() {
        return false;
    }

    public boolean isTabletStyle() {
        return UiUtil.isPadLayout();
    }

    public boolean isCurrentPage() {
        return isAdded() && !isHidden();
    }

    public boolean isPageVisible() {
        return isCurrentPage() && isResumed();
    }

    public void applySafeMargins(View view) {
        applySafePadding(view, false);
    }

    /** Pads the view's sides by safeInsetPadding; with keepOwn its own side padding is added. */
    public void applySafePadding(View view, boolean keepOwn) {
        if (view == null) {
            return;
        }
        int start = safeInsetPadding + (keepOwn ? view.getPaddingStart() : 0);
        int end = safeInsetPadding + (keepOwn ? view.getPaddingEnd() : 0);
        view.setPaddingRelative(start, view.getPaddingTop(), end, view.getPaddingBottom());
    }
}
