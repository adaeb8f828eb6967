/*
 * Handles the "see more" icon on a suggestion card. Callers bind a package name and Suggestion,
 * plus a position and card info through setters. Most clicks report the app click-more event when
 * the suggestion is an AppSuggestion and then start the suggestion's own activity. A
 * MoreOnlineSuggestion with a song count of exactly 1 and a result count of 1, 2 or 4 instead
 * reports a tab jump and sends a local broadcast telling the result page which tab to open. Only
 * the two-argument constructor, the one used when inflating from XML, registers this view as its
 * own click listener.
 */
package com.huawei.search.ui.views;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.huawei.search.R;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.model.SearchCardInfo;
import com.huawei.search.model.server.report.ClickMoreInfoBean;
import com.huawei.search.model.suggestion.Suggestion;
import com.huawei.search.utils.UiUtil;

import unnamed.AppSuggestion;
import unnamed.CardExposureReporter;
import unnamed.ClickType2;
import unnamed.HiSearchLog;
import unnamed.MoreOnlineSuggestion;
import unnamed.ReportNewManager;
import unnamed.ReporterManager;

public class SeeMoreImageView extends AppCompatImageView implements View.OnClickListener {

    public Suggestion suggestion;
    public String packageName;
    /**
     * Set through setPosition. It is sent as the plate order and tab-jump position in reports.
     */
    public int position;
    /**
     * Optional. When null, the suggestion-click reports are skipped and the card style defaults to
     * empty.
     */
    public SearchCardInfo cardInfo;

    public SeeMoreImageView(Context context) {
        super(context);
    }

    public SeeMoreImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setOnClickListener(this);
    }

    public SeeMoreImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Does not touch position or cardInfo. Those are set separately and keep their earlier values.
     */
    public void bindSuggestion(String pkgName, Suggestion suggestion) {
        this.packageName = pkgName;
        this.suggestion = suggestion;
    }

    /**
     * Reporting comes before launching. A null suggestion skips both, because the instanceof check
     * in the report also fails on null.
     */
    public final void openMore() {
        reportClickMore(packageName);
        if (suggestion != null) {
            suggestion.startActivity(getContext(), null);
        }
    }

    /**
     * The parameter shadows the field, and callers pass the field. Only AppSuggestion clicks are
     * reported. Without cached reporter params, both reports are skipped.
     */
    public final void reportClickMore(String packageName) {
        if (suggestion instanceof AppSuggestion) {

            if (ReporterManager.getInstance().getCachedParams() == null) {
                return;
            }
            // reporter app click more
            ReporterManager.getInstance().reportAppClickMore(packageName);

            ClickMoreInfoBean clickMoreInfoBean = new ClickMoreInfoBean();
            clickMoreInfoBean.setClickMoreType(1);
            clickMoreInfoBean.setPackageName(packageName);
            clickMoreInfoBean.setPlateOrder(position);
            CardExposureReporter.getInstance().reportClickMoreInfo(clickMoreInfoBean);
        }
    }

    @Override
    public void onClick(View v) {
        HiSearchLog.logInfo("SeeMoreImageView ", "click view more online");

        // other type
        if (!(suggestion instanceof MoreOnlineSuggestion)) {
            openMore();
            return;
        }

        MoreOnlineSuggestion moreOnlineSuggestion = (MoreOnlineSuggestion) suggestion;
        if (moreOnlineSuggestion.getSongCount() != 1) {
            // Not exactly one song: open the suggestion itself
            openMore();
            return;
        }

        // Jump to the matching tab of the result page
        UiUtil.hideInputMethod(getContext(), this);
        // The keyboard is hidden first so it does not stay over the tab that is opened next.
        Intent intent = new Intent("action_jump_result_tab");

        // Result count maps to a tab key: 4 gives 3, 1 gives 5 and 2 gives 4. For example, a
        // result count of 2 sends resultTabKey 4. Counts 5, 6 and 11 report the click and open the
        // suggestion, and any other count just opens it.
        int resultCount = moreOnlineSuggestion.getResultCount();
        switch (resultCount) {
            case 4:
                // Falls back to an empty style when there is no card info or its style is empty,
                // so the tab-jump report never gets null.
                String cardStyle = "";
                if (cardInfo != null) {
                    ReportNewManager.getInstance().reportSuggestionClick(cardInfo, suggestion,
                        cardInfo.getPositionInListView(), packageName, ClickType2.TYPE_MORE_STRING.getValue(), "",
                            getContext().getString(R.string.reported_event_ext_suggest_app_more));
                }
                // 兼容空格数据
                if (cardInfo != null && !TextUtils.isEmpty(cardInfo.getCardStyle())) {
                    cardStyle = cardInfo.getCardStyle();
                }
                ReporterManager.getInstance().reportAppTabJump(packageName, position, cardStyle);
                intent.putExtra("resultTabKey", 3);
                break;
            case 1:
                if (cardInfo != null) {
                    ReportNewManager.getInstance().reportSuggestionClick(cardInfo, suggestion,
                        cardInfo.getPositionInListView(), packageName, ClickType2.TYPE_MORE_STRING.getValue(), "", "");
                }
                ReporterManager.getInstance().reportTabJump(packageName, position);
                intent.putExtra("resultTabKey", 5);
                break;
            case 2:
                if (cardInfo != null) {
                    ReportNewManager.getInstance().reportSuggestionClick(cardInfo, suggestion,
                        cardInfo.getPositionInListView(), packageName, ClickType2.TYPE_MORE_STRING.getValue(), "", "");
                }
                ReporterManager.getInstance().reportTabJump(packageName, position);
                intent.putExtra("resultTabKey", 4);
                break;
            case 5:
            case 6:
            case 11:
                if (cardInfo != null) {
                    ReportNewManager.getInstance().reportSuggestionClick(cardInfo, suggestion,
                        cardInfo.getPositionInListView(), packageName, ClickType2.TYPE_MORE_STRING.getValue(), "", "");
                }
                openMore();
                return;
            default:
                openMore();
                return;
        }
        // Only reached from the three tab cases. The app-wide LocalBroadcastManager delivers the
        // intent only to receivers in this process.
        LocalBroadcastManager.getInstance(HwSearchApp.getInstance()).sendBroadcast(intent);
    }

    /**
     * Sets the position used in later click and tab-jump reports. Set it before the view can be
     * clicked.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * A null value is allowed. It only skips the reports that need card info.
     */
    public void setSearchCardInfo(SearchCardInfo cardInfo) {
        this.cardInfo = cardInfo;
    }
}
