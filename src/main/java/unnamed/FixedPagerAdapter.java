/*
 * Pages through views already added to the container rather than creating them: each position maps
 * to the container's child at that index, and destroyItem leaves children in place, so count
 * should not exceed the number of children.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.huawei.uikit.hwviewpager.widget.HwPagerAdapter;

public class FixedPagerAdapter extends HwPagerAdapter {
    public int count;

    public FixedPagerAdapter(int count2) {
        this.count = count2;
    }

    @Override
    public int getCount() {
        return this.count;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return container.getChildAt(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }
}
