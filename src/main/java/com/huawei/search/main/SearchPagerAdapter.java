/*
 * Supplies a ViewPager with a caller-owned list of SearchResultView pages, one per tab, each
 * titled by its category through CategoryUtils. The page view itself serves as the item key. So
 * isViewFromObject compares by identity, instantiateItem attaches that view to the container, and
 * destroyItem detaches it. Views are reattached rather than recreated.
 */
package com.huawei.search.main;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import unnamed.CategoryUtils;
import com.huawei.search.view.main.SearchResultView;

import java.util.List;

/**
 * Viewpager adapter
 */
public class SearchPagerAdapter extends PagerAdapter {

    /**
     * Held by reference from the constructor; a null list counts as zero pages.
     */
    List<SearchResultView> views;

    /**
     * Construct
     *
     * @param context Context
     * @param views   List views
     */
    public SearchPagerAdapter(Context context, List<SearchResultView> views) {
        this.views = views;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A null list or an out-of-range position yields an empty title; with three views,
        // position 3 returns an empty string.
        if (views != null && position > -1 && position < getCount()) {
            SearchResultView view = views.get(position);
            return CategoryUtils.getTabNameByCategory(view.getCategory());
        } else {
            return "";
        }
    }

    @Override
    public int getCount() {
        return views != null ? views.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // The identity check works because instantiateItem returns the page view as its key.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (position < views.size()) {
            // detach the view from any previous position before adding it again
            SearchResultView pf = views.get(position);
            container.removeView(pf);
            container.addView(pf, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return views.get(position);
        } else {
            return super.instantiateItem(container, position);
        }
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // forces every page to be rebound when the data set changes
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Keys that are not views are left in place.
        if (object instanceof View) {
            container.removeView((View) object);
        }
    }

}
