/*
 * Wraps a server-provided in-app search result as an app suggestion whose title, icon and package
 * all come from the wrapped SearchInAppItem and its ActionInfo. The title and the icon each use a
 * local source when their source flag is 1, and otherwise use the server name configs or a
 * placeholder drawable. A tap opens the item's URL inside its package, or falls back to
 * startDefault. After either path it reports a click event whose text field embeds the same title.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;

import com.huawei.search.application.HwSearchApp;
import com.huawei.search.model.server.ActionInfo;
import com.huawei.search.model.server.NameConfig;
import com.huawei.search.model.server.SearchInAppItem;

import java.util.LinkedHashMap;
import java.util.List;

public class AppSuggestionItem extends AppSuggestion {
    private final SearchInAppItem searchItem;

    public AppSuggestionItem(SearchInAppItem searchItem) {
        this.searchItem = searchItem;
    }

    /**
     * 按当前语言获取名称，为空时根据名称配置匹配
     */
    private String pickNameText(List<NameConfig> names) {
        // The locale-matched text is tried first. When that is empty, the first non-null config
        // whose lang is a suffix of the literal "detail" supplies the text instead. The result can
        // still be empty when no config matches.
        String textForLocale = NameConfigUtils.getTextForLocale(names, false);
        if (TextUtils.isEmpty(textForLocale)) {
            for (NameConfig nameConfig : names) {
                if (nameConfig != null && "detail".endsWith(nameConfig.getLang())) {
                    textForLocale = nameConfig.getText();
                    break;
                }
            }
        }
        return textForLocale;
    }

    @Override
    public Drawable getIcon1Drawable(Context context) {
        int iconSource = searchItem.getIconSource();
        ActionInfo actionInfo = searchItem.getActionInfo();
        // The app bitmap is fetched before the source check but is only used when iconSource is 1.
        // Any other value gives the app_placeholder drawable, resolved with the context's theme.
        Bitmap appIconBitmap = PackageUtil.getAppIconBitmap(actionInfo.getPackageName());
        Resources resources = context.getResources();
        if (iconSource == 1) {
            return new BitmapDrawable(resources, appIconBitmap);
        } else {
            return ResourcesCompat
                    .getDrawable(resources, R.drawable.app_placeholder, context.getTheme());
        }
    }

    @Override
    public String getPackageName() {
        return searchItem.getActionInfo().getPackageName();
    }

    @Override
    public byte[] getSuggestionIconData() {
        // No raw icon bytes are supplied, so callers always get an empty, non-null array.
        return new byte[0];
    }

    @Override
    public String getSuggestionText1() {
        int appNameSource = searchItem.getAppNameSource();
        ActionInfo actionInfo = searchItem.getActionInfo();
        String packageName = actionInfo.getPackageName();
        List<NameConfig> appName = searchItem.getAppName();
        String textForLocale;
        // Any value other than 1 takes the title from the server name configs through
        // pickNameText.
        if (appNameSource == 1) {
            // 1代表从本地获取
            textForLocale = PackageUtil.getAppLabel(packageName);
        } else {
            textForLocale = pickNameText(appName);
        }
        return textForLocale;
    }

    @Override
    public String getSuggestionText5() {
        // Text5 carries the server item's icon string unchanged.
        return searchItem.getIcon();
    }

    @Override
    public boolean isTitle() {
        return false;
    }

    /**
     * 应用内搜索结果点击事件，上报
     *
     */
    private void reportClick() {
        // LinkedHashMap keeps the report's keys in insertion order.
        LinkedHashMap<String, String> map = new LinkedHashMap<>(16);
        map.put("page_name", "page_searchresults");
        map.put("action_type", "click");
        map.put("module_type", "searchresult");
        map.put("action_id", "detail");
        map.put("channel", "all");
        map.put("search_id", SearchReporter.getInstance().getSearchId());
        // 搜索关键字
        map.put("query", getSuggestionQuery());
        // 结果相关
        map.put("ct", "search_in");
        // pos and sub are sent 1-based: card position 0 with item 2 reports pos "1" and sub "3".
        map.put("pos", String.valueOf(getCardPosition() + 1));
        map.put("sub",  String.valueOf(getCusCardViewItem() + 1));
        map.put("cid", getPackageName());
        //应用内容名称
        String suggestionText1 = getSuggestionText1();
        // The reported text is the title formatted into the search_in_bi1 string resource, not the
        // raw title.
        suggestionText1 = HwSearchApp.getInstance().getResources().getString(R.string.search_in_bi1, suggestionText1);
        map.put("text", suggestionText1);
        map.put("source", "ag");
        //召回层
        map.put("recalltype", "app");
        map.put("target_id", getPackageName());
        // 上报事件
        SearchReporter.getInstance().reportEvent("action_module_click", map);
    }


    @Override
    public void startActivity(Context context, View view) {
        ActionInfo actionInfo = searchItem.getActionInfo();
        String url = actionInfo.getUrl();
        String packageName = actionInfo.getPackageName();
        // The default launch is used when the package is not installed or the URL is empty. The
        // click is reported after either branch.
        if (!PackageUtil.isPackageInstalled(packageName) || TextUtils.isEmpty(url)) {
            startDefault(context);
        } else {
            Open3rdUtil.openUriInPackage(url, context, packageName);
        }
        reportClick();
    }
}
