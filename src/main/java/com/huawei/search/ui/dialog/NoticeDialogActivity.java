/*
 * Shows a terms-of-service notice as an AlertDialog hosted by this activity and records whether
 * the user accepts it. onCreate reads the is_from_guide extra, builds the dialog around an
 * inflated license layout, shows it, and then fills its texts through setupLicenseText. The agree
 * button, the cancel button and the Back key lead to onAgree or onDisagree. Each saves the
 * agreement flag with the current terms version and sets the shared terms state: 1 on refusal, and
 * 0 only when agreeing from the guide. Each then closes either this activity or all activities,
 * depending on isFromGuide and standalone mode.
 */
package com.huawei.search.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.common.service.ServiceManager;
import com.huawei.common.terms.CommonManager;
import com.huawei.search.R;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.log.LogUtil;
import com.huawei.search.utils.AppOpenHelper;
import com.huawei.search.utils.ConfigUtils;
import com.huawei.search.ui.activity.BaseActivity;
import com.huawei.search.ui.activity.HisearchServicePrivacyDeclareActivity;
import com.huawei.search.ui.views.Workspace;
import com.huawei.search.view.main.DropSearchViewImpl;

/**
 * 首次进入通告弹窗
 */
public class NoticeDialogActivity extends BaseActivity implements AlertDialog.OnKeyListener {
    private Context mContext;
    private ViewGroup mContentView;
    private TextView mLicenseTextview;
    /**
     * Stays false when the launching intent is missing or lacks the extra; when true, agree and
     * disagree also touch the current workspace search view and close all activities instead of
     * only this one.
     */
    private boolean isFromGuide = false;

    /**
     * Set to null after cancelling in onDisagree, so onDestroy does not cancel the same dialog a
     * second time.
     */
    private AlertDialog mDialog;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.SearchLogger.info("NoticeDialogActivity", "onCreate");
        // Window bar colour setters exist only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            getWindow().setNavigationBarColor(Color.TRANSPARENT);
        }
        mContext = this;
        Intent mIntent = getIntent();
        if (mIntent != null) {
            isFromGuide = mIntent.getBooleanExtra("is_from_guide", false);
        }
        // Inflated with no parent because the dialog, not the activity, hosts this view;
        // mContentView must be set before setupLicenseText, which looks up its child views.
        mContentView = (ViewGroup) ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE))
            .inflate(R.layout.user_license_dialog, null);
        mLicenseTextview = (TextView) mContentView.findViewById(R.id.guide_user_isagree_license_textview);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setPositiveButton(R.string.service_teams_agree, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onAgree();
            }
        });

        builder.setNegativeButton(android.R.string.cancel, (dialog, which) -> onDisagree());

        builder.setTitle(R.string.hisearch_server_terms_notification);
        builder.setView(mContentView);
        mDialog = builder.create();

        // Routes key presses to onKey, where Back counts as disagreement rather than a silent
        // dismiss.
        mDialog.setOnKeyListener(this);
        // Touching outside must not dismiss the dialog, so the user has to make an explicit
        // choice.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
        // Runs after show and only edits views inside mContentView, which the dialog already
        // holds.
        setupLicenseText();
    }

    private void onDisagree() {
        // The refusal is stored together with the current terms version.
        ConfigUtils.saveTermsAgreement(HwSearchApp.getAppContext(), false, HwSearchApp.getTermsVersion());
        if (mDialog != null) {
            mDialog.cancel();
            mDialog = null;
        }
        CommonManager.getInstance().setTermsState(1);
        // From the guide, the current workspace search field is emptied and its results reset, so
        // nothing from before the refusal stays visible; otherwise only this activity closes.
        if (isFromGuide) {
            if (HwSearchApp.isStandaloneMode()) {
                finish();
            } else {
                ConfigUtils.finishAllActivities();
            }
            Workspace workspace = Workspace.getCurrent();
            if (workspace != null) {
                DropSearchViewImpl dropSearchView = workspace.getDropSearchView();
                if (dropSearchView != null) {
                    dropSearchView.setSearchEditContent(null);
                    dropSearchView.resetResultView();
                } else {
                    LogUtil.SearchLogger.info("NoticeDialogActivity", "dropSearchView is null");
                }
            } else {
                LogUtil.SearchLogger.info("NoticeDialogActivity", "workspace is null");
            }
            if (HwSearchApp.isStandaloneMode()) {
                finish();
            } else {
                ConfigUtils.finishAllActivities();
            }
        } else {
            finish();
        }
    }

    /**
     * Saves agreement, turns on the history preference and starts the services through
     * initOdmfAndPoissonMode; the guide path then leaves home state in the search view, stores the
     * agreement time and sets terms state 0 before closing every activity.
     */
    private void onAgree() {
        //同意全局搜索服务条款和华为隐私声明
        ConfigUtils.saveTermsAgreement(HwSearchApp.getAppContext(), true, HwSearchApp.getTermsVersion());

        AppOpenHelper.putPreference(mContext, "history_search_key", true);
        LogUtil.SearchLogger.info("NoticeDialogActivity", "initODMFAndPoissonMode NoticeDialogActivity ");
        ServiceManager.getInstance().initOdmfAndPoissonMode();
        if (isFromGuide) {
            Workspace workspace = Workspace.getCurrent();
            if (workspace != null) {
                DropSearchViewImpl dropSearchView = workspace.getDropSearchView();
                if (dropSearchView != null) {
                    dropSearchView.updateHomeState(false);
                } else {
                    LogUtil.SearchLogger.error("NoticeDialogActivity", "dropSearchView is null");
                }
            } else {
                LogUtil.SearchLogger.error("NoticeDialogActivity", "workspace is null");
            }

            // Stored as milliseconds since the epoch, from System.currentTimeMillis.
            AppOpenHelper.putPreference(mContext, "last_time_agree_hisearch_server_terms_notification_key",
                System.currentTimeMillis());
            CommonManager.getInstance().setTermsState(0);
            ConfigUtils.finishAllActivities();
        } else {
            AppOpenHelper.putPreference(mContext, "history_search_key", true);
            finish();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.SearchLogger.info("NoticeDialogActivity", "NoticeDialogActivity onResume");
    }

    /**
     * 设置条款说明及隐私声明链接文本
     */
    private void setupLicenseText() {
        // isOversea decides which notice block becomes visible; only the internal block gets its
        // content rendered from an HTML string.
        if (AppOpenHelper.isOversea()) {
            mContentView.findViewById(R.id.activity_service_notify_oversea).setVisibility(View.VISIBLE);
        } else {
            mContentView.findViewById(R.id.activity_service_notify_internal).setVisibility(View.VISIBLE);
            ((TextView) mContentView.findViewById(R.id.tv_notify_content)).setText(
                Html.fromHtml(getResources().getString(R.string.hisearch_server_terms_notification_002_1_new)));
        }
        String privacy = getResources().getString(R.string.hisearch_service_privacy_declare);
        // The privacy text is formatted into the license template, and indexOf then finds it so
        // that only that substring becomes clickable; for example, a 10-character privacy text
        // found at index 25 gets a span covering 25 to 35, end exclusive.
        String license = getResources().getString(R.string.hisearch_guide_user_isagree_license, privacy);
        SpannableString ss = new SpannableString(license);
        int privacyIdx = license.indexOf(privacy);
        // indexOf returns -1 when the formatted template does not contain the privacy text, and an
        // empty privacy text would give a zero-length span, so both cases only log.
        if (privacyIdx >= 0 && privacy.length() > 0) {
            // 0: 打开隐私声明页面
            ss.setSpan(new PrivacyLinkSpan(mContext, 0), privacyIdx,
                privacyIdx + privacy.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            LogUtil.SearchLogger.error("NoticeDialogActivity", "privacy error!");
        }
        // Overseas shows a plain string, so the span built above is not used there.
        if (AppOpenHelper.isOversea()) {
            mLicenseTextview.setText(getResources().getString(R.string.guide_user_isagree_license_overseas));
        } else {
            mLicenseTextview.setText(ss);
            // Without LinkMovementMethod the ClickableSpan receives no taps; the transparent
            // highlight removes the tint drawn over the link while it is pressed.
            mLicenseTextview.setMovementMethod(LinkMovementMethod.getInstance());
            mLicenseTextview.setHighlightColor(Color.TRANSPARENT);
        }
    }

    /**
     * 华为隐私声明链接
     */
    private static final class PrivacyLinkSpan extends ClickableSpan {
        /**
         * type selects the click action: 0 opens the privacy declaration page, 1 opens the privacy
         * policy through AppOpenHelper, and any other value only logs; setupLicenseText only
         * creates type 0.
         */
        private final Context context;
        private final int type;

        private PrivacyLinkSpan(Context context, int type) {
            this.context = context;
            this.type = type;
        }

        @Override
        public void onClick(View view) {
            LogUtil.SearchLogger.info("NoticeDialogActivity", "onClick");
            switch (type) {
                case 0:
                    LogUtil.SearchLogger.info("NoticeDialogActivity", "startActivity HisearchServicePrivacyDeclareActivity!");
                    openPrivacyDeclare();
                    break;
                case 1:
                    LogUtil.SearchLogger.info("NoticeDialogActivity", "startActivity HuaweiPrivacyPolicyActivity!");
                    AppOpenHelper.openPrivacyPolicy(context);
                    break;
                default:
                    LogUtil.SearchLogger.warn("NoticeDialogActivity", "UnKonw type!");
                    break;
            }
        }

        /**
         * 打开隐私声明页面
         */
        private void openPrivacyDeclare() {
            Intent privacyDeclareIntent = new Intent(context, HisearchServicePrivacyDeclareActivity.class);
            // In standalone mode the page starts through AppOpenHelper.startActivityInApp,
            // otherwise through startActivity on the context passed to the span.
            if (HwSearchApp.isStandaloneMode()) {
                AppOpenHelper.startActivityInApp(privacyDeclareIntent);
            } else {
                context.startActivity(privacyDeclareIntent);
            }
        }

        /**
         * 设置下划线状态
         * @param ds TextPaint
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            // super applies the default link colour and underline first, so the lines after it
            // replace them with the themed text_color_link, no underline and fake bold; getColor
            // with a Theme needs API 23.
            super.updateDrawState(ds);
            ds.setColor(context.getResources().getColor(R.color.text_color_link, context.getTheme()));
            ds.setUnderlineText(false);
            ds.setFakeBoldText(true);
        }
    }

    @Override
    protected void onDestroy() {
        LogUtil.SearchLogger.info("NoticeDialogActivity", "onDestroy");
        super.onDestroy();
        // The agree path does not clear mDialog, so a dialog still open here is cancelled before
        // the activity goes away.
        if (mDialog != null) {
            mDialog.cancel();
            mDialog = null;
        }
    }

    @Override
    public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
        // Only ACTION_DOWN is matched, so one Back press calls onDisagree once and not again on
        // ACTION_UP; returning true consumes the key so the dialog does not also run its default
        // cancel.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            onDisagree();
            return true;
        } else {
            return false;
        }
    }
}
