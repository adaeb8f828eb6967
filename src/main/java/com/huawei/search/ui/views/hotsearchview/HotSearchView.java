/*
 * Turns a hot-search word, or a tab's list of actions, into one outcome: a tab switch sent to the
 * listener, a browser page, an app screen or a quick app. The panels calling in bind data through
 * bindTab and pass clicked words to handleActions, which tries each action through handleAction
 * until one succeeds. Tab switches go through goToTabByName to goToSpecifiedTab, which checks what
 * the device supports before calling mOutHotWordListener. The tab key and name, the cached clicked
 * word and the isReport2085 flag are state set from outside and read by the panels.
 */
package com.huawei.search.ui.views.hotsearchview;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.huawei.search.application.HwSearchApp;
import com.huawei.search.model.server.ActionInfo;
import com.huawei.search.model.server.HotSearchTab;
import com.huawei.search.model.server.HotWordEx;

import java.util.List;

import unnamed.ChildAccountUtils;
import unnamed.Logger;
import unnamed.FastAppUtils;
import unnamed.SearchReporter;
import unnamed.HotWordUtils;
import unnamed.DeviceUtil;

/**
 * 热搜面板的基类
 */
public abstract class HotSearchView extends LinearLayout {
    /**
     * Receives (word, category id, jump type). While it is null, goToSpecifiedTab and
     * reportCacheHotWord return without doing anything, so it must be set before clicks can switch
     * tabs.
     */
    public OutHotWordListener mOutHotWordListener;
    public boolean isReport2085 = false;
    public String mTabKey;
    public String mTabName;
    /**
     * 最近一次点击的热搜词
     */
    public HotWordEx mCacheHotWord;

    public HotSearchView(Context context) {
        super(context);
    }

    public HotSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HotSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 填充面板
     *
     * @param tab 热搜Tab数据
     */
    abstract public void bindTab(HotSearchTab tab);

    /**
     * 上报空闲界面加载时的行为数据
     */
    abstract public void reportShow();

    /**
     * 刷新界面
     */
    abstract public void refresh();

    /**
     * 根据tabName或者tabValue跳转到对应的Tab上
     * @param tabName Tab名称，为空时使用默认分类
     */
    public void goToTabByName(String tabName, String showWorld) {
        // An empty or null name falls back to category 1. Otherwise HotWordUtils maps the name to
        // an id, and goToSpecifiedTab again maps -1 or 0 to 1.
        int tabType = 1;
        if (!TextUtils.isEmpty(tabName)) {
            tabType = HotWordUtils.getCategoryId(tabName);
        }

        goToSpecifiedTab(tabType, showWorld);
    }

    public final boolean handleHotWordClick(String name, String url, String source) {
        // Any URL starting with "http" goes to the browser and counts as handled without checking
        // the result. Anything else, including a null URL, takes the intent path of openUrlOrApp.
        if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
            // http网址直接打开
            ChildAccountUtils.openUrlInBrowser(getContext(), url);
            return true;
        } else {
            return openUrlOrApp(name, url, source);
        }
    }

    public String getTabKey(){
        return this.mTabKey;
    }

    public String getTabName(){
        return this.mTabName;
    }

    public void setCacheHotWordEx(HotWordEx hotWordEx) {
        this.mCacheHotWord = hotWordEx;
    }

    public void setIsReport2085(boolean report2085) {
        this.isReport2085 = report2085;
    }

    public void setOutHotWordListener(OutHotWordListener listener) {
        this.mOutHotWordListener = listener;
    }

    public void setTabKey(String tabKey){
        this.mTabKey = tabKey;
    }

    public void setTabName(String tabName){
        this.mTabName = tabName;
    }

    public void goToSpecifiedTab(int tabType, String showWorld) {
        Logger.debug("HotSearchView", "goToSpecifiedTab-categoryId=" + tabType);

        if (tabType == -1 || tabType == 0) {
            // 未指定分类时按默认分类处理
            tabType = 1;
        }

        // The default category is applied before these early exits, so a null listener or an empty
        // word drops the request after it has been logged.
        if (this.mOutHotWordListener == null) {
            return;
        }

        if (TextUtils.isEmpty(showWorld)) {
            return;
        }
        // 默认分类
        int tabTypeWorld = 1;

        // Categories 5, 4 and 3 each need both HotWordUtils.hasCategory and a device check, or
        // they fall back to 1. For example, tabType 4 with hasCategory(4) true but
        // DeviceUtil.isVideoAvailable false sends onOutHotWord(word, 1, 1).
        if (tabType == 5) {
            // 本地支持该分类时跳转本地，否则使用默认分类
            if (HotWordUtils.hasCategory(5)
                    && HotWordUtils.isMusicAvailable()) {
                tabTypeWorld = 5;
            } else {
                tabTypeWorld = 1;
            }

            this.mOutHotWordListener.onOutHotWord(showWorld, tabTypeWorld, 1);
        } else if (tabType == 4) {
            // 本地支持该分类时跳转本地，否则使用默认分类
            if (HotWordUtils.hasCategory(4) && DeviceUtil.isVideoAvailable()) {
                tabTypeWorld = 4;
            } else {
                tabTypeWorld = 1;
            }

            this.mOutHotWordListener.onOutHotWord(showWorld, tabTypeWorld, 1);
        } else if (tabType == 3) {
            // 本机安装应用市场且支持该分类时跳转本地，否则使用默认分类
            boolean isAppMarketInstalled = DeviceUtil.isAppInstalled(HwSearchApp.getInstance(),
                    "com.huawei.appmarket");
            if (HotWordUtils.hasCategory(3) && isAppMarketInstalled) {
                tabTypeWorld = 3;
            } else {
                tabTypeWorld = 1;
            }

            this.mOutHotWordListener.onOutHotWord(showWorld, tabTypeWorld, 1);
        } else if (tabType == 2) {
            // For a child account, category 2 opens DeviceUtil's default page and the listener is
            // not called.
            if (ChildAccountUtils.isChildAccount(getContext())) {
                DeviceUtil.openDefaultPage(getContext(), 2002);
            } else {
                this.mOutHotWordListener.onOutHotWord(showWorld, 2, 1);
            }
        } else {
            // Any other id is kept only if HotWordUtils reports it. For example, 7 without support
            // is sent as 1. The jump type passed is 1 on every branch.
            if (HotWordUtils.hasCategory(tabType)) {
                // 支持该分类则直接走本地，否则使用默认分类
                tabTypeWorld = tabType;
            }

            this.mOutHotWordListener.onOutHotWord(showWorld, tabTypeWorld, 1);
        }
    }

    /**
     * 2085用
     */
    public boolean isReport2085() {
        return isReport2085;
    }

    /**
     * 处理action
     *
     * @param actions 动作列表
     * @param hotWord 热搜词
     * @param source  来源
     */
    public void handleActions(List<ActionInfo> actions, String hotWord, String source) {
        if (ChildAccountUtils.isEmpty(actions)) {
            return;
        }

        // Null entries are skipped. The loop stops at the first action whose handleAction returns
        // true, so later actions run only if the earlier ones fail.
        boolean isSucceed = false;
        for (ActionInfo action : actions) {
            if (action == null) {
                continue;
            }

            isSucceed = handleAction(action, hotWord, source);
            if (isSucceed) {
                // 单个action成功，就不再处理
                break;
            }
        }

        //没有Action可以执行时，默认按照tabKey出all
        if (TextUtils.equals("1", source) && !isSucceed) {
            // The fallback applies only to source "1". Other sources, such as "3", end silently
            // when no action succeeds.
            goToTabByName("all", hotWord);
        }
    }


    /**
     * 指向外部抛关键字
     */
    public void reportCacheHotWord() {
        if (this.mCacheHotWord == null) {
            return;
        }
        if (this.mOutHotWordListener == null) {
            return;
        }
        // Forwards the last word cached by a panel click, always as category 2 with jump type 1.
        this.mOutHotWordListener.onOutHotWord(this.mCacheHotWord.getName(), 2, 1);
    }

    /**
     * 执行一个动作
     *
     * @param action  动作
     * @param hotWord 热搜词
     * @param source  来源
     */
    public boolean handleAction(ActionInfo action, String hotWord, String source) {
        if (action == null) {
            return false;
        }

        Integer type = action.getType();
        if (type == null) {
            return false;
        }

        boolean isHandled = false;
        String url = action.getUrl();
        // Type 0 always counts as handled. Types 1 and 2 report a result code only when opening
        // succeeds. Type 3 reports before trying, so its report is sent even if the open fails. A
        // null or unknown type returns false.
        switch (type) {
            case 0:
                goToTabByName(action.getTabKey(), hotWord);
                isHandled = true;
                break;
            case 1:
                isHandled = openUrlOrApp(hotWord, url, source);
                if (isHandled) {
                    SearchReporter.getInstance().reportActionResult(source, "1");
                }
                break;
            case 2:
                isHandled = openUrlOrApp(hotWord, url, source);
                if (isHandled) {
                    SearchReporter.getInstance().reportActionResult(source, "3");
                }
                break;
            case 3:
                SearchReporter.getInstance().reportActionResult(source, "2");
                isHandled = handleHotWordClick(hotWord, url, source);
                break;
            default:
                break;
        }

        return isHandled;
    }

    public final boolean openUrlOrApp(String hotWord, String url, String source) {
        // Both hotWord and url must be non-null. A missing Context also returns false rather than
        // throwing.
        if (hotWord == null || url == null) {
            Logger.error("HotSearchView", "hotWord keywords OR url is null!");
            return false;
        }

        Context context = getContext();
        if (context == null) {
            return false;
        }

        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // 只匹配可处理默认类别的Activity
        List<ResolveInfo> list = context.getPackageManager()
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        // The list is checked before launching, so a URL with no matching activity returns false
        // and handleActions can move on to the next action.
        if (list.isEmpty()) {
            // 无Activity匹配，则失败
            return false;
        }

        if (!url.startsWith("hap://") && !url.startsWith("hwfastapp://")) {
            return DeviceUtil.startActivitySafely(context, intent);
        }
        //若是快应用则跳转快应用
        return FastAppUtils.openFastApp(context, url);
    }

    public interface OutHotWordListener {
        /**
         * 外部关键字要指向外部或着当前APP,
         *
         * @param hotWord      热搜关键字
         * @param categoryId   Tab ID
         * @param categoryType 跳转类型
         */
        void onOutHotWord(String hotWord, int categoryId, int categoryType);
    }
}
