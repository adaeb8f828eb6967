/*
 * Keeps a view pager and a tab row in step: selecting a tab moves the pager to that position and
 * gives its custom view the medium typeface and selected color, and unselecting restores the
 * regular typeface and unselected color. The pager is held through a weak reference, so paging is
 * skipped once it has been collected. lastPosition starts at -1 and records the last paged
 * position, so onFirstTabSelected runs only when the first paged selection is position 0.
 * useAlternateColor chooses the alternate color set for both states and can be changed through its
 * setter.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.utils.UiUtil;
import com.huawei.uikit.phone.hwviewpager.widget.HwViewPager;

import java.lang.ref.WeakReference;

/**
 * tab selected listener
 */
public class TabPagerSelectedListener implements TabLayout.OnTabSelectedListener {
    private static final String TAG = "TabLayoutSelectedListener";

    public final WeakReference<HwViewPager> viewPagerRef;
    public int lastPosition = -1;
    public boolean useAlternateColor;

    public TabPagerSelectedListener(WeakReference<HwViewPager> viewPagerRef, boolean useAlternateColor) {
        this.viewPagerRef = viewPagerRef;
        this.useAlternateColor = useAlternateColor;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        if (null == tab) {
            HiSearchLog.logErrorMessage(TAG, "onTabSelected tab is null");
            return;
        }
        int position = tab.getPosition();
        HiSearchLog.logInfo(TAG, "onTabSelected position = " + position);
        if (viewPagerRef != null) {
            HwViewPager viewPager = viewPagerRef.get();
            // Paging happens only while the pager's offscreen page limit is above zero; otherwise
            // lastPosition is left unchanged as well. An out-of-range position is logged, and
            // lastPosition still moves to it.
            if (viewPager != null && viewPager.getOffscreenPageLimit() > 0) {
                try {
                    viewPager.setCurrentItem(position);
                } catch (IndexOutOfBoundsException e) {
                    HiSearchLog.logErrorMessage(TAG, "onTabSelected IndexOutOfBoundsException");
                }
                if (lastPosition == -1 && position == 0) {
                    onFirstTabSelected();
                }
                lastPosition = position;
            }
        }

        View view = tab.getCustomView();
        if (null != view) {
            view.setSelected(true);
            TextView textView = view.findViewById(R.id.tab_text);
            if (null != textView && null != textView.getResources()) {
                Resources resources = textView.getResources();
                String textViewTypefaceMedium = resources.getString(R.string.searchmanagekit_tab_text_typeface_medium);
                applyTabTextColor(textView, resources);
                textView.setTypeface(Typeface.create(textViewTypefaceMedium, Typeface.NORMAL));
            }
        } else {
            HiSearchLog.logErrorMessage(TAG, "onTabSelected customView is null");
        }
    }

    /**
     * Empty hook for subclasses, called once the first paged selection is position 0.
     */
    public void onFirstTabSelected() {
        // for override
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        if (null == tab) {
            HiSearchLog.logErrorMessage(TAG, "onTabUnselected tab is null");
            return;
        }
        View view = tab.getCustomView();
        if (null != view) {
            view.setSelected(false);
            TextView textView = view.findViewById(R.id.tab_text);
            if (null != textView && null != textView.getResources()) {
                Resources resources = textView.getResources();
                String textViewTypefaceRegular = resources.getString(R.string.searchmanagekit_tab_text_typeface_regular);
                textView.setTextColor(resources.getColor(
                        useAlternateColor ? R.color.tab_item_text_alt_unselected : R.color.tab_item_text_unselected, null));
                textView.setTypeface(Typeface.create(textViewTypefaceRegular, Typeface.NORMAL));
            }
        } else {
            HiSearchLog.logErrorMessage(TAG, "onTabUnselected customView is null");
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        // do nothing
    }

    /**
     * On tablets, night mode picks the night color; otherwise the pad or alternate selected color
     * is used, and the plain pad color is the fallback if the themed lookup throws. Other devices
     * use the pad or alternate color without a theme. Nothing happens if the application instance
     * is null.
     */
    public final void applyTabTextColor(TextView textView, Resources resources) {
        Context context = HwSearchApp.getInstance();
        if (null == textView || null == resources || null == context) {
            return;
        }
        if (DeviceUtil3.isTabletDevice()) {
            int color = resources.getColor(R.color.tab_item_text_pad);
            try {
                int colorId;
                if (UiUtil.isNightMode(context)) {
                    colorId = R.color.tab_item_text_night;
                } else {
                    colorId = useAlternateColor ? R.color.tab_item_text_alt_selected : R.color.tab_item_text_pad;
                }
                color = resources.getColor(colorId, context.getTheme());
            } catch (Exception e) {
                HiSearchLog.logErrorMessage(TAG, "onTabSelected resources.getColor exception");
            }
            textView.setTextColor(color);
        } else {
            int colorId = useAlternateColor ? R.color.tab_item_text_alt_selected : R.color.tab_item_text_pad;
            textView.setTextColor(resources.getColor(colorId, null));
        }
    }

    public void setUseAlternateColor(boolean useAlternateColor) {
        this.useAlternateColor = useAlternateColor;
    }
}
