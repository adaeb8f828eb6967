/*
 * Shows one product fragment per shopping tab and remembers the page currently in front. setTabs
 * replaces the tab list and the ad flag, then triggers a rebuild. getItem builds each fragment
 * from the tab's id and ad zone, the ad flag and the position, and setPrimaryItem records the
 * fragment that getCurrentFragment returns.
 */
package unnamed;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.huawei.search.model.server.ShoppingTabInfo;
import com.huawei.uikit.hwviewpager.widget.HwFragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ShoppingTabPagerAdapter extends HwFragmentStatePagerAdapter {
    /**
     * The adapter's own list: setTabs clears and refills it rather than keeping the caller's list.
     */
    public final List<ShoppingTabInfo> tabs = new ArrayList<>(4);

    /**
     * Null until the pager first sets a primary item.
     */
    public ShoppingProductFragment currentFragment;

    public boolean showAd;

    public ShoppingTabPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    /**
     * setTabs
     *
     * @param list List<ShoppingTabInfo>
     * @param showAd boolean
     */
    public void setTabs(List<ShoppingTabInfo> list, boolean showAd) {
        // Clearing first makes the call replace the tabs rather than append to them. The list must
        // be non-null, since addAll would throw after the clear.
        tabs.clear();
        tabs.addAll(list);
        this.showAd = showAd;
        notifyDataSetChanged();
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    public ShoppingProductFragment getCurrentFragment() {
        return currentFragment;
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public int getCount() {
        return tabs.size();
    }

    @Override // com.huawei.uikit.hwviewpager.widget.HwFragmentStatePagerAdapter
    public Fragment getItem(int position) {
        // Out-of-range positions give a blank Fragment instead of throwing.
        if (position < 0 || position >= tabs.size()) {
            return new Fragment();
        }
        ShoppingTabInfo shoppingTabInfo = tabs.get(position);
        return ShoppingProductFragment.newInstance(shoppingTabInfo.getTabId(), shoppingTabInfo.getAdZone(), showAd, position);
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public int getItemPosition(Object object) {
        // Every page is rebuilt on notifyDataSetChanged, so new tabs and showAd take effect.
        return POSITION_NONE;
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public CharSequence getPageTitle(int position) {
        // Out-of-range positions give a null title.
        if (position < 0 || position >= tabs.size()) {
            return null;
        }
        return tabs.get(position).getTabName();
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        currentFragment = (ShoppingProductFragment) object;
    }
}
