/*
 * An abstract app suggestion holding a query, a package name, an action and a list of redirect
 * URLs, which decides how a tap opens the app. startActivity first checks whether the package is
 * installed. If it is, it asks SearchUtils for a redirect URL matched to that package and opens it
 * by URI. When the package is missing or no URL matches, control falls to startDefault, which
 * calls launch to open the app's download page with the stored action. The display members return
 * empty text, no icon drawable, an empty icon byte array and no title flag.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import com.huawei.search.model.server.RedirectUrl;
import com.huawei.search.model.suggestion.Suggestion;

import java.util.List;

/**
 * app推荐
 */
public abstract class AppSuggestion extends Suggestion {
    /**
     * 查询query
     */
    public String query;
    /**
     * APk包名
     */
    public String packageName;
    /**
     * 行为
     */
    public String action;

    /**
     * 查询重定向URL
     */
    public List<RedirectUrl> redirectUrls;

    /**
     * 获取APk包名
     */
    public String getPackageName() {
        return packageName;
    }

    /**
     * 获取query
     */
    @Override
    public String getSuggestionQuery() {
        return query;
    }

    public String getAction() {
        return action;
    }

    @Override
    public String getSuggestionText1() {
        return "";
    }

    /**
     * 如果是标题->返回true
     */
    @Override
    public boolean isTitle() {
        return false;
    }

    @Override
    public Drawable getIcon1Drawable(Context context) {
        return null;
    }

    @Override
    public byte[] getSuggestionIconData() {
        return new byte[0];
    }

    public String getSubtext() {
        return "";
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setSuggestionQuery(String query) {
        this.query = query;
    }

    @Override
    public void startActivity(Context context, View view) {
        if (PackageUtil.isInstalled(packageName)) {
            // The match uses the context, the redirect list and the package name;
            // TextUtils.isEmpty treats both a null and an empty result as no match.
            final String url = SearchUtils.getMatchedRedirectUrl(context, redirectUrls, packageName);
            if (!TextUtils.isEmpty(url)) {
                Open3rdUtil.openActivityByUri(context, url);
                return;
            }
        }
        startDefault(context);
    }

    /**
     * 打开指定包名的应用下载页
     * @param context
     * @param packageName
     */
    public void launch(final Context context, final String packageName) {
        Open3rdUtil.openAppDownloadPage(context, packageName, action);
    }

    /**
     * 默认执行行为
     * @param activity
     */
    public void startDefault(final Context activity) {
        launch(activity, getPackageName());
    }
}
