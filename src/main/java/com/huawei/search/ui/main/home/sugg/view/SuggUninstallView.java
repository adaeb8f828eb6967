/*
 * Handles the action button of an app suggestion row. launchAction reads the shortcut status and
 * reports the click. It then opens the app for status 2 or starts recovery for status 0. When
 * child mode is on, recovery first goes through a result-launcher step. recoverApp picks recovery
 * location 1 when a precisely matched, currently active pre-install config for this package lists
 * the source query as a keyword, and location 2 otherwise. It acts only when the suggestion's
 * second text is not empty. launchAction sets packageName before recoverApp reads it.
 */
package com.huawei.search.ui.main.home.sugg.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.huawei.search.model.server.localsearch.PreInstallConfig;
import com.huawei.search.model.suggestion.UninstallSuggestionData;
import com.huawei.search.ui.views.item.SearchUninstallView;

import java.util.List;

import unnamed.CardEventListener;
import unnamed.ClickType;
import unnamed.CollectionUtil;
import unnamed.ContextUtil;
import unnamed.HostActivity;
import unnamed.Logger;
import unnamed.ChildModeUtil;
import unnamed.RecoveryHelper;
import unnamed.StringUtil;

/**
 * 联想应用程序卸载
 */
public class SuggUninstallView extends SearchUninstallView {
    private static final String TAG = "SuggUninstallView";

    public SuggUninstallView(Context context) {
        this(context, null);
    }

    public SuggUninstallView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuggUninstallView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public SuggUninstallView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setBackground(null);
    }

    private void recoverApp() {
        Logger.log(TAG, "recoverApp", true);
        // The suggestion's second text serves as the recovery link passed to startRecovery.
        String href = suggestionItem.getSuggestionText2();
        List<PreInstallConfig> preInstallConfigList = RecoveryHelper.getPreInstallConfigList();
        // Location 2 is the default and becomes 1 only on a keyword match.
        int finalLocation = 2;
        boolean isExist = false;
        if (!CollectionUtil.isEmpty(preInstallConfigList)) {
            for (PreInstallConfig preInstallConfig : preInstallConfigList) {
                // Null configs, and configs whose precise-match flag is 0, are skipped.
                if (preInstallConfig == null || preInstallConfig.getIsPreciseMatch() == 0) {
                    continue;
                }
                String pkgName = preInstallConfig.getAppPkgName();
                if (StringUtil.isEmpty(pkgName) || !pkgName.equals(packageName)) {
                    continue;
                }
                long startTime = preInstallConfig.getStartTime();
                long endTime = preInstallConfig.getEndTime();
                long currentTime = System.currentTimeMillis();
                // The time window includes both ends, so a current time equal to endTime still
                // counts.
                if (currentTime < startTime || currentTime > endTime) {
                    continue;
                }
                List<String> wordList = preInstallConfig.getKeywords();
                for (String word : wordList) {
                    // Keywords must equal the source query exactly. Partial matches do not count.
                    if (!StringUtil.isEmpty(word) && word.equals(suggestionItem.getSrcQuery())) {
                        isExist = true;
                        break;
                    }
                }
                // The inner break only leaves the keyword loop. This break stops the config scan
                // at the first matching config.
                if (isExist) {
                    finalLocation = 1;
                    break;
                }
            }
        }

        // With an empty link nothing happens, even though a location was computed. Otherwise the
        // status is set to 1 and the button text and colour change before recovery starts.
        if (!TextUtils.isEmpty(href)) {
            RecoveryHelper.updateStatus(packageName, 1);
            actionButton.setText(2131821554);
            actionButton.setTextColor(getResources().getColor(2131101188));
            setBtnDisplay(true);
            RecoveryHelper.startRecovery(getContext(), packageName, href, finalLocation, "");
        }
    }

    @Override
    public void launchAction(boolean isShortCutInfo) {
        // Status stays 0 when the item is not UninstallSuggestionData, so such items take the
        // recovery path.
        int status = 0;
        if (suggestionItem instanceof UninstallSuggestionData) {
            status = ((UninstallSuggestionData) suggestionItem).getShortcutInfo().getStatus();
            ((UninstallSuggestionData) suggestionItem).setmStatus(status);
        }
        Logger.info(TAG, "launcherActionChild status:" + status);
        String pkgName = this.suggestionItem.getShortcutId();
        if (itemCallback != null) {
            CardEventListener listener = (CardEventListener) itemListener;
            // The click is reported before the status switch, so it is reported for every status.
            listener.onItemClick(SuggUninstallView.this, ClickType.TYPE_CLICK_BUTTON);
        }

        switch (status) {
            case 2:
                Logger.info(TAG, "Begin APP_OPEN");
                openApp(this.suggestionItem);
                break;
            case 0:
                Logger.log(TAG, "Begin APP_RECOVERY", true);
                // packageName must be set here, before either recovery path, because recoverApp
                // reads it.
                packageName = pkgName;
                if (ChildModeUtil.isChildModeOn()) {
                    // In child mode, recovery runs only when the launched step returns result code
                    // -1, which is Activity.RESULT_OK. If the top activity is not a HostActivity,
                    // nothing is launched.
                    Activity activity = ContextUtil.getTopActivity();
                    if (activity instanceof HostActivity) {
                        ((HostActivity) activity).getResultLauncher().launch(result -> {
                            if (-1 == result.getResultCode()) {
                                recoverApp();
                            }
                        });
                    }
                } else {
                    recoverApp();
                }
                break;
            // Statuses other than 0 and 2 only log the status and report the click.
            default:
                break;
        }
    }
}
