/*
 * Shows a suggestion card that lists cooperation video items, one for each
 * CooperationVideoSuggestion that has a bean, and opens the app's more page from the more row.
 * bindCardData rebuilds the list, passing each item the card info and the search params set
 * earlier, and remembers the package of the last item added. If that package is empty or not
 * installed, the more row is hidden. A more click opens the first suggestion's deep link in its
 * app, then sends a report built from the search params, the card position and that last package.
 */
package com.huawei.search.ui.main.home.sugg.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.huawei.search.R;
import com.huawei.search.model.SearchCardInfo;
import com.huawei.search.model.server.CooperationVideoCloudBean;
import com.huawei.search.model.suggestion.Suggestion;
import com.huawei.search.ui.main.home.bean.SearchParams;

import java.util.LinkedHashMap;
import java.util.List;

import unnamed.ExposureType;
import unnamed.JsonUtil;
import unnamed.CollectionUtil;
import unnamed.ToastUtil;
import unnamed.CardEventListener;
import unnamed.CooperationVideoSuggestion;
import unnamed.OpenType;
import unnamed.ClickType;
import unnamed.AppInstallChecker2;
import unnamed.Logger;
import unnamed.ResourceUtil;
import unnamed.ReportManager;
import unnamed.ReportNewManager;
import unnamed.AppInstallUtil;

public class SuggCooperationVideoCardView extends SuggBaseCardView {
    private static final String TAG = "SuggCooperationVideoCardView";

    /**
     * Set by bindCardData even when the suggestion list is empty; onMoreClicked and
     * reportCardExpandClick read it.
     */
    public SearchCardInfo suggCardBean;

    /**
     * Must be set before bindCardData, because each item view is given it when it is created.
     */
    public SearchParams searchParams;

    /**
     * Package of the last item added, or null after a bind that adds none. It decides the more
     * row's visibility and fills the report's s field.
     */
    public String lastPkgName;

    public int cardPosition;

    public SuggCooperationVideoCardView(Context context) {
        super(context);
    }

    public SuggCooperationVideoCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SuggCooperationVideoCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 绑定数据
     *
     * @param suggCardBean 数据
     * @param listener     监听
     * @param position     推荐卡片位置
     */
    public void bindCardData(SearchCardInfo suggCardBean, CardEventListener listener, int position) {
        // Old items are removed before the null check, so a null card leaves an empty list.
        contentLayout.removeAllViews();

        if (suggCardBean == null) {
            Logger.error(TAG, "bindCardData suggCardBean is null ");
            return;
        }

        List<Suggestion> suggestionList = suggCardBean.getSuggestionList();
        this.suggCardBean = suggCardBean;
        titleView.setText(this.suggCardBean.getTitle());
        this.cardPosition = position;
        // Reset so that a package from a previous bind cannot decide this one.
        this.lastPkgName = null;

        if (CollectionUtil.isEmpty(suggestionList)) {
            return;
        }

        // index counts only items actually added, so skipped suggestions leave no gap. For
        // suggestions A, B without a bean, and C, the items get positions 0 and 1.
        int index = 0;
        for (Suggestion suggestion : suggestionList) {
            CooperationVideoSuggestion cooperationVideoSuggestion = null;
            if (suggestion instanceof CooperationVideoSuggestion) {
                cooperationVideoSuggestion = (CooperationVideoSuggestion) suggestion;
            }

            if (cooperationVideoSuggestion == null) {
                continue;
            }

            CooperationVideoCloudBean bean = cooperationVideoSuggestion.getBean();
            if (bean == null) {
                continue;
            }

            String packageName = bean.getPkgName();
            SuggCooperationVideoItemView cooperationVideoItemView = new SuggCooperationVideoItemView(getContext());
            cooperationVideoItemView.setSearchCardInfo(suggCardBean);
            cooperationVideoItemView.setSearchParams(searchParams);
            cooperationVideoItemView.bindVideoData(packageName, cooperationVideoSuggestion, listener);
            cooperationVideoItemView.setPosition(index);
            this.lastPkgName = packageName;
            contentLayout.addView(cooperationVideoItemView);
            index++;
        }

        // An empty list returns earlier and never reaches this check, so the more row then keeps
        // its current state.
        if (TextUtils.isEmpty(lastPkgName) || !AppInstallUtil.isInstalled(lastPkgName)) {
            Logger.info(TAG, "hide moreTextView");
            moreTextView.setVisibility(GONE);
            arrowView.setVisibility(GONE);
            moreLayout.setVisibility(GONE);
        }
    }

    /**
     * 设置搜索参数
     *
     * @param searchParams 搜索参数
     */
    public void setSearchParams(SearchParams searchParams) {
        this.searchParams = searchParams;
    }

    /**
     * The expand toggle runs even when the click stops early. The deep link opens, and the click is
     * reported, only if the first suggestion has a bean, a package, a deep link, and an installed
     * app. A missing app shows a toast instead.
     */
    @Override
    public void onMoreClicked() {
        // The toggle runs before every check below.
        super.onExpandToggle();
        Logger.info(TAG, "onMoreClick");
        if (suggCardBean == null) {
            Logger.error(TAG, "onMoreClick mSuggCardBean null");
            return;
        }

        List<Suggestion> suggestionList = suggCardBean.getSuggestionList();
        if (CollectionUtil.isEmpty(suggestionList)) {
            Logger.error(TAG, "onMoreClick suggestionList null");
            return;
        }

        // Only the first suggestion is read. When it is not a CooperationVideoSuggestion, nothing
        // more happens.
        Suggestion suggestion = suggestionList.get(0);
        if (suggestion instanceof CooperationVideoSuggestion) {
            CooperationVideoCloudBean cooperationVideo = ((CooperationVideoSuggestion) suggestion).getBean();
            if (cooperationVideo == null) {
                Logger.error(TAG, "cooperationVideo null");
                return;
            }

            String deepLink = cooperationVideo.getMoreDeepLink();
            String pkgName = cooperationVideo.getPkgName();
            Logger.info(TAG, "more click, pkgName:" + pkgName);

            if (TextUtils.isEmpty(pkgName)) {
                Logger.error(TAG, "pkgName empty");
                return;
            }

            if (TextUtils.isEmpty(deepLink)) {
                Logger.error(TAG, "more click, deeplink is empty");
                return;
            }

            if (!AppInstallUtil.isInstalled(pkgName)) {
                Logger.error(TAG, "app not install");
                ToastUtil.show(getContext(), R.string.not_support, 0);
                return;
            }

            String openType = OpenType.TYPE_APP.getValue();
            AppInstallChecker2.openDeepLink(getContext(), deepLink);
            // The report is sent after openDeepLink is called, and always as an app open.
            reportCardExpandClick(openType);
        }
    }

    /**
     * Builds the click report as an ordered map and hands it to ReportManager. Each search param
     * field is an empty string when searchParams is null, and rtp is empty when openType is empty.
     */
    public final void reportCardExpandClick(String openType) {
        if (suggCardBean == null) {
            Logger.error(TAG, "reportCardExpandClick9180 mSuggCardBean is null");
            return;
        }

        LinkedHashMap<String, String> reportParams = new LinkedHashMap<>(14);
        reportParams.put("p", "12");
        reportParams.put("q", searchParams == null ? "" : searchParams.getQuery());
        reportParams.put("qs",
                searchParams == null ? "" : searchParams.getQuerySource());
        reportParams.put("cl",
                searchParams == null ? "" : searchParams.getChannelKey());
        reportParams.put("tp", "0");
        reportParams.put("sid",
                searchParams == null ? "" : searchParams.getResultSearchId());
        reportParams.put("ct", ExposureType.ONLINE_TIK_TOK_VIDEO_CARD.getValue());
        reportParams.put("rtp", TextUtils.isEmpty(openType) ? "" : openType);
        reportParams.put("pos", String.valueOf(cardPosition));
        reportParams.put("sub", "");
        reportParams.put("cid", "");
        reportParams.put("text", "\u66f4\u591a");
        reportParams.put("ctp", "");
        reportParams.put("slotid", "");
        reportParams.put("srcid", suggCardBean == null ? ""
                : String.valueOf(suggCardBean.getSrcid()));
        reportParams.put("mt", String.valueOf(0));
        reportParams.put("aid", ClickType.TYPE_MORE_STRING.getValue());
        reportParams.put("s", TextUtils.isEmpty(lastPkgName) ? "" : lastPkgName);
        reportParams.put("lv", "0");

        // ext is a JSON object whose cpos is the card's cloud position, or an empty string when
        // that is null.
        JSONObject extObject = new JSONObject();

        // 卡片位置
        extObject.put("cpos", suggCardBean.getmCloudPosition() == null ? "" :
                suggCardBean.getmCloudPosition());
        reportParams.put("ext", extObject.toJSONString());

        // qe carries the card's query categories, parsed by ReportNewManager and encoded by
        // JsonUtil.
        reportParams.put("qe", JsonUtil.encode(ReportNewManager.parseQueryCategories(suggCardBean)));
        ReportManager.getInstance().report(reportParams);
    }

    /**
     * Lays items out vertically with a divider line and shows the title and more text with no
     * arrow. bindCardData may hide the more row afterwards.
     */
    @Override
    public void initStyle() {
        titleView.setVisibility(VISIBLE);
        contentLayout.setDividerDrawable(ResourceUtil.getDrawable(getContext(), R.drawable.search_divide_line));
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        moreTextView.setVisibility(VISIBLE);
        arrowView.setVisibility(GONE);
        moreLayout.setVisibility(VISIBLE);
    }
}
