package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.huawei.search.application.HwSearchApp;
import com.huawei.search.model.server.ShoppingDetailUrl;
import com.huawei.search.model.server.load.OperationInfo;
import com.huawei.search.ui.activity.H5DetailSdkActivity;
import com.huawei.search.utils.UiUtil;

import java.math.BigDecimal;

/**
 * Shopping page helpers: view exposure checks, price text, product image sizes and opening a
 * product's detail link (app deep link, then quick app, then its web page in the app's web-detail page,
 * marked as a shopping page). Clicks are only logged.
 */
public final class ExposureUtil {
    private static final String TAG = "ExposureUtil";
    private static final int PAD_PADDING_DP = 24;

    private ExposureUtil() {
    }

    /** Mode 1 needs at least half of the view on screen, mode 0 any part of it. */
    public static boolean isViewExposed(View view, int mode) {
        if (view == null || !view.isShown()) {
            return false;
        }
        Rect rect = new Rect();
        if (!view.getLocalVisibleRect(rect)) {
            return false;
        }
        long area = (long) view.getWidth() * view.getHeight();
        return mode == 0 || area > 0 && (long) rect.width() * rect.height() * 2 >= area;
    }

    public static boolean isVisible(View view, int mode) {
        return isViewExposed(view, mode);
    }

    public static boolean isViewPartiallyVisible(View view, int mode) {
        return isViewExposed(view, 0);
    }

    /** Drops trailing zeros: 12.50 gives "12.5", 3.0 gives "3". */
    public static String formatPrice(float price) {
        return new BigDecimal(Float.toString(price)).stripTrailingZeros().toPlainString();
    }

    /** With a picture the operation can always show; without one only when no picture is needed. */
    /**
     * The sold share as a percentage in the device locale (0.35 gives "35%"); the locale already
     * writes it the way the languages flagged by localePercent expect.
     */
    public static String formatPercent(float ratio, boolean localePercent) {
        return java.text.NumberFormat.getPercentInstance().format(ratio);
    }

    public static boolean canShow(OperationInfo info, boolean needPicture) {
        return info != null && (!needPicture || !TextUtils.isEmpty(info.getNormalPicUrl()));
    }

    public static int getPadding() {
        return UiUtil.dp2px(PAD_PADDING_DP);
    }

    public static int computeImageSize(int itemWidth) {
        return Math.max(itemWidth, 0);
    }

    /** The image server takes no size parameter known here, so the URL is used as given. */
    public static String resizeImageUrl(String url, int size) {
        return url == null ? "" : url;
    }

    public static String buildImageUrl(String url, int size) {
        return resizeImageUrl(url, size);
    }

    public static void reportClick(ShoppingDetailUrl detailUrl) {
        Log.i(TAG, "product click");
    }

    public static void jumpToDetail(ShoppingDetailUrl detailUrl) {
        openDetailUrl(detailUrl);
    }

    public static void openUrl(ShoppingDetailUrl detailUrl) {
        openDetailUrl(detailUrl);
    }

    public static void openDetailUrl(ShoppingDetailUrl detailUrl) {
        if (detailUrl == null) {
            return;
        }
        if (detailUrl.getDeepLink() != null
            && open(detailUrl.getDeepLink().getUrl(), detailUrl.getDeepLink().getAppPackage())) {
            return;
        }
        if (detailUrl.getQuickApp() != null && open(detailUrl.getQuickApp().getUrl(), null)) {
            return;
        }
        openShoppingPage(detailUrl.getWebURL());
    }

    /** The web-detail page reads is_from_shopping and counts the page as a shopping page. */
    private static void openShoppingPage(String url) {
        Context context = HwSearchApp.getInstance();
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        context.startActivity(new Intent(context, H5DetailSdkActivity.class)
            .putExtra("detail_url", url)
            .putExtra("is_from_shopping", true)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    private static boolean open(String url, String packageName) {
        Context context = HwSearchApp.getInstance();
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (!TextUtils.isEmpty(packageName)) {
            intent.setPackage(packageName);
        }
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            return false;
        }
        context.startActivity(intent);
        return true;
    }
}
