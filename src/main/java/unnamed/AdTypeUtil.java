package unnamed;

import com.huawei.search.net.bean.NewsModel;
import com.huawei.search.shortvideo.model.HiAdModel;

/**
 * Which row of the short-video list shows an item: 0 a video, 2 a picture ad, 3 a video ad.
 */
public final class AdTypeUtil {
    private AdTypeUtil() {
    }

    /** The video templates HiAdBase gives ads (with and without a download button). */
    public static boolean isVideoAdType(int type) {
        return type == 121 || type == 221;
    }

    public static int getViewType(NewsModel model) {
        if (!(model instanceof HiAdModel)) {
            return 0;
        }
        return isVideoAdType(model.getType()) ? 3 : 2;
    }
}
