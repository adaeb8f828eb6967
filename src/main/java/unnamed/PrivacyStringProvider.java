package unnamed;

import android.content.Context;

import com.huawei.search.R;

/** Texts of the privacy statement page shown outside the domestic region. */
public class PrivacyStringProvider {
    /** The date the statement was last updated; the domestic and the other regions share the text. */
    public static String getNoticeTime(Context context, String updateTime, boolean isDomestic) {
        return context.getString(R.string.hisearch_service_notice_time, updateTime);
    }

    public static String getServiceClause(Context context) {
        return context.getString(R.string.hisearch_service_clause);
    }

    public static String getMorePrivacyText(Context context) {
        return context.getString(R.string.hisearch_more_about_privacy);
    }

    public static String getStopServiceText(Context context) {
        return context.getString(R.string.hisearch_stop_service_new);
    }

    public static String getDialogMessage(Context context) {
        return context.getString(R.string.hisearch_service_confirmation_dialog_message_new);
    }

    public static String getDialogConfirmText(Context context) {
        return context.getString(R.string.hisearch_service_confirmation_dialog_submit_new);
    }

    public static String getDialogCancelText(Context context) {
        return context.getString(R.string.hisearch_public_cancel);
    }
}
