/*
 * Supplies banner pages to an HwPagerAdapter-based pager, building one BannerItemNewsView per
 * entry of a news list and binding that entry's data to it. The click listener must be set before
 * a page is instantiated to be attached to it. instantiateItem adds each new view to the container
 * and returns the view itself as the page object, which is why isViewFromObject compares by
 * identity and destroyItem removes that same object. getItemPosition returns the fixed value -2
 * for every page.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.search.net.bean.NewsModel;
import com.huawei.search.ui.main.home.news.views.BannerItemNewsView;
import com.huawei.uikit.hwviewpager.widget.HwPagerAdapter;

import java.util.List;

public class BannerPagerAdapter2 extends HwPagerAdapter {
    public Context context;
    public NewsItemListener itemClickListener;
    public List<NewsModel> newsList;

    public BannerPagerAdapter2(Context context, List<NewsModel> list) {
        this.context = context;
        this.newsList = list;
    }

    public void setOnBannerItemClickListener(NewsItemListener newsItemListener) {
        this.itemClickListener = newsItemListener;
    }

    @Override // com.huawei.uikit.hwviewpager.widget.HwPagerAdapter
    public Object instantiateItem(ViewGroup container, int position) {
        View view;
        // Without a context no view can be built, so the superclass handles the position instead.
        if (this.context == null) {
            return super.instantiateItem(container, position);
        }
        // A position at or past the list size, such as position 3 of a 3-item list, also falls
        // back to the superclass.
        int size = this.newsList.size();
        if (position < size) {
            BannerItemNewsView bannerItemNewsView = new BannerItemNewsView(this.context);
            bannerItemNewsView.initViews();
            bannerItemNewsView.bindData(this.newsList.get(position));
            // The listener is read when the page is created, so setting it later only affects
            // pages instantiated afterwards.
            NewsItemListener newsItemListener = this.itemClickListener;
            if (newsItemListener != null) {
                bannerItemNewsView.setOnClickListener(newsItemListener);
            }
            container.addView(bannerItemNewsView);
            view = bannerItemNewsView;
        } else {
            return super.instantiateItem(container, position);
        }
        return view;
    }

    @Override // com.huawei.uikit.hwviewpager.widget.HwPagerAdapter
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only View objects are removed; any other object returned through the superclass path is
        // left alone.
        if (object instanceof View) {
            container.removeView((View) object);
        }
    }

    @Override // com.huawei.uikit.hwviewpager.widget.HwPagerAdapter
    public int getItemPosition(Object object) {
        return -2;
    }

    @Override // com.huawei.uikit.hwviewpager.widget.HwPagerAdapter
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override // com.huawei.uikit.hwviewpager.widget.HwPagerAdapter
    public int getCount() {
        // A null list counts as zero pages.
        List<NewsModel> list = this.newsList;
        if (list != null) {
            return list.size();
        }
        return 0;
    }
}
