/*
 * Converts a server quick-card payload into the render model used to draw the card.
 * convertQuickCard fills each section and substitutes empty strings, empty lists or empty render
 * objects for missing input, so the lists and sections it sets are never null. The helper methods
 * do the element-by-element mapping for each section. App entries are split by type code and by
 * whether PackageUtil reports the package as installed, so the same payload can render differently
 * on different devices. Button labels come from the application's string resources.
 */
package unnamed;

import android.text.TextUtils;

import com.huawei.search.R;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.model.server.AppDetail;
import com.huawei.search.model.server.Foot;
import com.huawei.search.model.server.Label;
import com.huawei.search.model.server.MoreSearch;
import com.huawei.search.model.server.QuickCard1Data;
import com.huawei.search.model.server.VerticalPic;
import com.huawei.search.model.server.quickcard.AgAppInfo;
import com.huawei.search.model.server.quickcard.LocalAppInfo;
import com.huawei.search.model.server.quickcard.QuickCard1RenderData;
import com.huawei.search.model.server.quickcard.RenderHeadPic;
import com.huawei.search.model.server.quickcard.RenderMoreSearch;
import com.huawei.search.model.server.quickcard.RenderVerticalPic;

import java.util.ArrayList;
import java.util.List;

public class QuickCardDataConverter {
    /**
     * A null input returns a blank render object instead of null. Card ID and title go through
     * nullToEmpty, while headpic fields are copied as they are, possibly null. cardContent is set
     * only when non-empty; otherwise it keeps QuickCard1RenderData's default.
     */
    public static QuickCard1RenderData convertQuickCard(QuickCard1Data homePageQuickCard) {
        QuickCard1RenderData result = new QuickCard1RenderData();
        if (homePageQuickCard == null) {
            HiSearchLog.logErrorMessage("QuickCardDataConvertor", "homePageQuickCard is null");
            return result;
        }
        fillAppLists(result, homePageQuickCard.getAppDetails());
        result.setCardID(nullToEmpty(homePageQuickCard.getCardId()));
        result.setCardTitle(nullToEmpty(homePageQuickCard.getCardTitle()));
        RenderHeadPic renderHeadPic = new RenderHeadPic();
        if (homePageQuickCard.getHeadpic() != null) {
            renderHeadPic.setId(homePageQuickCard.getHeadpic().getId());
            renderHeadPic.setPicUrl(homePageQuickCard.getHeadpic().getPicUrl());
        }
        result.setHeadPic(renderHeadPic);
        // Empty placeholders that the ternaries below fall back to when DeviceUtil5.isEmpty
        // reports the server list as empty.
        List<AgAppInfo> agAppList = new ArrayList<>(10);
        result.setAgRecAppList(!DeviceUtil5.isEmpty(homePageQuickCard.getAgRecApps())
                ? convertAgRecApps(homePageQuickCard.getAgRecApps()) : agAppList);
        List<RenderVerticalPic> renderVerticalPicList = new ArrayList<>(10);
        result.setVerticalPics(!DeviceUtil5.isEmpty(homePageQuickCard.getVerticalPics())
                ? convertVerticalPics(homePageQuickCard.getVerticalPics()) : renderVerticalPicList);
        RenderMoreSearch renderMoreSearch = new RenderMoreSearch();
        result.setMoreSearch(homePageQuickCard.getMoreSearch() != null
                ? convertMoreSearch(homePageQuickCard.getMoreSearch()) : renderMoreSearch);
        List<String> footTextList = new ArrayList<>(10);
        result.setFootsTextList(!DeviceUtil5.isEmpty(homePageQuickCard.getFoots())
                ? convertFootTexts(homePageQuickCard.getFoots()) : footTextList);
        result.setHasHeadPicsCloseButton(homePageQuickCard.isHasCloseButton());
        String cardContent = homePageQuickCard.getCardContent();
        if (!TextUtils.isEmpty(cardContent)) {
            result.setCardContent(cardContent);
        }
        return result;
    }

    /**
     * Maps both null and the empty string to "", so callers can store the result without a null
     * check.
     */
    public static String nullToEmpty(String text) {
        return TextUtils.isEmpty(text) ? "" : text;
    }

    /**
     * Sorts app details by type. Type "0" entries are kept only if installed and become local
     * apps. Type "1" entries are kept only if not installed, up to three. Other types are dropped.
     * Both lists are always set, even when appList is empty. Example: four uninstalled type-"1"
     * apps give three entries, and the fourth is skipped.
     */
    public static void fillAppLists(QuickCard1RenderData result, List<AppDetail> appList) {
        List<LocalAppInfo> localAppInfoList = new ArrayList<>(10);
        List<AgAppInfo> agAppInfoList = new ArrayList<>(10);
        if (!DeviceUtil5.isEmpty(appList)) {
            for (AppDetail appDetail : appList) {
                // A null type is treated as "" and falls to the default case.
                switch (nullToEmpty(appDetail.getType())) {
                    case "0":
                        if (PackageUtil.isInstalled(appDetail.getAppPackage())) {
                            localAppInfoList.add(convertLocalApp(appDetail));
                        }
                        break;
                    case "1":
                        // The install test is checked before the cap of three, so installed apps
                        // never take up a slot.
                        if (!PackageUtil.isInstalled(appDetail.getAppPackage()) && agAppInfoList.size() < 3) {
                            agAppInfoList.add(convertAppDetail(appDetail));
                        }
                        break;
                    default:
                }
            }
        }
        result.setInstalledAppList(localAppInfoList);
        result.setUninstalledAppList(agAppInfoList);
    }

    /**
     * needShowBanner is true only when the raw banner URL is non-empty. Each label adds its name
     * to serviceNames, in order.
     */
    public static LocalAppInfo convertLocalApp(AppDetail appDetail) {
        LocalAppInfo localAppInfo = new LocalAppInfo();
        localAppInfo.setAppName(nullToEmpty(appDetail.getAppName()));
        localAppInfo.setBannerUrl(nullToEmpty(appDetail.getBannerUrl()));
        localAppInfo.setPackageName(nullToEmpty(appDetail.getAppPackage()));
        localAppInfo.setPicUrl(nullToEmpty(appDetail.getLogoUrl()));
        localAppInfo.setNeedShowBanner(!TextUtils.isEmpty(appDetail.getBannerUrl()));
        List<String> serviceNames = new ArrayList<>(10);
        if (!DeviceUtil5.isEmpty(appDetail.getLabels())) {
            for (Label label : appDetail.getLabels()) {
                serviceNames.add(label.getName());
            }
        }
        localAppInfo.setServiceNames(serviceNames);
        return localAppInfo;
    }

    /**
     * Copies the display fields through nullToEmpty. Size is shown only when positive: a size of 0
     * gives "", and 2048 gives "2048".
     */
    public static AgAppInfo convertAppDetail(AppDetail appDetail) {
        AgAppInfo appInfo = new AgAppInfo();
        appInfo.setAppName(nullToEmpty(appDetail.getAppName()));
        appInfo.setBannerUrl(nullToEmpty(appDetail.getBannerUrl()));
        appInfo.setPictureUrl(
                nullToEmpty(appDetail.getLogoUrl()));
        appInfo.setId(nullToEmpty(appDetail.getId()));
        appInfo.setAppSize(appDetail.getSize() > 0 ? String.valueOf(appDetail.getSize()) : "");
        appInfo.setDescription(nullToEmpty(appDetail.getDescription()));
        appInfo.setInstallTimeDes(nullToEmpty(appDetail.getInstallTimeDes()));
        appInfo.setInstallTimes(nullToEmpty(appDetail.getInstallTimes()));
        appInfo.setNeedShowBanner(!TextUtils.isEmpty(appDetail.getBannerUrl()));
        appInfo.setBannerUrl(nullToEmpty(appDetail.getBannerUrl()));
        appInfo.setPackageName(nullToEmpty(appDetail.getAppPackage()));
        int progressValue = 0;
        // An installed type-"2" app gets status 3, progress 100 and the install_now label. Every
        // other case gets status 0, progress 0 and the open_up_getting label.
        if ("2".equals(appDetail.getType()) && PackageUtil.isInstalled(appDetail.getAppPackage())) {
            appInfo.setInstallStatus(3);
            appInfo.setButtonText(HwSearchApp.getInstance().getString(R.string.install_now));
            progressValue = 100;
        } else {
            appInfo.setInstallStatus(0);
            appInfo.setButtonText(HwSearchApp.getInstance().getString(R.string.open_up_getting));
        }
        appInfo.setProgressValue(progressValue);
        return appInfo;
    }

    /**
     * Keeps an entry when its type is "2", installed or not, or when its package is not installed.
     * Unlike fillAppLists, there is no cap.
     */
    public static List<AgAppInfo> convertAgRecApps(List<AppDetail> appDetailList) {
        List<AgAppInfo> agAppInfos = new ArrayList<>(10);
        for (AppDetail appInfo : appDetailList) {
            if ("2".equals(appInfo.getType()) || !PackageUtil.isInstalled(appInfo.getAppPackage())) {
                AgAppInfo agAppInfo = convertAppDetail(appInfo);
                agAppInfos.add(agAppInfo);
            }
        }
        return agAppInfos;
    }

    /**
     * Adds one text per foot, in order; null texts are kept as they are.
     */
    public static List<String> convertFootTexts(List<Foot> footList) {
        List<String> footsTextList = new ArrayList<>(10);
        for (Foot foot : footList) {
            footsTextList.add(foot.getText());
        }
        return footsTextList;
    }

    /**
     * Copies each field one to one, with no null substitution.
     */
    public static List<RenderVerticalPic> convertVerticalPics(List<VerticalPic> verticalPicList) {
        List<RenderVerticalPic> renderVerticalPicList = new ArrayList<>(10);
        for (VerticalPic verticalPic : verticalPicList) {
            RenderVerticalPic renderVerticalPic = new RenderVerticalPic();
            renderVerticalPic.setId(verticalPic.getId());
            renderVerticalPic.setName(verticalPic.getName());
            renderVerticalPic.setDesc1(verticalPic.getDesc1());
            renderVerticalPic.setDesc2(verticalPic.getDesc2());
            renderVerticalPic.setDescColor(verticalPic.getDescColor());
            renderVerticalPic.setPicUrl(verticalPic.getPicUrl());
            renderVerticalPicList.add(renderVerticalPic);
        }
        return renderVerticalPicList;
    }

    /**
     * Copies id and slogan as they are and reduces labels to their names. An empty label list
     * gives an empty list.
     */
    public static RenderMoreSearch convertMoreSearch(MoreSearch moreSearch) {
        RenderMoreSearch result = new RenderMoreSearch();
        result.setId(moreSearch.getId());
        result.setSlogan(moreSearch.getSlogan());
        List<String> labels = new ArrayList<>(10);
        if (!CollectionUtils2.isEmpty2(moreSearch.getLabels())) {
            for (Label label : moreSearch.getLabels()) {
                labels.add(label.getName());
            }
        }
        result.setLabels(labels);
        return result;
    }
}
