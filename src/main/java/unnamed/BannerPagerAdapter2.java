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
    public Object instantiateItem(ViewGroup viewGroup, int i) {
        View view;
        // Without a context, or for a position past the end of the list, the base adapter creates
        // the item.
        if (this.context == null) {
            return super.instantiateItem(viewGroup, i);
        }
        int size = this.newsList.size();
        if (i < size) {
            BannerItemNewsView bannerItemNewsView = new BannerItemNewsView(this.context);
            bannerItemNewsView.initViews();
            bannerItemNewsView.bindData(this.newsList.get(i));
            // The listener is read when each page is created, so pages made before
            // setOnBannerItemClickListener keep no listener.
            NewsItemListener newsItemListener = this.itemClickListener;
            if (newsItemListener != null) {
                bannerItemNewsView.setOnClickListener(newsItemListener);
            }
            // The view is added to the container and returned as its own key, and isViewFromObject
            // and destroyItem rely on that identity.
            viewGroup.addView(bannerItemNewsView);
            view = bannerItemNewsView;
        } else {
            return super.instantiateItem(viewGroup, i);
        }
        return view;
    }

    @Override // com.huawei.uikit.hwviewpager.widget.HwPagerAdapter
    public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        if (obj instanceof View) {
            viewGroup.removeView((View) obj);
        }
    }

    @Override // com.huawei.uikit.hwviewpager.widget.HwPagerAdapter
    public int getItemPosition(Object obj) {
        return -2;
    }

    @Override // com.huawei.uikit.hwviewpager.widget.HwPagerAdapter
    public boolean isViewFromObject(View view, Object obj) {
        return view == obj;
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
