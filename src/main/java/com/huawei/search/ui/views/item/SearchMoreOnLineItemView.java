/*
 * Renders a "see more" text row and routes taps on it. A tap on the text view reaches onClick. For
 * a MoreOnlineSuggestion with song count 1 and result count 1, 2 or 4, onClick reports the click,
 * switches the presenter to search state 5, 4 or 3, and returns; any other tap falls through to
 * the base click handling. bindData must run first, because it stores the suggestion and presenter
 * that onClick reads. onDelayedClick runs 70 ms after scheduleClick; it reports the click and
 * starts the suggestion's activity.
 */
package com.huawei.search.ui.views.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.R;
import com.huawei.search.model.server.report.ClickMoreInfoBean;
import com.huawei.search.model.suggestion.Suggestion;
import com.huawei.search.utils.UiUtil;

import unnamed.AppSuggestion;
import unnamed.CardExposureReporter;
import unnamed.ClickType2;
import unnamed.MoreOnlineSuggestion;
import unnamed.PackageUtil;
import unnamed.ReportNewManager;
import unnamed.ReporterManager;
import unnamed.ResultPresenter;
import unnamed.SuggestionClickListener;

/**
 * 更多软件块详情
 */
public class SearchMoreOnLineItemView extends SearchBaseItemView {

    /**
     * 点击延时
     */
    private static final long CLICK_TIME_GAP = 70L;

    /**
     * Held in one field so that scheduleClick removes the same Runnable instance it posted; a
     * fresh lambda on each call would never match removeCallbacks.
     */
    public Runnable clickTask = this::onDelayedClick;

    /**
     * 文本
     */
    public TextView textView;

    public Suggestion suggestion4;

    public int position;

    public ResultPresenter listener;

    /**
     * The container is made non-clickable, so taps are handled through the inner text view, whose
     * click listener is this view.
     */
    public SearchMoreOnLineItemView(Context context) {
        super(context);
        initViews();
        setClickable(false);
    }

    /**
     * 绑定数据
     *
     * @param currentQuery   当前Query
     * @param suggestion     对应的联想词
     * @param resultPresenter 结果展示
     * @param listener        监听
     */
    public void bindData(String currentQuery, Suggestion suggestion, ResultPresenter resultPresenter,
        SuggestionClickListener listener) {
        // The presenter is kept in the listener field, which is separate from the
        // SuggestionClickListener handed to the base bind.
        super.bind(currentQuery, suggestion, listener);
        this.suggestion4 = suggestion;
        this.listener = resultPresenter;
        if (suggestion4 != null) {
            String presentText = suggestion4.getSuggestionText1();
            // When UiUtil.isNullOrNullString accepts the text, an empty string is shown instead.
            textView.setText(UiUtil.isNullOrNullString(presentText) ? "" : presentText);
        }
    }

    /**
     * Reports nothing unless the bound suggestion is an AppSuggestion and cached report params
     * exist. Plate order is one-based, so list position 0 is sent as 1.
     */
    public final void reportClick(String key) {
        if (this.suggestion4 == null || !(this.suggestion4 instanceof AppSuggestion)
            || ReporterManager.getInstance().getCachedParams() == null) {
            return;
        }
        // 上报点击应用查看更多
        ReporterManager.getInstance().reportMoreClick(key);

        // 上报查看更多点击
        ClickMoreInfoBean clickMoreInfoBean = new ClickMoreInfoBean();
        clickMoreInfoBean.setClickMoreType(1);
        clickMoreInfoBean.setPackageName(key);
        clickMoreInfoBean.setPlateOrder(getPositionInListView() + 1);
        CardExposureReporter.getInstance().reportClickMore(clickMoreInfoBean);
    }

    /**
     * 创建延时任务
     */
    public void scheduleClick() {
        // Removing before posting collapses rapid repeated calls into one pending run, which fires
        // 70 ms after the last call.
        removeCallbacks(clickTask);
        postDelayed(clickTask, CLICK_TIME_GAP);
    }

    public final void initViews() {
        // 取得布局
        View layout = LayoutInflater.from(getUsedContext()).inflate(getLayoutId(), this, true);
        textView = layout.findViewById(R.id.search_item_tv_quickIntent);
        // The listener is this view, so taps on the text land in onClick below.
        layout.findViewById(R.id.search_item_tv_quickIntent).setOnClickListener(this);
    }

    public int getLayoutId() {
        return 2131559015;
    }

    /**
     * reportClick itself filters to AppSuggestion. The item-click report is sent only when the
     * MoreOnlineSuggestion's package equals the host package, ignoring case. The activity is
     * started with a null view whenever a suggestion is bound.
     */
    public final void onDelayedClick() {
        reportClick(suggestionType);
        if (suggestion4 instanceof MoreOnlineSuggestion) {
            reportLocalSearchClick(this);
            MoreOnlineSuggestion
                suggestion = (MoreOnlineSuggestion) suggestion4;
            if (PackageUtil.getHostPackageName().equalsIgnoreCase(suggestion.getPackageName())) {
                ReporterManager.getInstance().reportItemClick(suggestionType, position);
            }
        }
        if (suggestion4 != null) {
            suggestion4.startActivity(getContext(), null);
        }
    }

    @Override
    public void onClick(View view) {
        if (suggestion4 != null && suggestion4 instanceof MoreOnlineSuggestion
            && listener != null) {
            MoreOnlineSuggestion
                suggestion = (MoreOnlineSuggestion) suggestion4;
            // Only single-song suggestions are intercepted. For example, result count 3 matches no
            // branch and falls through to super.onClick.
            if (suggestion.getSongCount() == 1) {
                UiUtil.hideInputMethod(getContext(), this);
                int resultCount = suggestion.getResultCount();
                if (resultCount == 1) {
                    ReporterManager.getInstance().reportItemClick(suggestionType, position);
                    // Each handled branch hides the keyboard, reports the item at the stored
                    // position, and returns, so the base click handling is skipped.
                    listener.updateSearchState(5);
                    return;
                } else if (resultCount == 2) {
                    ReporterManager.getInstance().reportItemClick(suggestionType, position);
                    listener.updateSearchState(4);
                    return;
                } else if (resultCount == 4) {
                    // Result count 4 is the only case that also sends the newer suggestion-click
                    // report, and only when the base cardInfo is set.
                    if (cardInfo != null) {
                        ReportNewManager.getInstance()
                            .reportSuggestionClick(cardInfo, suggestion4, cardInfo.getPositionInListView(), suggestionType,
                            ClickType2.TYPE_MORE_RESULT.getValue(), "", getContext().getString(2131821584));
                    }
                    ReporterManager.getInstance().reportItemClick(suggestionType, position);
                    listener.updateSearchState(3);
                    return;
                }
            }
        }
        super.onClick(view);
    }

    /**
     * Used by the item-click reports in onClick and onDelayedClick. It stays 0 unless the caller
     * sets it.
     */
    public void setPosition(int position) {
        this.position = position;
    }
}
