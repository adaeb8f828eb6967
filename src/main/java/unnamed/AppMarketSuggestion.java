package unnamed;

import android.content.Context;
import android.view.View;

import com.huawei.search.model.server.AppMarketInfo;
import com.huawei.search.model.server.RedirectUrl;

import java.util.List;

/**
 * An app of the app market in the results. Its texts, links and flags are those of its
 * AppMarketInfo; clicking it opens the app's page in the market.
 */
public class AppMarketSuggestion extends AppSuggestion {
    public final AppMarketInfo info;

    public boolean sevenAppCard;

    public AppMarketSuggestion(AppMarketInfo info) {
        this.info = info;
        this.packageName = info.getPackageName();
        this.redirectUrls = info.getDetailUrls();
        this.action = info.getWapUrl();
    }

    @Override
    public String getSuggestionText1() {
        return info.getAppName();
    }

    @Override
    public String getSuggestionText2() {
        return info.getSubtitle();
    }

    @Override
    public String getSuggestionText3() {
        return info.getMedium();
    }

    @Override
    public String getSuggestionText4() {
        return info.getDescription();
    }

    /** Icon URL. */
    @Override
    public String getSuggestionText5() {
        return info.getPictureUrl();
    }

    /** Market app id. */
    @Override
    public String getSuggestionText6() {
        return info.getAppId();
    }

    @Override
    public int getAppType() {
        return info.getAppType();
    }

    public String getAppPackageName() {
        return info.getPackageName();
    }

    public String getAppPackage() {
        return info.getPackageName();
    }

    public String getDownloadPackageName() {
        return info.getPackageName();
    }

    public String getAppId() {
        return info.getAppId();
    }

    public String getIconUrl() {
        return info.getPictureUrl();
    }

    public float getSizeMb() {
        return info.getSize();
    }

    public List<RedirectUrl> getRedirectUrls() {
        return redirectUrls;
    }

    /** Web page of the app in the market. */
    public String getDetailUrl() {
        return info.getWapUrl();
    }

    /** Link that opens the app in the market client. */
    public String getMarketLink() {
        return info.getOpenUrl();
    }

    public String getDetailId() {
        return info.getDetailId();
    }

    public String getClickUrl() {
        return info.getClickUrl();
    }

    public String getShowUrl() {
        return info.getShowUrl();
    }

    public String getSign() {
        return info.getSign();
    }

    public String getLabel() {
        return info.getLabel();
    }

    public String getTargetId() {
        return info.getTargetId();
    }

    public String getContentId() {
        return info.getContentId();
    }

    public String getCard() {
        return info.getCard();
    }

    public String getSourceName() {
        return info.getSourceName();
    }

    public String getSourceTag() {
        return info.getSourceTag();
    }

    public String getAdSource() {
        return info.getAdSource();
    }

    public String getExtraInfo() {
        return info.getExtraInfo();
    }

    public String getSpecialExtraInfo() {
        return info.getSpecialExtraInfo();
    }

    public String getAppFlag() {
        return info.getAppFlag();
    }

    public String getOnlineAppFlag() {
        return info.getOnlineAppFlag();
    }

    public String getPredictFlag() {
        return info.getPredictFlag();
    }

    public String getPredictTitle() {
        return info.getPredictTitle();
    }

    public String getRecommendFlag() {
        return info.getRecommendFlag();
    }

    /** A predicted app, flagged "1" by the server. */
    public boolean isPredict() {
        return "1".equals(info.getPredictFlag());
    }

    public boolean isDownloadType() {
        return info.isDownloadType();
    }

    public boolean isLinkApp() {
        return info.isLinkApp();
    }

    public boolean isCardMode() {
        return info.isCardMode();
    }

    public boolean isHorizontal() {
        return info.isHorizontal();
    }

    public boolean isHorizontalStyle() {
        return info.isHorizontalStyle();
    }

    public boolean isNewStyle() {
        return info.isNewStyle();
    }

    /** Whether the app is shown in the seven-app card. */
    public boolean isSevenAppCard() {
        return sevenAppCard;
    }

    public void setSevenAppCard(boolean sevenAppCard) {
        this.sevenAppCard = sevenAppCard;
    }

    @Override
    public void startActivity(Context context, View view) {
        openDetailPage(context, false);
    }

    /**
     * Opens the app's page in the market; fromButton tells a click on the download button from a
     * click on the row, and both open the same page.
     */
    public void openDetailPage(Context context, boolean fromButton) {
        Open3rdUtil.openAppMarketDetailPage(context, info.getPackageName());
    }

    public void openDetailPage(Context context, View view, boolean fromButton) {
        openDetailPage(context, fromButton);
    }

    /** Starts the app when it is installed, else opens its page in the market. */
    public void launch(Context context, View view, boolean fromButton) {
        if (PackageUtil.isInstalled(info.getPackageName())) {
            PackageUtil.launchApp(info.getPackageName());
        } else {
            openDetailPage(context, view, fromButton);
        }
    }
}
