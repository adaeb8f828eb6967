/*
 * Holds a quick-app URL under the name QuickAppLaunch. isValid logs and returns false for an empty
 * URL or one UiUtil.isSchemeValid rejects; otherwise it launches it through
 * Open3rdUtil.openFastAppWithDefaultOption and returns that result.
 */
package unnamed;

import android.text.TextUtils;

import com.huawei.search.application.HwSearchApp;
import com.huawei.search.utils.UiUtil;

/**
 * 启动QuickApp的Task
 *
 */
public class QuickAppLaunchTask extends NamedItem {
    public String mUrl;

    /**
     * 构造函数
     *
     * @param url 跳转的链接
     */
    public QuickAppLaunchTask(String url) {
        setName("QuickAppLaunch");
        mUrl = url;
    }

    @Override
    public boolean isValid() {
        if (TextUtils.isEmpty(mUrl) || !UiUtil.isSchemeValid(HwSearchApp.getInstance(), mUrl)) {
            AppLogger.error("QuickAppLaunch", "quickAppUrl is null or isn't inValid");
            return false;
        }
        return Open3rdUtil.openFastAppWithDefaultOption(mUrl);
    }
}
