/*
 * Shows the already accepted terms notice with the time of agreement, and lets the user withdraw
 * agreement from an options menu. onCreate picks a normal or column layout, and initView sets a
 * custom action bar title and fills the notice and agree-time text for the overseas or internal
 * variant. The withdraw menu item is visible and enabled only when ConfigUtils.isDisagreeAllowed
 * returns true. Choosing it opens a confirmation dialog that clears search history and clicks,
 * switches the service off outside overseas, saves the refusal with terms state 1 and finishes,
 * usually ending the whole process.
 */
package com.huawei.search.ui.terms;

import android.app.Activity;
import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Process;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.huawei.android.view.WindowManagerEx;
import com.huawei.common.service.ServiceManager;
import com.huawei.common.service.SwitchState;
import com.huawei.common.terms.CommonManager;
import com.huawei.search.R;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.log.LogUtil;
import com.huawei.search.utils.ActivityUtil;
import com.huawei.search.utils.AppOpenHelper;
import com.huawei.search.utils.ConfigUtils;
import com.huawei.search.utils.TimeTextUtil;
import com.huawei.search.ui.activity.BaseActivity;

import unnamed.OdmfManager;

/**
 * 查看条款弹框入口
 */
public class ServiceNotifyActivity extends BaseActivity {
    private ActionBar mActionBar;
    private TextView mTextViewTime;


    private Context context;

    protected boolean isTitleHidden() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtil.initWindowStyle(this);
        // useNormalLayout picks between the two layouts, so both must contain every view id that
        // initView looks up.
        if (ConfigUtils.useNormalLayout(this)) {
            setContentView(R.layout.activity_service_notify);
        } else {
            setContentView(R.layout.activity_service_notify_column);
        }
        context = this;
        initView();
    }

    /**
     * 初始化标题栏和条款显示布局
     */
    private void initView() {
        LogUtil.SearchLogger.info("ServiceNotifyActivity", "ServiceNotifyActivity and initView");
        mActionBar = getActionBar();
        // All view setup sits inside this check, so without an action bar the notice and time
        // texts stay unset.
        if (mActionBar != null) {
            View titleView = LayoutInflater.from(this).inflate(R.layout.hwhisearch_license_title, null);
            TextView titleTxtView = titleView.findViewById(R.id.action_bar_title_tv);
            if (titleTxtView != null) {
                titleTxtView.setText(
                    getResources().getString(R.string.hisearch_server_terms_notification));
            }
            // An empty title leaves only the custom title view visible in the bar.
            mActionBar.setTitle("");
            mActionBar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP, ActionBar.DISPLAY_HOME_AS_UP);
            mActionBar.setDisplayHomeAsUpEnabled(true);
            mActionBar.setDisplayShowCustomEnabled(true);
            ActionBar.LayoutParams layout = new ActionBar.LayoutParams(
                    ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT);
            mActionBar.setCustomView(titleView, layout);
            mTextViewTime = (TextView) findViewById(R.id.tv_agree_service_notify_time);

            // Overseas formats the agree time into one string resource; the internal path hands it
            // to TimeTextUtil together with the privacy declaration text.
            String time = ConfigUtils.getAgreeTime(context);
            if (AppOpenHelper.isOversea()) {
                findViewById(R.id.activity_service_notify_new_new_oversea).setVisibility(View.VISIBLE);
                String timeText = context.getResources().getString(R.string.hisearch_server_terms_notification_agree_time_oversea, time);
                mTextViewTime.setText(timeText);
            } else {
                findViewById(R.id.activity_service_notify_new_new).setVisibility(View.VISIBLE);
                TimeTextUtil.setAgreeTimeText(context, time, getResources().getString(R.string.hisearch_service_privacy_declare), mTextViewTime);
                ((TextView)findViewById(R.id.tv_notify_content)).setText(
                    Html.fromHtml(getResources().getString(R.string.hisearch_server_terms_notification_002_1_new)));
            }
        }
    }

    /**
     * 菜单初始化
     *
     * @param menu menu
     * @return true
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.popup_hisearch_notice_disagree, menu);
        // Every item in the inflated menu is shown or hidden, and enabled or disabled, by this one
        // flag.
        setMenuItemsVisible(menu, ConfigUtils.isDisagreeAllowed());
        return true;
    }

    /**
     * 菜单的点击事件
     *
     * @param item item
     * @return 是否已处理
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retValue = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                // Calls the superclass back handling directly, so this path skips the override
                // below and its setResult call.
                super.onBackPressed();
                break;
            case R.id.disagree_the_notice:
                showDisagreeDialog();
                break;
            default:
                retValue = super.onOptionsItemSelected(item);
        }
        return retValue;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(Activity.RESULT_CANCELED);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
    }

    /**
     * 全局搜索关闭弹窗
     */
    private void showDisagreeDialog() {
        AlertDialog dialog = new AlertDialog.Builder(context).setMessage(
            getResources().getString(R.string.hisearch_popwin_note_terms_content)).setTitle(
            getResources().getString(R.string.disagree_notice)).setPositiveButton(
            getResources().getString(R.string.hiboard_notice_dialog_confirm),
            new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {
                    // Both results are only logged; a failed clear does not stop the refusal steps
                    // that follow.
                    boolean res = OdmfManager.getInstance().clearSearchHistory();
                    boolean clickRes = OdmfManager.getInstance().clearSearchClicks();
                    LogUtil.SearchLogger.info("ServiceNotifyActivity", "clearSearchHistory res=" + res + ";clearSearchClick res=" + clickRes);
                    // The service switch is turned off only outside overseas, and a null result is
                    // logged as a failure.
                    if (!AppOpenHelper.isOversea()) {
                        SwitchState result = ServiceManager.getInstance().turnOffSwitch();
                        if (result != null && result.isSuccess()){
                            LogUtil.SearchLogger.info("ServiceNotifyActivity", " turnOffSwitch successful!");
                        } else {
                            LogUtil.SearchLogger.info("ServiceNotifyActivity", " turnOffSwitch fail!");
                        }
                    }
                    //用户拒绝同意服务条款
                    ConfigUtils.saveTermsAgreement(HwSearchApp.getAppContext(), false, HwSearchApp.getTermsVersion());
                    // Same refusal state value that NoticeDialogActivity sets when the user
                    // disagrees.
                    CommonManager.getInstance().setTermsState(1);
                    setResult(Activity.RESULT_CANCELED);
                    finish();
                    Intent intent = getIntent();
                    // Unless the launching intent's source extra equals the value checked here,
                    // every activity is finished and the process killed; that one caller only sees
                    // this activity finish with RESULT_CANCELED.
                    if (intent == null || !"HiVoice".equals(intent.getStringExtra("source"))) {
                        LogUtil.SearchLogger.info("ServiceNotifyActivity",
                            " GlobalSearchResultSetting Process.myPid() :" + Process.myPid());
                        ConfigUtils.finishAllActivities();
                        Process.killProcess(Process.myPid());
                    }
                }
            })
            .setNegativeButton(getResources().getString(R.string.service_teams_cancel), null)
            .create();
        // The extension flag is added to a LayoutParamsEx wrapper built from the window's
        // attributes before the dialog is shown.
        Window window = dialog.getWindow();
        // 设置华为窗口扩展标志
        if (window != null) {
            WindowManagerEx.LayoutParamsEx layoutParamsEx =
                new WindowManagerEx.LayoutParamsEx(window.getAttributes());
            layoutParamsEx.addHwFlags(65536);
        }
        dialog.show();
    }

    /**
     * A null menu is ignored, and the item count is read once before the loop.
     */
    private void setMenuItemsVisible(Menu menu, boolean Visible) {
        if (menu != null) {
            int count = menu.size();
            for (int i = 0; i < count; i++) {
                (menu.getItem(i)).setVisible(Visible);
                (menu.getItem(i)).setEnabled(Visible);
            }
        }
    }
}
