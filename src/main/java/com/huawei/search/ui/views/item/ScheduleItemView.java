/*
 * Renders a schedule search card made of a title, a RecyclerView of schedule entries fed through a
 * ScheduleAdapter, and an expand layout that opens a detail page. Only the (Context, boolean)
 * constructor calls initView, which inflates the layout and binds titleView, recyclerView and
 * expandLayout, and setup relies on those views. setup stores the suggestion's list and shows up
 * to three entries when collapsed or six when expanded. handleExpandClick swaps the adapter's
 * slice, rotates the more icon through the base class and reports the click. goToDetailPage opens
 * the app by deep link or guides installation, and then reports the outcome either to a
 * CardEventListener or to ReportManager, depending on expanded2.
 */
package com.huawei.search.ui.views.item;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.search.application.HwSearchApp;
import com.huawei.search.model.SearchCardInfo;
import com.huawei.weblibrary.bean.DeepLink;
import com.huawei.search.model.server.ScheduleData;
import com.huawei.search.model.suggestion.Suggestion;
import com.huawei.search.utils.UiUtil;
import com.huawei.uikit.hwtextview.widget.HwTextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppInstallChecker2;
import unnamed.AppInstallUtil;
import unnamed.CardEventListener;
import unnamed.ClickThrottle;
import unnamed.ClickType;
import unnamed.CollectionUtil;
import unnamed.Logger;
import unnamed.ReportManager;
import unnamed.ScheduleAdapter;
import unnamed.ScheduleStatistics;
import unnamed.ScheduleSuggestion;
import unnamed.SearchItemListener;
import unnamed.StringResourceUtil;

/**
 * ScheduleItemView View
 *
 */
public class ScheduleItemView extends SearchCustomAnimatiorBaseItemView {

    /**
     * The full list taken from the suggestion; the adapter is only ever given its first six
     * entries at most.
     */
    public List<ScheduleData> scheduleDataList;

    public LinearLayout expandLayout;

    public RecyclerView recyclerView;

    public HwTextView titleView;

    public ScheduleSuggestion suggestion;

    public ScheduleAdapter adapter;

    /**
     * Set once by initView and passed to the adapter. When true, clicks are reported through the
     * listener as a CardEventListener with a parameter map; otherwise they go through
     * ReportManager.
     */
    public boolean expanded2 = false;

    public int position;

    public ScheduleItemView(Context context) {
        this(context, null);
    }

    public ScheduleItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScheduleItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public ScheduleItemView(Context context, AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Only this constructor inflates the layout; the other constructors leave recyclerView,
     * expandLayout and titleView null.
     */
    public ScheduleItemView(Context context, boolean isExpanded2) {
        this(context, null);
        initView(isExpanded2);
    }

    /**
     * initView inflates through this context, so the layout is built at a fixed 1.45 scale of the
     * given context.
     */
    public final Context scaleContext(Context context) {
        return UiUtil.createScaledContext(context, 1.45F);
    }

    @Override
    public boolean isFooterEnabled() {
        return false;
    }

    @Override
    public void onClick(View view) {
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public int getLayoutId() {
        return 2131558997;
    }

    /**
     * isExpand is the state before the click. True collapses the list to the first three entries,
     * or fewer if the list is shorter; false expands it to the first six, or to the whole list
     * when it has six or fewer. With 8 entries, expanding shows 6 and collapsing shows 3. The
     * expanded field is written before startMoreIconAnim runs and before the reports read
     * isExpanded(), so the icon direction and the click type both follow the new state.
     */
    @Override
    public void handleExpandClick(View view, boolean isExpand, AnimationEndCallback callback) {
        if (isExpand) {
            expanded = false;
            adapter.setData(scheduleDataList.subList(0, Math.min(scheduleDataList.size(), 3)));
        } else {
            expanded = true;
            if (scheduleDataList.size() > 6) {
                adapter.setData(scheduleDataList.subList(0, 6));
            } else {
                adapter.setData(scheduleDataList);
            }
        }
        startMoreIconAnim(250, view);

        // With no card info the method returns here, after the list and the icon have already
        // changed, so expandLayout visibility stays as it was and nothing is reported.
        if (cardInfo == null) {
            Logger.debug("ScheduleItemView", "mSearchCardInfo is null. Skip report click 9180");
            return;
        }
        expandLayout.setVisibility(isExpand ? View.GONE : View.VISIBLE);
        if (expanded2) {
            // After the flip, an expand click reports TYPE_CLICK_EXPAND and a collapse reports
            // TYPE_CLICK_RETRACT, each with the button string that matches the new state.
            ClickType crt = isExpanded() ? ClickType.TYPE_CLICK_EXPAND : ClickType.TYPE_CLICK_RETRACT;
            String expandText = StringResourceUtil.getString(isExpanded() ? 2131821638
                    : 2131821636, "");
            // The rtp, url and sub keys are sent empty for expand clicks; reportEvent adds the s
            // key.
            Map<String, String> extarParamMap = new HashMap<>();
            extarParamMap.put("rtp", "");
            extarParamMap.put("url", "");
            extarParamMap.put("text", expandText);
            extarParamMap.put("sub", "");
            reportEvent(crt, suggestion, extarParamMap);
        } else {
            String buttonText = StringResourceUtil.getString(
                    isExpanded() ? 2131821638 : 2131821636, "");
            reportExpandClick(buttonText);
        }
    }

    /**
     * The adapter captured the card info that was present when initAdapter ran, so a later card
     * info is forwarded to it here.
     */
    @Override
    public void setSearchCardInfo(SearchCardInfo searchCardInfo) {
        super.setSearchCardInfo(searchCardInfo);
        if (adapter != null) {
            adapter.setSearchCardInfo(searchCardInfo);
        }
    }

    /**
     * 处理UI
     *
     * @param keyword String
     * @param suggestionData Suggestion
     * @param listener SearchItemListener
     * @param isFromDifDateCard boolean
     */
    public void setup(String keyword, Suggestion suggestionData, SearchItemListener listener,
            boolean isFromDifDateCard) {
        // The inherited expanded flag is set before the type check, so it changes even when setup
        // returns early.
        super.expanded = isFromDifDateCard;
        if (!(suggestionData instanceof ScheduleSuggestion)) {
            Logger.warn("ScheduleItemView", "setup suggestionData is not ScheduleSuggestion");
            return;
        }

        suggestion = (ScheduleSuggestion) suggestionData;
        scheduleDataList = suggestion.getScheduleDataList();
        super.setup(keyword, suggestionData, listener);

        if (footerView != null) {
            footerView.setVisibility(View.GONE);
        }
        titleView.setText(suggestionData.getSuggestionText1());
        // A null or empty list stops here after the title is set, so no adapter is created and no
        // click listener is attached.
        if (CollectionUtil.isEmpty(scheduleDataList)) {
            Logger.warn("ScheduleItemView", "setup entityData is null");
            return;
        }

        // A new adapter is built on every setup from the current cardInfo, suggestion, expanded2
        // and listener.
        initAdapter();
        initLayoutManager();
        expandLayout.setVisibility(isFromDifDateCard ? View.VISIBLE : View.GONE);
        // Shows at most three entries when collapsed and six when expanded; with five entries and
        // isFromDifDateCard true, all five are shown.
        adapter.setData(scheduleDataList.subList(0, Math.min(scheduleDataList.size(),
                !isExpanded() ? 3 : 6)));
        recyclerView.setAdapter(adapter);
        // Taps that ClickThrottle flags as rapid repeats are only logged; any other tap goes to
        // goToDetailPage.
        expandLayout.setOnClickListener(v -> {
            if (ClickThrottle.isRapidRepeat()) {
                Logger.info("ScheduleItemView", "fast double click.");
            } else {
                goToDetailPage(suggestion);
            }
        });
    }

    /**
     * 展开点击上报
     *
     * @param navigationClick button name
     */
    public final void reportExpandClick(String navigationClick) {
        // Reads isExpanded() at call time, so it must run after the expanded flag has been
        // flipped. The report carries the card's position in the list view and the button text.
        ClickType crt = isExpanded() ? ClickType.TYPE_CLICK_EXPAND : ClickType.TYPE_CLICK_RETRACT;
        ReportManager
                .getInstance()
                .reportClick(cardInfo, suggestion, getPositionInListView(), "", crt.getValue(), "",
                        navigationClick, "");
    }

    /**
     * Attaches the inflated layout to this view and records the reporting mode in expanded2.
     */
    public final void initView(boolean isExpanded) {
        LayoutInflater.from(scaleContext(getContext())).inflate(getLayoutId(), this, true);
        recyclerView = findViewById(2131363404);
        expandLayout = findViewById(2131363043);
        titleView = findViewById(2131363958);
        expanded2 = isExpanded;
    }

    /**
     * Stacks the entries vertically; it does nothing when recyclerView was never bound.
     */
    public final void initLayoutManager() {
        if (recyclerView == null) {
            return;
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    public final void initAdapter() {
        adapter = new ScheduleAdapter(cardInfo, suggestion, expanded2, listener);
    }

    /**
     * 上报函数
     *
     * @param ct ClickType
     * @param suggestionData ScheduleSuggestion
     * @param extarParamMap Map
     */
    public final void reportEvent(ClickType ct, ScheduleSuggestion suggestionData,
            Map<String, String> extarParamMap) {
        // The s key takes the package name when one is present, otherwise the source name, or an
        // empty string when there is no suggestion.
        if (suggestionData == null) {
            extarParamMap.put("s", "");
        } else if (TextUtils.isEmpty(suggestionData.getPackageName())) {
            extarParamMap.put("s", suggestionData.getSourceName());
        } else {
            extarParamMap.put("s", suggestionData.getPackageName());
        }
        // The event is delivered only when the listener is a CardEventListener, and expandLayout
        // is passed as the source view.
        if (listener instanceof CardEventListener) {
            ((CardEventListener) listener).onReportEvent(expandLayout, ct, extarParamMap);
        }
    }

    /**
     * 跳转到详情页
     *
     * @param suggestionData ScheduleSuggestion
     */
    public final void goToDetailPage(ScheduleSuggestion suggestionData) {
        // Without a package name nothing happens, not even the statistics report.
        if (suggestionData == null || TextUtils.isEmpty(suggestionData.getPackageName())) {
            Logger.warn("ScheduleItemView", "goToDetailPage suggestionData packageName is empty.");
            return;
        }
        // Statistics are sent before any jump is tried, so they are recorded even when the jump
        // later fails.
        ScheduleStatistics.report(suggestionData.getStatisticsData());
        // rtp stays empty when the deep link fails, becomes "0" after a successful deep link, and
        // becomes "1" when the user is guided to install.
        String rtp = "";
        String packageName = suggestionData.getPackageName();

        // The deep link is used only when the app is installed and compareVersion against the
        // given minimum returns zero or more; otherwise install guidance is shown.
        if (AppInstallUtil.isAppInstalled(packageName)
                && AppInstallUtil.compareVersion(packageName, "230100") >= 0) {
            String url = suggestionData.getDetailUrl();
            // An empty or unsupported detail URL ends the method here, so no click is reported.
            if (TextUtils.isEmpty(url)) {
                Logger.warn("ScheduleItemView", "goToDetailPage schedule  url is null.");
                return;
            }
            if (!UiUtil.isSchemeValid(expandLayout.getContext(), url)) {
                Logger.warn("ScheduleItemView", "goToDetailPage schedule  url is not schemeValid.");
                return;
            }

            if (UiUtil.openDeepLink(HwSearchApp.getInstance(), buildDeepLink(url, ""))) {
                rtp = "0";
            } else {
                Logger.info("ScheduleItemView", "goToDetailPage deep jump fail.");
            }
        } else {
            AppInstallChecker2.guideToInstall(getContext(), packageName);
            rtp = "1";
        }

        // In expanded2 mode the click goes through reportEvent with the fixed button text.
        // Otherwise it goes to ReportManager with the card's ct, and it is skipped when cardInfo
        // is null.
        if (expanded2) {
            String buttonText = "查看更多";
            Map<String, String> extarParamMap = new HashMap<>();
            extarParamMap.put("rtp", rtp);
            extarParamMap.put("url", suggestionData.getDetailUrl());
            extarParamMap.put("text", buttonText);
            extarParamMap.put("sub", "");
            reportEvent(ClickType.TYPE_MORE_STRING, suggestionData, extarParamMap);
        } else if (cardInfo == null) {
            Logger.debug("ScheduleItemView", "mSearchCardInfo is null. Skip report detail click");
        } else {
            Map<String, String> extarParamMap = new HashMap<>();
            extarParamMap.put("rtp", rtp);
            extarParamMap.put("url", suggestionData.getDetailUrl());
            ReportManager
                    .getInstance()
                    .reportClickWithExtras(cardInfo, suggestion, getPositionInListView(),
                            cardInfo.getCt(), ClickType.TYPE_MORE_STRING.getValue(), "",
                            "查看更多", rtp,
                            extarParamMap);
        }
    }

    /**
     * Returns null for an empty URL. Otherwise it returns a DeepLink with minimum version 0 and
     * the given package, which goDetailPage passes as an empty string.
     */
    public final DeepLink buildDeepLink(String deeplink, String sourcePkg) {
        DeepLink deepLink = null;
        if (!TextUtils.isEmpty(deeplink)) {
            deepLink = new DeepLink();
            deepLink.setUrl(deeplink);
            deepLink.setMinVersion(0L);
            deepLink.setAppPackage(sourcePkg);
        }
        return deepLink;
    }
}
