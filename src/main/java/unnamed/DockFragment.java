/*
 * A fragment base that looks for a CardInfo2 among its ancestor fragments when it is attached, and
 * uses it for page lookups. If no ancestor qualifies, an error is logged and the first
 * getPageDockManager call installs a DefaultDockManager instead. getPageIndex passes this
 * fragment's id to that manager's getStyle.
 */
package unnamed;

import android.content.Context;

import androidx.fragment.app.Fragment;

/**
 * DockFragment 继承BaseFragment 基础属性扩展
 *
 * 新加 DockManager
 *
 */
public abstract class DockFragment<T extends BasePresenter<? extends BaseView>>
        extends BaseFragment<T> {
    // DockManager接口属性
    public CardInfo2 dockManager;

    // 获取DockManager
    public CardInfo2 getPageDockManager() {
        //是否为空
        if (dockManager == null) {
            // 未绑定时使用默认实现
            dockManager = new DefaultDockManager();
        }

        // 返回
        return dockManager;
    }

    // 供子类覆盖
    public void onVisibilityChanged(boolean visible) {
    }

    // 供子类覆盖
    public void onPageShown() {
    }

    // 绑定DockManager：向上查找实现DockManager的父Fragment
    public final void bindDockManager() {
        // Starts at the direct parent and walks up, so the nearest qualifying ancestor wins.
        for (Fragment parentFragment = getParentFragment();
             parentFragment != null;
             parentFragment = parentFragment.getParentFragment()) {
            if (parentFragment instanceof CardInfo2) {
                dockManager = (CardInfo2) parentFragment;
                break;
            }
        }

        // 空否 输出信息
        if (dockManager == null) {
            // The field stays null here; the default manager is created lazily by
            // getPageDockManager.
            HiSearchLog.logErrorMessage("StartPageCardFragment", "parseDockManager error, DockManager is null");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Runs after super.onAttach, so the parent chain is in place when the search starts.
        bindDockManager();
    }

    // 获取frame索引
    public int getPageIndex() {
        return getPageDockManager().getStyle(getId());
    }
}
