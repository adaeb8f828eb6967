/*
 * Fills a CoverTitleAdapter row with partner video beans. It fixes every entry's width, takes the
 * cover from the first image link, and passes taps to one optional listener as bare positions.
 */
package unnamed;

import android.content.res.Resources;
import android.view.View;

import com.huawei.search.model.server.CooperationCloudBaseBean;

/**
 * Row of a partner video card: each video's first image and title. A tap goes to the listener
 * with the video's position.
 */
public class CooperationVideoAdapter extends CoverTitleAdapter<CooperationCloudBaseBean> {
    public OnItemClickListener onItemClickListener;

    public CooperationVideoAdapter() {
        // 120 dp turned into pixels with the system display density, e.g. 360 px at density 3.0;
        // the base adapter then makes each cover a square of this size.
        itemWidth = (int) (120 * Resources.getSystem().getDisplayMetrics().density);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public String getCoverUrl(CooperationCloudBaseBean item) {
        return CollectionUtil.isEmpty(item.getImageLink()) || item.getImageLink().get(0) == null ? null
                : item.getImageLink().get(0).getUrl();
    }

    @Override
    public String getTitle(CooperationCloudBaseBean item) {
        return item.getTitle();
    }

    @Override
    public void onItemClick(View view, CooperationCloudBaseBean item, int position) {
        // With no listener set, a tap does nothing.
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(position);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
