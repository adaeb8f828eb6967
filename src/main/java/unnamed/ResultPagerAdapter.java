package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.uikit.hwviewpager.widget.HwPagerAdapter;

import java.util.List;

/**
 * Pager over the result page views: page i is views[i], added to the pager while shown. A page no
 * longer in the list is dropped on notifyDataSetChanged.
 */
public class ResultPagerAdapter extends HwPagerAdapter {
    private final List<? extends View> views;

    public ResultPagerAdapter(Context context, List<? extends View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views == null ? 0 : views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        int index = views.indexOf(object);
        return index < 0 ? POSITION_NONE : index;
    }
}
