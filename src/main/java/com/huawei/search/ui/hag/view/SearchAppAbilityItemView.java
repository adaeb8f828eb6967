/*
 * Shows one app-ability search result as a card with an icon, title and app name, and opens the
 * matching target when the card is tapped. bind sorts the suggestion's app links and turns them
 * into a WordItem through createCardType, parseCardType and obtainApkCardTypeInfo. It stores that
 * item in cardTypeInfo, along with systemWindowOpen, cardPosition and abilityName. onClick later
 * reads only that stored state, so bind must run before a tap. Both bind and onClick also send
 * reporting events built from the same suggestion data.
 */
package com.huawei.search.ui.hag.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.R;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.model.SearchCardInfo;
import com.huawei.search.model.server.AppLink;
import com.huawei.search.model.server.HagInfo;
import com.huawei.search.model.server.RedirectUrl;
import com.huawei.search.model.server.report.ExposureBean;
import com.huawei.search.model.suggestion.Suggestion;
import com.huawei.search.ui.views.SuggestionAdapter;
import com.huawei.search.ui.views.item.SearchBaseItemView;
import com.huawei.search.ui.views.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppCacheManager;
import unnamed.BundleParser;
import unnamed.ClickType2;
import unnamed.DeviceUtil5;
import unnamed.HagSuggestion;
import unnamed.HiSearchLog;
import unnamed.MaintainReporterManager;
import unnamed.Open3rdUtil;
import unnamed.PackageUtil;
import unnamed.QueryType;
import unnamed.ReportNewManager;
import unnamed.ReporterManager;
import unnamed.SearchUtils;
import unnamed.StringUtils;
import unnamed.SuggestionClickListener;
import unnamed.UrlValidator;
import unnamed.Utilities;
import unnamed.WordItem;
import unnamed.CategoryUtils;
import unnamed.ExposureRecorder;

/**
 * AppAbility Item View
 *
 */
public class SearchAppAbilityItemView extends SearchBaseItemView implements View.OnClickListener {
    // 图标
    public RoundedImageView appIconView;
    // 标题
    public TextView titleView;
    // 应用名
    public TextView appNameView;
    // 列表页位置
    public int cardPosition;
    // 能力ID
    public String abilityName;
    // 输入卡片信息的对象
    public WordItem cardTypeInfo;
    // 卡片信息类
    public HagSuggestion suggestionData;
    // 系统窗口开关
    public boolean systemWindowOpen;

    // 跳转地址列表
    public List<RedirectUrl> redirectUrls;

    // 定义context
    public Context context;

    /**
     * 构造函数
     *
     * @param context context
     */
    public SearchAppAbilityItemView(Context context) {
        super(context, null);
        this.context = context;
        redirectUrls = new ArrayList<>(12);
        // cardTypeInfo starts as the empty item of type -1. That is not 0, so a tap before any
        // successful bind skips the APK branch in onClick.
        cardTypeInfo = newCardTypeInfo();
        initView();
        setViewPadding(this.context);
    }

    /**
     * create new card type info
     *
     * @return WordItem instance with initial data
     */
    public static WordItem newCardTypeInfo() {
        // Type -1 with empty strings marks "no card". createCardType returns this unchanged when
        // no link produces a card, and bind uses it directly when the link list is empty.
        return new WordItem(-1, "",
            "", false);
    }

    /**
     * 配置卡片元素的边距
     *
     * @param context context
     */
    private void setViewPadding(Context context) {
        // 12 dp is converted to pixels for the current density and used for both start and end
        // padding, while top and bottom keep their existing padding. Relative padding swaps the
        // two sides in right-to-left layouts.
        int margin = DeviceUtil5.dpToPx(context, 12);
        setPaddingRelative(margin, getPaddingTop(), margin, getPaddingBottom());
    }

    /**
     * 加载数据
     *
     * @param query query
     * @param suggestion suggestion
     * @param onClickListener SuggestionClickListener
     */
    @Override
    public void bind(String query, Suggestion suggestion, SuggestionClickListener onClickListener) {
        // Base binding runs first. Everything below applies only to a HagSuggestion, so other
        // suggestion types leave the earlier card state of this view untouched.
        super.bind(query, suggestion, onClickListener);
        if (suggestion instanceof HagSuggestion) {
            // 将绑定数据重载为HagSuggestion类型
            suggestionData = (HagSuggestion) suggestion;
            // 主要从HagSuggestion获取appLinks
            List<AppLink> appLinks = suggestionData.getAppLinks();
            // The first link is read after sorting. The app name and the system window switch
            // therefore come from the same sorted order as the card type.
            AppLink appLink = null;
            if (appLinks != null && appLinks.size() > 0) {
                // Uses AppLink's natural ordering, so AppLink must be Comparable and the list must
                // hold no null element for the sort to succeed.
                Collections.sort(appLinks);
                appLink = appLinks.get(0);
                // Passing false skips the install check, so an APK card keeps the selected flag
                // that newCardTypeInfo gave it.
                WordItem word = createCardType(appLinks, false);
                setData(word);
            } else {
                setData(newCardTypeInfo());
                HiSearchLog.logErrorMessage("SAAIV", "setup appLinks no data");
            }
            String appName = "";
            if (appLink != null) {
                appName = appLink.getAppName();
                // Only a value of exactly 1 opens in a system window; 0 or 2, for example, gives
                // false. When there are no links this field is not reset and keeps its value from
                // the previous bind.
                systemWindowOpen = appLink.getSystemWindowSwitch() == 1;
            } else {
                HiSearchLog.logErrorMessage("SAAIV", "setup appLink is null");
            }
            String title = suggestionData.getAbilityName();
            bindCardContent(title, suggestionData.getIconUrl(), appName, suggestion.getSuggestionQuery());
            // cardPosition and abilityName are kept for onClick, which sends them in the click
            // report.
            cardPosition = suggestionData.getRank();
            abilityName = suggestionData.getAbilityId();
            String hagCardText = "";
            if (suggestionData.getHagInfo() != null) {
                hagCardText = suggestionData.getHagInfo().getCardId();
            }
            // Overseas builds send only card (left empty), ability and the two order values. Other
            // builds send the fuller set below, where content is a one-element JSON array such as
            // [{"title":…,"content_id":…,"sub_pos":…}].
            LinkedHashMap<String, String> params = new LinkedHashMap<>(12);
            if (Utilities.isOverseas()) {
                params.put("card", "");
                params.put("ability", suggestionData.getAbilityId());
                params.put("categoryorder", String.valueOf(SuggestionAdapter.getHighlightedPosition()));
                params.put("cardorder", String.valueOf(suggestionData.getRank()));
            } else {
                params.put("card", hagCardText);
                params.put("ability", suggestionData.getAbilityId());
                params.put("query_source", ReporterManager.getInstance().getCurrentQuerySource());
                params.put("tab", CategoryUtils.getCurrentDefaultTabKey());
                params.put("query", CategoryUtils.getCategoryRegion());
                params.put("card_type", suggestionData.getHagInfo() != null
                    ? String.valueOf(suggestionData.getHagInfo().getDataType()) : "");
                params.put("card_position", String.valueOf(cardPosition));
                params.put("cloud_card_position", "");
                JSONArray contentList = new JSONArray();
                JSONObject contentItem = new JSONObject();
                try {
                    // Without HagInfo the content object carries only sub_pos.
                    if (suggestionData.getHagInfo() != null) {
                        contentItem.put("title", suggestionData.getHagInfo().getAppName());
                        contentItem.put("content_id", suggestionData.getHagInfo().getAppPkgName());
                    }
                    contentItem.put("sub_pos", suggestionData.getCardPosition());
                } catch (JSONException exp) {
                    HiSearchLog.logErrorMessage("SAAIV", "JSONObject " + exp.getMessage());
                }
                contentList.put(contentItem);
                params.put("content", contentList.toString());
            }
            // Show, detail and exposure reports go out only when ExposureRecorder does not already
            // hold this title for the current query tab. The title is recorded before reporting,
            // so later binds of the same title can see it as recorded.
            if (!ExposureRecorder.isRecorded(title, ReporterManager
                .getInstance()
                .getCurrentQueryTab())) {
                ExposureRecorder.record(title);
                ReporterManager.getInstance()
                    .reportCardShowEvent(params);
                ReporterManager.getInstance()
                    .reportCardDetailEvent(params);
                reportExposure(suggestionData);
            }
        }
    }

    /**
     * 绑定卡片内容
     *
     * @param title 标题
     * @param iconUrl 图标URL
     * @param appName 应用名
     * @param query 搜索词
     */
    public void bindCardContent(String title, String iconUrl, String appName, String query) {
        // The same dimension resource is used for width and height, so the icon is requested
        // resized to a square.
        HwSearchApp.getInstance()
            .getEngineConfig()
            .loadResized(appIconView, iconUrl,
                (int) getContext()
                    .getResources()
                    .getDimension(2131166386),
                (int) getContext()
                    .getResources()
                    .getDimension(2131166386));
        titleView.setText(title);
        setHighlightedTextWithSpan(titleView, title, query);
        appNameView.setText(appName);
    }

    /**
     * reportExposure
     *
     * @param data data
     */
    public final void reportExposure(HagSuggestion data) {
        // Without HagInfo nothing is reported, even though the fields below come from the
        // suggestion itself.
        if (data.getHagInfo() == null) {
            return;
        }
        List<ExposureBean> newParams = new ArrayList<>();
        ExposureBean exposureBean = new ExposureBean();
        exposureBean.setContent(data.getAbilityName());
        exposureBean.setSubContent(data.getAppAbilityTitle());
        // The id slot carries the suggestion's subtext, not its ability id.
        exposureBean.setId(data.getSubtext());
        newParams.add(exposureBean);
        MaintainReporterManager.getInstance()
            .reportExposure(CategoryUtils.getCategoryRegion(), newParams);
    }

    /**
     * reportCardClick
     *
     * @param data data
     */
    public final void reportCardClick(HagSuggestion data) {
        // Uses the same HagInfo guard as reportExposure. The query value comes from HagInfo's
        // parameter rather than the user's search text, and page is always the fixed string 2.
        if (data.getHagInfo() == null) {
            return;
        }
        HagInfo hagInfo = data.getHagInfo();
        LinkedHashMap<String, String> newParams = new LinkedHashMap<>();
        newParams.put("query", hagInfo.getParameter());
        newParams.put("page", "2");
        newParams.put("id", data.getAbilityId());
        newParams.put("content", data.getAbilityName());
        newParams.put("subContent", data.getAppAbilityTitle());
        newParams.put("type", data.getPackageName());
        MaintainReporterManager.getInstance()
            .reportBehavior(newParams);
    }

    /**
     * 初始化卡片内容
     */
    public final void initView() {
        // Inflates with attachToRoot true, so the findViewById calls below search the inflated
        // children. dividerView is a field inherited from the base class.
        LayoutInflater.from(getContext())
            .inflate(2131558997, this, true);
        appIconView = findViewById(R.id.ability_app_icon);
        titleView = findViewById(R.id.title);
        appNameView = findViewById(R.id.ability_app_name);
        dividerView = findViewById(R.id.card_common_divider);
    }

    @Override
    public void onClick(View view) {
        // These defaults are reported when the clicked view is not a SearchBaseItemView: an empty
        // package and -1 for both positions.
        int cardInListView = -1;
        String packageName = "";
        int positionInCusCardView = -1;
        if (view instanceof SearchBaseItemView) {
            SearchBaseItemView itemView = (SearchBaseItemView) view;
            packageName = itemView.getPackageName();
            positionInCusCardView = itemView.getPositionInCusCardView();
            cardInListView = itemView.getPositionInListView();
        }
        reportSearchResult(packageName, positionInCusCardView, cardInListView);

        String hagCardText = "";
        String hagAbilityText = "";
        LinkedHashMap<String, String> params = new LinkedHashMap<>(16);
        // Precondition: bind has already set suggestionData, which this line dereferences.
        if (suggestionData.getHagInfo() != null) {
            hagCardText = suggestionData.getHagInfo().getCardId();
            hagAbilityText = suggestionData.getHagInfo().getAbilityName();
        }
        params.put("card", hagCardText);
        params.put("ability", abilityName);
        // Overseas builds add the highlighted category and this card's position. Unlike bind, the
        // card id from HagInfo is sent here in both cases.
        if (Utilities.isOverseas()) {
            params.put("categoryorder", String.valueOf(SuggestionAdapter.getHighlightedPosition()));
            params.put("cardorder", String.valueOf(cardPosition));
        }
        ReporterManager.getInstance()
            .reportCardClickEvent(params);
        // WordItem fields are reused as slots. title holds the launch URL, url holds the extras
        // that are parsed into a Bundle, and icon holds the package name. This matches how
        // createCardType and obtainApkCardTypeInfo fill them.
        int cardType = cardTypeInfo.getType();
        String url = cardTypeInfo.getTitle();
        String parameter = cardTypeInfo.getUrl();
        String appPackage = cardTypeInfo.getIcon();
        Log.d("SAAIV", "CardType:" + cardType + " Package:" + appPackage);
        // Type 0 is the APK card. A named package that is not installed is opened through
        // AppCacheManager with the URL. An empty package or an installed one goes through redirect
        // matching instead.
        if (cardType == 0) {
            if (!TextUtils.isEmpty(appPackage) && !PackageUtil.isPackageInstalled(appPackage)) {
                AppCacheManager.getInstance()
                    .openCachedApp(appPackage, url, systemWindowOpen);
            } else {
                RedirectUrl defaultUrl = new RedirectUrl();
                defaultUrl.setUrl(url);
                // The card URL is placed at index 0 as the first candidate for this one call and
                // removed right after, so repeated clicks do not grow redirectUrls.
                redirectUrls.add(0, defaultUrl);
                String matchedActivity = SearchUtils.getMatchedRedirectUrl(getContext(), redirectUrls,
                    appPackage);
                redirectUrls.remove(0);
                Open3rdUtil.openActivityByAndroidAppIntent(getContext(), matchedActivity, appPackage,
                    BundleParser.parseToBundle(parameter), systemWindowOpen);
            }
        } else if (!TextUtils.isEmpty(url)
            && (url.startsWith("hwfastapp://")
            || url.startsWith("hap://"))) {
            Open3rdUtil.openFastAppWithDefaultOption(url);
            HiSearchLog.logInfo("SAAIV", "openFastAppByUrl");
        } else if (UrlValidator.isH5Url(url)) {
            DeviceUtil5.openH5Page(context, url,
                QueryType.TYPE_ALL_H5.getValue());
        } else {
            Open3rdUtil.openActivityByUri(context, url);
        }
        // reportCardClick itself returns early when the suggestion has no HagInfo.
        if (suggestionData != null) {
            reportCardClick(suggestionData);
        }
        // cardInfo is the base-class field; without it the suggestion-click report is skipped.
        // hagAbilityText stays empty when HagInfo was missing.
        com.huawei.search.model.SearchCardInfo cardInfo = this.cardInfo;

        if (cardInfo != null) {
            ReportNewManager.getInstance()
                .reportSuggestionClick(cardInfo, suggestionData, cardInfo.getPositionInListView(),
                    cardInfo.getPackageName(), ClickType2.TYPE_CLICK_SUB_ITEM.getValue(),
                    "", hagAbilityText);
        }
    }

    /**
     * 设置数据
     *
     * @param word word
     */
    public void setData(WordItem word) {
        // Replaces the whole item, and onClick uses whatever item was set last.
        cardTypeInfo = word;
    }

    /**
     * create card type
     *
     * @param appLinks List<AppLink>
     * @param checkInstall checkInstall
     * @return WordItem
     */
    public static WordItem createCardType(List<AppLink> appLinks, boolean checkInstall) {
        // Scans the links in order and returns the first item built. A null APK link, or a type-1
        // link while the fixed package is missing or its URL lacks a fast-app prefix, is skipped.
        // An unknown type ends the scan at once with the empty item.
        WordItem cardTypeInfo = newCardTypeInfo();
        if (appLinks == null || appLinks.size() <= 0) {
            HiSearchLog.logErrorMessage("SAAIV", "createCardType appLinks is null");
            return cardTypeInfo;
        }
        int appLinksSize = appLinks.size();
        for (int i = 0; i < appLinksSize; i++) {
            int appLinkType = parseCardType(appLinks, i);
            // Types 0 and 3 both become APK cards stored as type 0. For example, with links typed
            // 1 then 2 and the fixed package not installed, the first link is skipped and the
            // second yields the type-2 H5 card.
            switch (appLinkType) {
                case 0:
                case 3:
                    WordItem apkCardTypeInfo = obtainApkCardTypeInfo(appLinks, i, checkInstall);
                    if (apkCardTypeInfo != null) {
                        return apkCardTypeInfo;
                    }
                    break;
                case 1:
                    // The package check is repeated for each type-1 link. When the package is
                    // missing, that link is skipped rather than ending the scan.
                    if (PackageUtil.isPackageInstalled("com.huawei.fastapp")) {
                        HiSearchLog.logInfo("SAAIV", "FastAppEnvironment exist.");
                    } else {
                        HiSearchLog.logErrorMessage("SAAIV", "FastAppEnvironment not exist.");
                        break;
                    }

                    // 检查如果是fastapp的格式则建立卡片
                    if (isFastAppUrl(appLinks.get(i)
                        .getLinkUrl())) {
                        // A fast-app card keeps the link URL in title and the fixed package in
                        // icon, which are the slots onClick reads.
                        cardTypeInfo.setType(appLinkType);
                        cardTypeInfo.setTitle(appLinks.get(i)
                            .getLinkUrl());
                        cardTypeInfo.setIcon("com.huawei.fastapp");
                        return cardTypeInfo;
                    } else {
                        HiSearchLog.logInfo("SAAIV", "Appability URL not standard.");
                        break;
                    }

                case 2:
                    HiSearchLog.logInfo("SAAIV", "Create H5 appability card.");
                    cardTypeInfo.setType(appLinkType);
                    cardTypeInfo.setTitle(appLinks.get(i)
                        .getLinkUrl());
                    return cardTypeInfo;

                // Any parsed value outside 0 to 3, including negatives, stops the loop here, so
                // later links are never examined.
                default:
                    HiSearchLog.logInfo("SAAIV", "Error AppLinkeType. Do not create card.");
                    return cardTypeInfo;
            }
        }
        // Reached only when every link was skipped.
        return cardTypeInfo;
    }

    /**
     * parse card type
     *
     * @param appLinks List<AppLink>
     * @param index index
     * @return card type
     */
    public static int parseCardType(List<AppLink> appLinks, int index) {
        // Every failure yields 0: a null list, an index out of range, a null link or a non-numeric
        // type. Such a link is then treated as an APK link. For example "2" gives 2, while "abc"
        // or null gives 0 through NumberFormatException.
        int cardType = 0;
        if (appLinks == null) {
            HiSearchLog.logErrorMessage("SAAIV", "parseCardType appLinks is null");
        } else {
            int appLinksSize = appLinks.size();
            if (appLinksSize <= 0 || index < 0 || index >= appLinksSize) {
                HiSearchLog.logErrorMessage("SAAIV", "parseCardType index error");
            } else {
                AppLink appLink = appLinks.get(index);
                if (appLink == null) {
                    HiSearchLog.logErrorMessage("SAAIV", "parseCardType appLink error");
                } else {
                    try {
                        cardType = Integer.parseInt(appLink.getAppLinkType());
                    } catch (NumberFormatException exp) {
                        cardType = 0;
                        HiSearchLog.logErrorMessage("SAAIV", "parseCardType parseInt NumberFormatException");
                    }
                    HiSearchLog.logInfo("SAAIV", "parseCardType cardType = " + cardType);
                }
            }
        }
        return cardType;
    }

    /**
     * check if a app schema
     *
     * @param url url
     * @return true if a app schema
     */
    public static boolean isFastAppUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        return url.startsWith("hwfastapp")
            || url.startsWith("hap");
    }

    /**
     * obtain apk card type info
     *
     * @param appLinks appLinks
     * @param index index
     * @param checkInstall checkInstall
     * @return card type
     */
    public static WordItem obtainApkCardTypeInfo(List<AppLink> appLinks, int index, boolean checkInstall) {
        // Returns null for a null or empty list, a bad index or a null link, and createCardType
        // then moves on to the next link.
        int appLinksSize;
        if (appLinks == null) {
            HiSearchLog.logErrorMessage("SAAIV", "obtainApkCardTypeInfo appLinks is null");
        } else if ((appLinksSize = appLinks.size()) <= 0) {
            HiSearchLog.logErrorMessage("SAAIV", "obtainApkCardTypeInfo appLinksSize error");
        } else if (index < 0 || index >= appLinksSize) {
            HiSearchLog.logErrorMessage("SAAIV", "obtainApkCardTypeInfo index error");
        } else {
            AppLink appLink = appLinks.get(index);
            if (appLink == null) {
                HiSearchLog.logErrorMessage("SAAIV", "obtainApkCardTypeInfo appLink is null");
            } else {
                String packageName = appLink.getAppPackage();
                WordItem cardTypeInfo = newCardTypeInfo();
                // Install state is read only when asked. Otherwise selected keeps the value
                // newCardTypeInfo gave it.
                if (checkInstall) {
                    cardTypeInfo.setSelected(PackageUtil.isPackageInstalled(packageName));
                }
                cardTypeInfo.setType(0);
                // Takes the shortest text between {"data":" and the next "} in the link URL; for
                // example {"data":"abc"} gives abc. This becomes the URL that onClick opens or
                // matches for the APK.
                String data = StringUtils.findRegexGroup(appLinks.get(index)
                    .getLinkUrl(), "\\{\"data\":\"(.*?)\"\\}");
                cardTypeInfo.setTitle(data);
                cardTypeInfo.setIcon(packageName);
                // Extras go into the url slot, which onClick parses into a Bundle for the launched
                // activity.
                cardTypeInfo.setUrl(appLink.getExtras());
                return cardTypeInfo;
            }
        }
        return null;
    }
}
