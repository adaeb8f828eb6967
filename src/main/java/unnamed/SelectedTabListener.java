package unnamed;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.lang.ref.WeakReference;

/**
 * Pager tab listener of the result page that also tells when the first tab selection happens,
 * and keeps whether the tabs use the alternate (web hidden) colours.
 */
public class SelectedTabListener extends WeakTabSelectedListener {
    public boolean useAlternateColor;
    private boolean hasSelected;

    public SelectedTabListener(WeakReference<? extends ViewPager> pagerRef, boolean useAlternateColor) {
        super(pagerRef);
        this.useAlternateColor = useAlternateColor;
    }

    public void setUseAlternateColor(boolean useAlternateColor) {
        this.useAlternateColor = useAlternateColor;
    }

    /** The first tab selection since this listener was made. */
    public void onFirstTabSelected() {
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        super.onTabSelected(tab);
        if (!hasSelected) {
            hasSelected = true;
            onFirstTabSelected();
        }
    }
}
