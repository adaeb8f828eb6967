package unnamed;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.lang.ref.WeakReference;

/**
 * Turns the pager to the selected tab; holds the pager weakly so the listener does not keep it.
 */
public class WeakTabSelectedListener implements TabLayout.OnTabSelectedListener {
    private final WeakReference<? extends ViewPager> pagerRef;

    public WeakTabSelectedListener(WeakReference<? extends ViewPager> pagerRef) {
        this.pagerRef = pagerRef;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        ViewPager pager = pagerRef.get();
        if (pager != null && pager.getCurrentItem() != tab.getPosition()) {
            pager.setCurrentItem(tab.getPosition());
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
