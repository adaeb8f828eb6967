/*
 * Shows a service-terms screen: a notice text, agree and disagree buttons, and a record line whose
 * privacy phrase is a clickable link. At construction it reads the stored agreement flag, inflates
 * the guide layout into itself and binds every text, and it binds again on configuration changes.
 * Agreeing stores the flag, reports state 0 on a first domestic agreement and calls the agree
 * listener. Disagreeing resets the flag, reports state 1, calls the disagree listener, then
 * finishes all app tasks and kills the process; if terms were agreed before, this waits for a
 * confirmation dialog that also clears search history and clicks. LinkHighlighter recolors the
 * link on press and release, and PrivacyLinkSpan opens the privacy screens.
 */
package com.huawei.search.ui.terms;

import android.app.ActivityManager;
import android.app.ActivityManager.AppTask;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Process;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.method.Touch;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.common.data.SearchDataManager;
import com.huawei.common.switcher.SwitchManager;
import com.huawei.common.switcher.SwitchState;
import com.huawei.search.R;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.log.core.SearchLogger;
import com.huawei.search.utils.CommonUtils;
import com.huawei.search.utils.LayoutUtils;
import com.huawei.search.util.SearchNoticeLoader;
import com.huawei.search.ui.activity.HisearchServicePrivacyDeclareActivity;

import java.util.List;

import unnamed.OdmfManager;

public class ServiceTermsView extends RelativeLayout implements View.OnClickListener {

    /**
     * Constructor context, kept for loading the notice and for the span and dialog work in
     * bindTermsText.
     */
    private Context context;
    private OnClickListener agreeListener;
    private OnClickListener disagreeListener;
    /**
     * Stored agreement read once in initView; it picks the record text and whether disagreeing
     * asks for confirmation. onClick writes the stored flag but never this field.
     */
    private boolean privacyAgreed = false;

    public ServiceTermsView(Context context) {
        // Both shorter constructors chain down to the three-argument one, so every path runs
        // initView.
        this(context, null);
    }

    public ServiceTermsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ServiceTermsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        context.obtainStyledAttributes(attrs, R.styleable.ServiceTermsView, defStyleAttr, 0)
                .recycle();
        this.context = context;
        // Must follow the field assignment, because bindTermsText passes the field context to the
        // notice loaders.
        initView(this.context);
    }

    private void initView(Context context) {
        // Read before binding, since bindTermsText branches on this value.
        privacyAgreed = LayoutUtils.isTermsAgreed(context);
        // Attaching to this view makes the layout's children this view's own, so the findViewById
        // calls below can find them.
        LayoutInflater.from(getContext()).inflate(R.layout.guide_layout, this, true);
        bindTermsText();
    }

    private void bindTermsText() {
        TextView view = findViewById(R.id.guide_user_search_license_1);
        // Overseas and domestic notices load different HTML files from different folders; only the
        // overseas one also gets the app name.
        if (CommonUtils.isOversea()) {
            String appName = getResources().getString(R.string.app_name);
            String content = getResources().getString(R.string.search_notice_oversea_no_msg_90);
            SearchNoticeLoader.loadOverseaNotice(context, "SearchNoticeOversea/", "hisearch_notice_oversea.html", appName, content, view);
        } else {
            String content = getResources().getString(R.string.hisearch_server_terms_notification);
            SearchNoticeLoader.loadNotice(context, "SearchNotice/", "hisearch_notice.html", content, view);
        }
        TextView disagreeTexView = findViewById(R.id.service_terms_disagree_tv);
        disagreeTexView.setText(getResources().getString(R.string.service_teams_cancel));
        disagreeTexView.setOnClickListener(this);
        TextView agreetexView = findViewById(R.id.service_terms_agree_tv);
        agreetexView.setText(getResources().getString(R.string.service_teams_agree));
        agreetexView.setOnClickListener(this);
        TextView tvUserAgreeTermRecord = findViewById(R.id.tv_user_agree_term_record);
        // This phrase is passed into the record string as a format argument and then found again
        // with indexOf to place the link span.
        final String privacyLink = getResources().getString(R.string.hisearch_service_privacy_declare);
        // The instance is shared by every ServiceTermsView, so each bind resets both colors; press
        // and release are set to the same highlight color.
        LinkHighlighter linkHighlighter = LinkHighlighter.getInstance();
        linkHighlighter.setReleaseColor(getContext().getResources().getColor(R.color.color_control_highlight,
                context.getTheme()));
        linkHighlighter.setPressColor(getContext().getResources().getColor(R.color.color_control_highlight,
                context.getTheme()));
        // Agreed users see a record of their agreement, others see the prompt to agree; both texts
        // embed the same privacy phrase.
        if (privacyAgreed) {
            String userLicenseContent = getResources().getString(R.string.hisearch_sercice_terms_agree_record, privacyLink);
            SpannableString spannableString = new SpannableString(userLicenseContent);
            // indexOf finds the first occurrence; for example, text "Read Privacy now" with phrase
            // "Privacy" gives index 5 and a span over 5 to 12. If the phrase is empty or absent,
            // the error is logged and the text stays without a link.
            int index = userLicenseContent.indexOf(privacyLink);
            if (index >= 0 && privacyLink.length() > 0) {
                spannableString.setSpan(new PrivacyLinkSpan(getContext(), PrivacyLinkSpan.CARD_HEADER_TYPE),
                        index, index + privacyLink.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                SearchLogger.error("ServiceTermsView", "privacy error!");
            }
            // Overseas shows a fixed string with no link and no movement method, so the spannable
            // built above goes unused there.
            if (CommonUtils.isOversea()) {
                tvUserAgreeTermRecord.setText(getResources().getString(R.string.guide_user_isagree_license_overseas));
            } else {
                tvUserAgreeTermRecord.setText(spannableString);
                tvUserAgreeTermRecord.setMovementMethod(linkHighlighter);
            }
        } else {
            String userLicenseContent = getResources().getString(R.string.hisearch_guide_user_isagree_license, privacyLink);
            SpannableString spannableString = new SpannableString(userLicenseContent);
            int index = userLicenseContent.indexOf(privacyLink);
            if (index >= 0 && privacyLink.length() > 0) {
                spannableString.setSpan(new PrivacyLinkSpan(getContext(), PrivacyLinkSpan.CARD_HEADER_TYPE),
                        index, index + privacyLink.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                SearchLogger.error("ServiceTermsView", "userLicenseContent error!");
            }
            if (CommonUtils.isOversea()) {
                tvUserAgreeTermRecord.setText(getResources().getString(R.string.guide_user_isagree_license_overseas));
            } else {
                tvUserAgreeTermRecord.setText(spannableString);
                tvUserAgreeTermRecord.setMovementMethod(linkHighlighter);
            }
        }
    }

    /**
     * Called after the stored flag is reset, in both disagree paths; null means no callback.
     */
    public void setDisagreeListener(OnClickListener listener) {
        disagreeListener = listener;
    }

    /**
     * Called after the flag is stored on agree; null means no callback.
     */
    public void setAgreeListener(OnClickListener listener) {
        agreeListener = listener;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebinding reloads strings and colors for the new configuration and re-sets the click
        // handlers; privacyAgreed is not read again.
        bindTermsText();
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.service_terms_agree_tv) {
            // Stored before the listener runs, so the listener already sees terms as agreed.
            LayoutUtils.setTermsAgreed(true, HwSearchApp.getAppContext());
            if (!CommonUtils.isOversea()) {
                // State 0 is reported only for domestic builds and only when terms were not agreed
                // at construction, so an agreed user does not report it again.
                if (!privacyAgreed) {
                    SearchDataManager.getInstance().updateTermsState(0);
                }
            }
            if (agreeListener != null) {
                agreeListener.onClick(view);
            }
        } else if (viewId == R.id.service_terms_disagree_tv) {
            // Revoking an earlier agreement needs confirmation; the negative button has no
            // listener and only closes the dialog, leaving everything unchanged.
            if (privacyAgreed) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setMessage(getResources().getString(R.string.hisearch_popwin_note_terms_content))
                        .setTitle(getResources().getString(R.string.disagree_notice))
                        .setPositiveButton(getResources().getString(R.string.hiboard_notice_dialog_confirm),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        // Both clear calls run while the log message is built, so
                                        // each runs once and its result is logged.
                                        SearchLogger.info("ServiceTermsView", "clearSearchHistory res="
                                                + OdmfManager.getInstance().clearSearchHistory() + ";clearSearchClick res="
                                                + OdmfManager.getInstance().clearSearchClicks());
                                        if (!CommonUtils.isOversea()) {
                                            SwitchState state = SwitchManager.getInstance().getSwitchState();
                                            // A null state and a failed turn-off are both only
                                            // logged; revocation goes on either way.
                                            if (state == null || !state.turnOffSwitch()) {
                                                SearchLogger.info("ServiceTermsView", " turnOffSwitch fail!");
                                            } else {
                                                SearchLogger.info("ServiceTermsView", " turnOffSwitch successful!");
                                            }
                                        }
                                        // Flag, then state 1, then listener: all must finish
                                        // before the tasks are closed and the process is killed.
                                        LayoutUtils.setTermsAgreed(false, HwSearchApp.getAppContext());
                                        SearchDataManager.getInstance().updateTermsState(1);
                                        if (disagreeListener != null) {
                                            disagreeListener.onClick(view);
                                        }
                                        SearchLogger.info("ServiceTermsView", " GlobalSearchResultSetting Process.myPid() :" + Process.myPid());
                                        // Tasks are finished before the kill so no activity of the
                                        // app stays in recents; nothing after killProcess runs.
                                        finishAppTasks();
                                        Process.killProcess(Process.myPid());
                                    }
                                })
                        .setNegativeButton(getResources().getString(R.string.service_teams_cancel), null);
                builder.show();
            } else {
                // Without a prior agreement there is no dialog and no data clearing; here the
                // listener runs before the state update.
                LayoutUtils.setTermsAgreed(false, HwSearchApp.getAppContext());
                if (disagreeListener != null) {
                    disagreeListener.onClick(view);
                }
                SearchDataManager.getInstance().updateTermsState(1);
                finishAppTasks();
                Process.killProcess(Process.myPid());
            }
        }

    }

    /**
     * 结束应用的所有任务
     */
    public static void finishAppTasks() {
        // Static and using the application instance, so it can be called without a view.
        ActivityManager am = (ActivityManager) HwSearchApp.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        List<AppTask> appTasks = am.getAppTasks();
        for (final AppTask appTask : appTasks) {
            try {
                // Tasks with no task info are skipped; an IllegalArgumentException from one task
                // is logged and the loop moves on to the next.
                if (appTask.getTaskInfo() != null) {
                    SearchLogger.info("ServiceTermsView", "finishAndRemoveTask");
                    appTask.finishAndRemoveTask();
                }
            } catch (IllegalArgumentException e) {
                SearchLogger.error("ServiceTermsView", "finishSearchAppActivities IllegalArgumentException");
            }
        }
    }

    /**
     * Link movement method that colors a link while it is pressed and after release; a color of 0
     * turns that recoloring off.
     */
    private static class LinkHighlighter extends LinkMovementMethod {
        private int pressColor = 0;
        private int releaseColor = 0;

        public static LinkHighlighter getInstance() {
            return InstanceHolder.instance;
        }

        public void setPressColor(int color) {
            pressColor = color;
        }

        public void setReleaseColor(int color) {
            releaseColor = color;
        }

        /**
         * Turns a touch point into a text offset: subtract total padding, add scroll. For example,
         * touch x 50 with left padding 16 and scroll 0 gives x 34, then the line for y and the
         * offset for x on it are looked up.
         */
        private ClickableSpan[] getClickableSpans(TextView widget, Spannable buffer, MotionEvent event) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();
            x += widget.getScrollX();
            y += widget.getScrollY();
            Layout layout = widget.getLayout();
            //no matter multi line or not, this func can get correct offset
            int lineId = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(lineId, x);
            return buffer.getSpans(off, off, ClickableSpan.class);
        }

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            boolean handleResult = true;
            int action = event.getAction();
            ClickableSpan[] link = getClickableSpans(widget, buffer, event);
            // On release over a link the first span is clicked and then covered by a span in the
            // release color.
            if (action == MotionEvent.ACTION_UP) {
                if (link.length != 0) {
                    link[0].onClick(widget);
                    if (releaseColor != 0) {
                        int start = buffer.getSpanStart(link[0]);
                        int end = buffer.getSpanEnd(link[0]);
                        if (start >= 0 && end > start) {
                            buffer.setSpan(new ForegroundColorSpan(releaseColor), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } else {
                            SearchLogger.error("ServiceTermsView", " MotionEvent.ACTION_UP setSpan (-1 ... -1) ");
                        }
                    }
                } else {
                    // A touch off any link clears the selection, hands the event to Touch for
                    // scrolling, and returns false so the event is not consumed.
                    Selection.removeSelection(buffer);
                    Touch.onTouchEvent(widget, buffer, event);
                    handleResult = false;
                }
            } else if (action == MotionEvent.ACTION_DOWN) {
                // Press over a link only recolors it; the click itself fires on release.
                if (link.length != 0) {
                    if (pressColor != 0) {
                        int start = buffer.getSpanStart(link[0]);
                        int end = buffer.getSpanEnd(link[0]);
                        if (start >= 0 && end > start) {
                            buffer.setSpan(new ForegroundColorSpan(pressColor), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } else {
                            SearchLogger.error("ServiceTermsView", " MotionEvent.ACTION_UP setSpan (-1 ... -1) ");
                        }
                    }
                } else {
                    Selection.removeSelection(buffer);
                    Touch.onTouchEvent(widget, buffer, event);
                    handleResult = false;
                }
            } else {
                // Other actions, such as move or cancel, go to Touch and its result is returned.
                handleResult = Touch.onTouchEvent(widget, buffer, event);
            }
            return handleResult;
        }

        /**
         * Holder class: the instance is created on the first getInstance call, and class
         * initialization makes that creation thread safe.
         */
        private static class InstanceHolder {
            public static final LinkHighlighter instance = new LinkHighlighter();
        }
    }

    /**
     * Clickable span whose type selects the screen to open: CARD_HEADER_TYPE or SWITCH_LINK_TYPE.
     */
    public static final class PrivacyLinkSpan extends ClickableSpan {
        /**
         * 打开服务隐私声明
         */
        public static final int CARD_HEADER_TYPE = 0;
        /**
         * 打开隐私政策
         */
        public static final int SWITCH_LINK_TYPE = 1;
        private final Context context;
        private final int type;

        public PrivacyLinkSpan(Context context, int type) {
            this.context = context;
            this.type = type;
        }

        @Override
        public void onClick(View view) {
            // Unknown types fall to default and do nothing.
            switch (type) {
                case CARD_HEADER_TYPE:
                    Intent intent = new Intent(context, HisearchServicePrivacyDeclareActivity.class);
                    // The new-task flag lets the start work even when the stored context is not an
                    // Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Marks the caller for the opened activity with the key "from_where".
                    intent.putExtra("from_where", "from_hisearch");
                    context.startActivity(intent);
                    break;
                case SWITCH_LINK_TYPE:
                    SearchLogger.info("ServiceTermsView", "startActivity HuaweiPrivacyPolicyActivity!");
                    CommonUtils.startPrivacyPolicy(context);
                    break;
                default:
                    break;
            }

        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Each draw paints the link in the highlight color and drops the default underline.
            ds.setColor(context.getResources().getColor(R.color.color_control_highlight, context.getTheme()));
            ds.setUnderlineText(false);
        }
    }
}
