package unnamed;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.huawei.search.model.server.ShoppingTabInfo;
import com.huawei.uikit.hwviewpager.widget.HwFragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ShoppingTabPagerAdapter extends HwFragmentStatePagerAdapter {
    public final List<ShoppingTabInfo> tabs = new ArrayList<>(4);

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
        // Replaces all tabs with a copy of the list. A null list throws from addAll after tabs has
        // been cleared.
        tabs.clear();
        tabs.addAll(list);
        this.showAd = showAd;
        notifyDataSetChanged();
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        super.destroyItem(viewGroup, i, obj);
    }

    public ShoppingProductFragment getCurrentFragment() {
        return currentFragment;
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public int getCount() {
        return tabs.size();
    }

    @Override // com.huawei.uikit.hwviewpager.widget.HwFragmentStatePagerAdapter
    public Fragment getItem(int i) {
        // An out-of-range position yields an empty Fragment instead of throwing.
        if (i < 0 || i >= tabs.size()) {
            return new Fragment();
        }
        ShoppingTabInfo shoppingTabInfo = tabs.get(i);
        return ShoppingProductFragment.newInstance(shoppingTabInfo.getTabId(), shoppingTabInfo.getAdZone(), showAd, i);
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public int getItemPosition(Object obj) {
        // -2 is PagerAdapter.POSITION_NONE. Every page is rebuilt on notifyDataSetChanged, so new
        // tabs and showAd take effect.
        return -2;
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public CharSequence getPageTitle(int i) {
        if (i < 0 || i >= tabs.size()) {
            return null;
        }
        return tabs.get(i).getTabName();
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public void setPrimaryItem(ViewGroup viewGroup, int i, Object obj) {
        super.setPrimaryItem(viewGroup, i, obj);
        // Every page object reaching this method must be a ShoppingProductFragment, or the cast
        // throws ClassCastException.
        currentFragment = (ShoppingProductFragment) obj;
    }
}
