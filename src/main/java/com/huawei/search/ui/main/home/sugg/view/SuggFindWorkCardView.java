/*
 * Shows a suggestion-panel card of job suggestions and reports clicks on its "more" action.
 * bindCardData stores the card bean and position, sets the title and adds one row for each
 * JobSuggestion, with only the first row expanded. onMoreClicked later reads the same stored bean
 * to open the first suggestion's app or web page. reportCardExpandClick then sends a report built
 * from that bean, the stored position and the parameters given to setSearchParams.
 */
package com.huawei.search.ui.main.home.sugg.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.model.suggestion.Suggestion;
import com.huawei.search.ui.main.home.bean.SearchParams;
import com.huawei.search.ui.views.item.SearchFindWorkItemView;

import java.util.LinkedHashMap;
import java.util.List;

import unnamed.ExposureType;
import unnamed.JsonUtil;
import unnamed.CollectionUtil;
import unnamed.CardEventListener;
import unnamed.JobSuggestion;
import unnamed.OpenType;
import unnamed.HighlightUtil;
import unnamed.ContextUtil;
import unnamed.AppInstallChecker2;
import unnamed.Logger;
import unnamed.ResourceUtil;
import unnamed.ReportManager;
import unnamed.ReportNewManager;
import com.huawei.search.model.SearchCardInfo;
import unnamed.AppInstallUtil;
import unnamed.StringUtil;
import unnamed.ReportManager2;

/**
 * 联想面板海投 自定义view
 *
 */
public class SuggFindWorkCardView extends SuggBaseCardView {
    private static final String TAG = "SuggFindWorkCardView";

    /**
     * Set by bindCardData; onMoreClicked and reportCardExpandClick log an error and stop while it
     * is null, so a more-click before any bind does nothing.
     */
    public SearchCardInfo suggCardBean;

    /**
     * Position from the last bindCardData call, sent as the "pos" report value.
     */
    public int cardPosition;

    /**
     * Supplies the query, query source, channel and search id for reports; while it is null, each
     * of those values is sent as an empty string.
     */
    public SearchParams searchParams;

    public SuggFindWorkCardView(Context context) {
        this(context, null);
    }

    public SuggFindWorkCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuggFindWorkCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Row 0 is expanded and every other row is collapsed, so a freshly bound card shows only its
     * first job opened; a null row is logged and skipped.
     */
    public final void applyItemState(SearchFindWorkItemView searchFindWorkItemView, int position) {
        String simpleName;
        if (searchFindWorkItemView == null) {
            simpleName = "null";
        } else {
            simpleName = searchFindWorkItemView.getClass().getSimpleName();
        }
        Logger.info(TAG, "position:" + position + " type:" + simpleName);
        if (searchFindWorkItemView == null) {
            Logger.info(TAG, "suggAppMarketAgItemView is null");
            return;
        }
        if (position == 0) {
            searchFindWorkItemView.expand();
        } else {
            searchFindWorkItemView.collapse();
        }
    }

    /**
     * The map keeps insertion order, so the parameters reach ReportManager in the order they are
     * put; realType is the app or H5 open type that onMoreClicked chose.
     */
    public final void reportCardExpandClick(String realType) {
        if (suggCardBean == null) {
            Logger.error(TAG, "reportCardExpandClick9180 mSuggCardBean is null");
            return;
        }
        LinkedHashMap<String, String> baseParam = new LinkedHashMap<>(14);
        baseParam.put("p", "12");
        baseParam.put("q", searchParams == null ? "" : searchParams.getQuery());
        baseParam.put("qs", searchParams == null ? "" : searchParams.getQuerySource());
        baseParam.put("cl", searchParams == null ? "" : searchParams.getChannelKey());
        baseParam.put("tp", "0");
        baseParam.put("sid", searchParams == null ? "" : searchParams.getResultSearchId());
        baseParam.put("ct", ExposureType.ONLINE_FIND_WORK_CARD.getValue());

        baseParam.put("rtp", realType);
        baseParam.put("pos", String.valueOf(cardPosition));
        baseParam.put("srcid", suggCardBean == null ? "" : String.valueOf(suggCardBean.getSrcid()));
        baseParam.put("mt", String.valueOf(0));

        baseParam.put("aid", "more");
        baseParam.put("s", suggCardBean.getPackageName());
        baseParam.put("lv", "0");

        // The cloud position is wrapped in a small JSON object under "cpos" and sent as "ext",
        // with a null position stored as it is.
        JSONObject extJson = new JSONObject();
        String cloudPosition = suggCardBean.getmCloudPosition();
        extJson.put("cpos", cloudPosition == null ? null : cloudPosition);
        baseParam.put("ext", extJson.toJSONString());
        baseParam.put("qe", JsonUtil.encode(ReportNewManager.parseQueryCategories(suggCardBean)));
        ReportManager.getInstance().report(baseParam);
    }

    /**
     * 模板面板
     * 增加业务卡片数据绑定
     */
    public void bindCardData(SearchCardInfo suggCardBean, CardEventListener clickListener, int position) {
        // Rows from an earlier bind are removed first so that rebinding never stacks rows; a null
        // bean therefore leaves the card empty.
        contentLayout.removeAllViews();
        if (suggCardBean == null) {
            Logger.error(TAG, "bindCardData suggCardBean is null ");
            return;
        }

        List<Suggestion> searchSuggestions = suggCardBean.getSuggestionList();
        this.suggCardBean = suggCardBean;
        // The plain title is set first and is replaced by the highlighted title only when that
        // title is not blank.
        titleView.setText(this.suggCardBean.getTitle());
        // 增加本地标题高亮处理
        if (titleView != null) {
            String highLightTitle = HighlightUtil.getHighlightTitle(suggCardBean, "");
            if (!StringUtil.isBlank(highLightTitle)) {
                titleView.setText(highLightTitle);
            }
        }
        cardPosition = position;
        if (!CollectionUtil.isEmpty(searchSuggestions)) {
            // Only JobSuggestion entries are counted, so row positions stay contiguous: for [job,
            // other, job] the two rows get 0 and 1, and only the first is expanded.
            int append = 0;
            for (Suggestion searchSuggestion : searchSuggestions) {
                JobSuggestion searchFindWorkSuggestion = null;
                if (searchSuggestion instanceof JobSuggestion) {
                    searchFindWorkSuggestion = (JobSuggestion) searchSuggestion;
                }
                if (searchFindWorkSuggestion == null) {
                    continue;
                }
                SearchFindWorkItemView searchFindWorkSmallItemView = new SearchFindWorkItemView(getContext());
                searchFindWorkSmallItemView.bindData(searchFindWorkSuggestion, clickListener);
                searchFindWorkSmallItemView.setPosition(append);
                applyItemState(searchFindWorkSmallItemView, append);
                contentLayout.addView(searchFindWorkSmallItemView);
                append++;
            }
        }
    }

    @Override
    public void onMoreClicked() {
        // The base card's expand toggle runs before any check, even when no bean or suggestion
        // list is present.
        super.onExpandToggle();
        Logger.info(TAG, "onMoreClick");
        if (suggCardBean == null) {
            Logger.error(TAG, "onMoreClick mSuggCardBean null");
            return;
        }
        List<Suggestion> searchSuggestionBeans = suggCardBean.getSuggestionList();
        if (CollectionUtil.isEmpty(searchSuggestionBeans)) {
            Logger.error(TAG, "onMoreClick suggestionList null");
            return;
        }
        // Only the first suggestion's links and package decide where "more" leads.
        Suggestion searchSuggestionBean = searchSuggestionBeans.get(0);
        if (searchSuggestionBean instanceof JobSuggestion) {
            JobSuggestion jobSuggestion = (JobSuggestion) searchSuggestionBean;
            String deepLink = jobSuggestion.getDeepLink();
            String h5Link = jobSuggestion.getH5Link();
            if (TextUtils.isEmpty(deepLink) && TextUtils.isEmpty(h5Link)) {
                Logger.error(TAG, "dealMoreAction list search page link null");
                return;
            }
            String packageName = jobSuggestion.getPackageName();
            String openType;
            openType = OpenType.TYPE_APP.getValue();
            // If the package is not installed, h5Link is opened and reported as H5; when h5Link is
            // also empty, nothing opens and nothing is reported.
            if (!AppInstallUtil.isAppInstalled(packageName)) {
                Logger.info(TAG, "onMoreClick the apk is not install");
                if (TextUtils.isEmpty(h5Link)) {
                    Logger.error(TAG, "onMoreClick h5 link null");
                    return;
                }
                // 没有安装跳转H5
                ContextUtil.openUrl(HwSearchApp.getInstance(), h5Link,
                        ReportManager2.getInstance().getReportChannel());
                openType = OpenType.TYPE_H5.getValue();
                reportCardExpandClick(openType);
                return;
            }
            // With the app installed, the deep link is tried first; a false result falls back to
            // h5Link and an H5 report, otherwise the report keeps the app type.
            boolean isSuccess = AppInstallChecker2.checkInstallResult(HwSearchApp.getInstance(), packageName,
                    deepLink);
            Logger.info(TAG, "onMoreClick isSuccess " + isSuccess);
            if (!isSuccess) {
                // 打开失败跳转H5
                ContextUtil.openUrl(HwSearchApp.getInstance(), h5Link,
                        ReportManager2.getInstance().getReportChannel());
                openType = OpenType.TYPE_H5.getValue();
            }
            reportCardExpandClick(openType);
        }
    }

    @Override
    public void initStyle() {
        titleView.setVisibility(View.VISIBLE);
        // The rows are stacked vertically with a divider drawable between them; the "more" icon
        // and text are shown and the arrow is hidden.
        contentLayout.setDividerDrawable(ResourceUtil.getDrawable(getContext(), 2131232307));
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        moreIcon.setVisibility(View.VISIBLE);
        arrowView.setVisibility(View.GONE);
        moreTextView.setVisibility(View.VISIBLE);
    }

    public void setSearchParams(SearchParams searchParams) {
        this.searchParams = searchParams;
    }
}
