/*
 * Turns dislike and complaint choices from a MoreDialog into a news-dislike report for the item.
 * The host passes report context through setReportInfo, and onDialogShow records the item's list
 * position. onItemAction then sends the chosen item type to reportFeedback, which fills the shared
 * ReportFromBean and reports it with that position. For the report to carry the right bean and
 * position, both calls must come before any action.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.huawei.search.application.HwSearchApp;
import com.huawei.search.shortvideo.dialog.MoreDialog;
import com.huawei.search.shortvideo.model.FeedbackPageInfo;
import com.huawei.search.shortvideo.model.MoreInfo;
import com.huawei.search.shortvideo.model.ReportFromBean;

public class MoreDialogFeedbackCallback implements MoreDialogItemCallBack {
    /**
     * Set by setReportInfo; reportFeedback overwrites its two expand words on every report, so
     * each report changes its contents.
     */
    public ReportFromBean reportFromBean;
    public FeedbackPageInfo feedbackPageInfo;
    public int position;
    public Toast toast;

    /**
     * Items without an action result are ignored. DISINTERESTED reports code "1" and then cancels
     * the dialog; COMPLAINTS reports code "2" and leaves it open; every other type is only logged.
     */
    @Override
    public void onItemAction(Context appContext, MoreDialog dialog, MoreInfo item) {
        if (appContext == null || dialog == null || item == null || item.getActionResult() == null) {
            return;
        }
        MoreInfo.ActionResult actionResult = item.getActionResult();
        MoreInfo.ItemType itemType = actionResult.getItemType();
        DebugLogger.info("CommonMoreDialogActionCallBack", "onDialogItemAction itemType = " + itemType + ",result = " + actionResult.toString());
        switch (itemType) {
            case DISINTERESTED:
                reportFeedback(item, "1");
                dialog.cancel();
                return;
            case COMPLAINTS:
                reportFeedback(item, "2");
                return;
            default:
                DebugLogger.info("CommonMoreDialogActionCallBack", "Not action respond");
                return;
        }
    }

    @Override
    public void onDialogShow(Context appContext, MoreDialog dialog, MoreInfo item, int position) {
        prepareDisplayType(item);
        // Kept for reportFeedback, which sends it as a decimal string, e.g. position 4 becomes
        // "4".
        this.position = position;
        toast = Toast.makeText(HwSearchApp.getInstance(), "", Toast.LENGTH_SHORT);
    }

    @Override
    public void onDialogDismiss(MoreDialog dialog, MoreInfo item) {
        if (toast != null) {
            toast = null;
        }
    }

    public final void prepareDisplayType(MoreInfo item) {
        if (item == null || item.getMoreShareInfo() == null) {
            return;
        }
        if (TextUtils.isEmpty(item.getNewsModel().getNewsId())) {
            return;
        }
        item.getDisplayType();
        MoreInfo.DisplayType displayType = MoreInfo.DisplayType.OTHER;
    }

    /**
     * The action result's additional info is cast to String and sent as the second expand word
     * next to the numeric code. reportFromBean must already be set by setReportInfo.
     */
    public final void reportFeedback(MoreInfo moreInfo, String expandWord) {
        Object additionalInfo = moreInfo.getActionResult().getAdditionalInfor();
        DeviceUtil5.checkNotNull(additionalInfo);
        String title = (String) additionalInfo;
        reportFromBean.setExpandWord(expandWord);
        reportFromBean.setExpandWord2(title);
        ReporterManager.getInstance().reportNewsDislike(moreInfo.getNewsModel(), String.valueOf(position),
                reportFromBean, feedbackPageInfo);
        ToastUtil.show(AppContextHolder.getContext(), 2131821688);
    }

    public void setReportInfo(ReportFromBean reportFromBean, FeedbackPageInfo feedbackPageInfo) {
        this.reportFromBean = reportFromBean;
        this.feedbackPageInfo = feedbackPageInfo;
    }
}
