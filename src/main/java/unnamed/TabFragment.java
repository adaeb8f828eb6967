package unnamed;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;
import com.huawei.search.utils.UiUtil;

import java.util.List;

/**
 * search column base frame, the following frames inherit the public effect class TabFragment and override the hook function as needed
 *
 */
public abstract class TabFragment<T extends BasePresenter<? extends BaseCallback>> extends BaseFragment<T> {
    /**
     * Set to false to report the fragment as not visible even when the base hint is true.
     */
    public boolean visible = true;

    /**
     * 当前的Fragment是不是在父亲容器Fragment显示
     *
     * @return 是否在父亲容器Fragment显示
     */
    @Override
    public boolean getUserVisibleHint() {
        return super.getUserVisibleHint() && visible;
    }

    /**
     * 是否支持切页滑动
     *
     * @return boolean是否支持切页滑动
     */
    public boolean isSwipeEnabled() {
        return true;
    }

    /**
     * 滑动之后找到之前显示的Fragment并隐藏
     *
     * @param fm Fragment的fm管理器
     * @param ts Fragment事务
     */
    public void hideVisibleFragments(FragmentManager fm, FragmentTransaction ts) {
        // Only adds hide operations to ts; the caller has to commit it.
        fm.getFragments().stream().filter(Fragment::isVisible).forEach(ts::hide);
    }

    /**
     * tab切换的时候的调用函数
     *
     * @param tabIndexes 所有的TabFragment的index集合
     * @param tab 当前的tab
     */
    public void switchTab(List<String> tabIndexes, Object tab) {
        // Hides every fragment tagged in tabIndexes, then shows the selected tab's fragment only
        // when its tag is not in that list, all in one commit.
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ts = fm.beginTransaction();
        for (String index : tabIndexes) {
            Fragment f = fm.findFragmentByTag(index);
            if (f != null) {
                ts.hide(f);
            }
        }
        String tagStr;
        // tab must be a TabLayout.Tab or a HotWordFragment.TabViewHolder; anything else throws
        // ClassCastException. A null Tab tag becomes the string "null".
        if (tab instanceof TabLayout.Tab) {
            TabLayout.Tab tabHot = (TabLayout.Tab) tab;
            tagStr = String.valueOf(tabHot.getTag());
        } else {
            HotWordFragment.TabViewHolder holder = (HotWordFragment.TabViewHolder) tab;
            tagStr = holder.mTabKey;
        }
        if (!tabIndexes.contains(tagStr)) {
            Fragment f = fm.findFragmentByTag(tagStr);
            if (f != null) {
                ts.show(f);
            }
        }
        ts.commit();
    }

    /**
     * 第一次显示Fragment的钩子函数
     */
    public void onFirstShow() {
        // 需要根据使用场景重写此函数
    }

    /**
     * 懒加载达到" Lazy Loading"的效果
     */
    public void onLazyLoad() {
        // 需要根据使用场景重写此函数
    }

    /**
     * onTabVisibility
     *
     * @param isFirstLoad 是否第一次加载
     * @param view 需要点击的view
     */
    public void onTabVisibility(boolean isFirstLoad, View view) {
        // 需要根据使用场景重写此函数
    }

    /**
     * 数据改变的时候的钩子函数
     *
     * @param data 数据
     */
    public <D> void onDataChanged(D data) {
        // 需要根据使用场景重写此函数
    }

    /**
     * onVisibilityChanged
     *
     * @param isRefresh 是否刷新
     * @param usable 是否可用
     */
    public void onVisibilityChanged(boolean isRefresh, boolean usable) {
        // 需要根据使用场景重写此函数
    }

    /**
     * getHostPosition
     *
     * @return int 主页面位置
     */
    public int getHostPosition() {
        // Stays 0 unless the parent is a MasksRecommendFragment.
        int temPosition = 0;
        Fragment hostFragment = getParentFragment();
        if (hostFragment instanceof MasksRecommendFragment) {
            temPosition = ((MasksRecommendFragment) hostFragment).getVisibleChildIndex(getId());
        }
        return temPosition;
    }

    /**
     * 计算父Fragment中的TabFragment的高度
     *
     * @param orientation 屏幕横竖屏状态
     * @return int 父Fragment的高度
     */
    public int measureTabHeight(int orientation) {
        // Returns 0 when there is no context to inflate with.
        if (context == null) {
            return 0;
        }
        View contentV = View.inflate(context, 2131558691, null);
        View tabV = contentV.findViewById(R.id.mWeatherTime);
        // Measured with an unspecified size in both directions, so the height is the view's own
        // preferred height.
        tabV.measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0));
        // An orientation of 1 picks the first padding dimension; any other value picks the second.
        int pad =
                UiUtil.getDimensionPixelSize(orientation == 1 ? 2131166432 : 2131166440);
        return tabV.getMeasuredHeight() + pad;
    }

    /**
     * 计算tab的高度
     *
     * @param orientation 屏幕横竖屏状态
     * @return tab的高度
     */
    public int measureHeight(int orientation) {
        if (context == null) {
            return 0;
        }
        View tabV;
        // Only 2 selects the landscape layout; every other value, including undefined, gets the
        // portrait one.
        if (orientation == 2) {
            // 横向
            tabV = View.inflate(context, 2131558795, null);
        } else {
            // 纵向
            tabV = View.inflate(context, 2131558686, null);
        }
        tabV.measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0));
        return tabV.getMeasuredHeight();
    }
}
