/*
 * Adapts a VmallInfo search result into an AppSuggestion: the constructor copies its detail and
 * wap URLs into the inherited redirect and action fields, and each getter reads the matching info
 * field on demand. Prices are formatted through app string resources, and no icon bytes or
 * drawable are supplied.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.huawei.search.application.HwSearchApp;
import com.huawei.search.model.server.VmallInfo;

/**
 * 商城搜索项
 *
 */
public class VmallSuggestion extends AppSuggestion {
    public VmallInfo info;

    /**
     * info must be non-null, because it is dereferenced here at once.
     */
    public VmallSuggestion(VmallInfo info) {
        this.info = info;
        redirectUrls = this.info.getDetailUrls();
        action = this.info.getWapUrl();
    }

    @Override
    public String getSuggestionIconHeight() {
        return String.valueOf(info.getIconHeight());
    }

    @Override
    public String getSuggestionIconWidth() {
        return String.valueOf(info.getIconWidth());
    }

    @Override
    public byte[] getSuggestionIconData() {
        // An empty array rather than null, so callers always get an array.
        return new byte[0];
    }

    @Override
    public String getSubtext() {
        return info.getId();
    }

    @Override
    public boolean isTitle() {
        return false;
    }

    @Override
    public Drawable getIcon1Drawable(Context context) {

        return null;
    }

    @Override
    public String getSuggestionText1() {
        return info.getOfferingName();
    }

    @Override
    public String getSuggestionText3() {

        // A missing price or the placeholder "--" switches to the offline text instead of a
        // formatted price.
        if (!TextUtils.isEmpty(info.getOfferingPrice()) && !"--".equals(info.getOfferingPrice())) {
            return String.format(HwSearchApp.getInstance().getResources().getString(
                    R.string.vmall_price_info), info.getOfferingPrice());
        } else {
            return HwSearchApp.getInstance().getString(R.string.vmall_price_offline_info);
        }
    }

    @Override
    public String getSuggestionText4() {
        // With no promotional price the null is returned as is, so callers must accept null here.
        return info.getPromtionPrice() != null ? String.format(HwSearchApp.getInstance()
                .getResources().getString(R.string.vmall_price_info), info.getPromtionPrice())
                : info.getPromtionPrice();
    }

    @Override
    public String getSuggestionText5() {
        return info.getPictureUrl();
    }


}
