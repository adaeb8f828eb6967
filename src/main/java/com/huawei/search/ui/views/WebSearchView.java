/*
 * Shows a card row labelled web search, with the icon of a configured browser package, and plays a
 * press animation on touch. searchInBrowser sends the current user query as a web search intent.
 * The target package is picked in two passes over the activities that can handle the search: first
 * any whose package has preferred activities set, otherwise the configured default browser
 * package. If neither matches, no package is set and the system resolves the intent. When web
 * search is not yet allowed, the same intent is sent to ShowDialogTipsActivity instead of a
 * browser.
 */
package com.huawei.search.ui.views;

import android.animation.AnimatorSet;
import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.search.R;
import com.huawei.search.common.log.LogUtil;
import com.huawei.search.utils.AppOpenHelper;
import com.huawei.search.utils.ConfigUtils;
import com.huawei.search.ui.dialog.ShowDialogTipsActivity;
import com.huawei.uikit.hwclickanimation.anim.HwClickAnimationUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class WebSearchView extends RelativeLayout {

    /**
     * Holds the running press animation; it is cancelled before a new one starts, so down and up
     * animations never run together.
     */
    private AnimatorSet animator = null;

    public WebSearchView(Context context) {
        this(context, null);
    }

    public WebSearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WebSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public WebSearchView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.web_search_item, this, true);
        TextView webTitle = (TextView) findViewById(R.id.tv_app_name);
        webTitle.setText(getContext().getString(R.string.web_search));

        Drawable iconDrawable = getIconDrawable();
        // The icon is given square bounds because setCompoundDrawablesRelative draws the drawable
        // at its set bounds.
        int items = (int) getContext().getResources().getDimension(R.dimen.search_left_icon_width);
        iconDrawable.setBounds(0, 0, items, items);
        webTitle.setCompoundDrawablesRelative(iconDrawable, null, null, null);
        setBackground(getResources().getDrawable(R.drawable.card_bg));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                LogUtil.i("WebSearchView", "WebSearchView down");
                // NoClassDefFoundError is caught on its own so the view still works when the click
                // animation library is absent at runtime.
                try {
                    if (animator != null) {
                        animator.cancel();
                    }
                    animator = HwClickAnimationUtils.getActionDownAnimation(this,
                            1,
                            0.97f);
                    animator.start();
                } catch (NoClassDefFoundError e) {
                    LogUtil.i("WebSearchView", "WebSearchView HwClickAnimationUtils not found 2");
                } catch (Exception e) {
                    LogUtil.w("WebSearchView", "HwClickAnimationUtils getActionDownAnimation failed");
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                LogUtil.i("WebSearchView", "WebSearchView up or cancle");
                playClickUpAnimation();
                break;
            default:
                LogUtil.i("WebSearchView", "WebSearchView default " + event.getAction());
                break;
        }
        // Events are always passed on, so the animation never consumes the touch.
        return super.dispatchTouchEvent(event);
    }

    /**
     * 抬起时的点击动画
     */
    public void playClickUpAnimation() {
        try {
            if (animator != null) {
                animator.cancel();
            }

            animator = HwClickAnimationUtils.getActionUpAnimation(this,
                    1);
            animator.start();
        } catch (NoClassDefFoundError e) {
            LogUtil.i("WebSearchView", "WebSearchView HwClickAnimationUtils not found .");
        } catch (Exception e) {
            LogUtil.w("WebSearchView", "HwClickAnimationUtils getActionUpAnimation failed");
        }
    }


    /**
     * 获取搜索图标
     *
     * @return 默认浏览器图标，取不到时为内置图标
     */
    public Drawable getIconDrawable() {
        Drawable icon = null;
        Context context = getContext();
        final String defaultBrowsePackageName = context.getResources().getString(R.string.default_search_browser);
        // The intent carries only the package name; the first activity in that package with a
        // non-null icon supplies it, otherwise the bundled browser icon is used.
        Intent intent = new Intent();
        intent.setPackage(defaultBrowsePackageName);
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(intent, 0);
        for (ResolveInfo rf : resolveInfos) {
            icon = rf.activityInfo.loadIcon(packageManager);
            if (icon != null) {
                break;
            }
        }
        if (icon == null) {
            icon = context.getResources().getDrawable(R.drawable.ic_browser, context.getTheme());
        }
        return icon;
    }

    public void searchInBrowser() {
        String pkgName = null;
        Iterator<ResolveInfo> it;
        Context context = getContext();
        String query = SearchResultList.getUserQuery();
        // Null or empty queries start nothing.
        if ((query == null) || ("").equals(query)) {
            LogUtil.w("WebSearchView", "Search:query string is null.");
            return;
        }

        Intent wbSearchIntent = new Intent(Intent.ACTION_WEB_SEARCH);
        wbSearchIntent.putExtra(SearchManager.QUERY, query);
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> resolveInfo = packageManager.queryIntentActivities(wbSearchIntent, 0);
        //check default browser, whether in match found or not
        final String defaultBrowsePackageName = context.getResources().getString(R.string.default_search_browser);
        it = resolveInfo.iterator();
        // pkgName is reset after each miss, so a loop that ends without a match leaves it null for
        // the next check.
        while (it.hasNext()) {
            ResolveInfo ri = it.next();
            pkgName = ri.activityInfo.packageName;
            LogUtil.i("WebSearchView", " startActivity: " + pkgName);
            if (isPreferredBrowser(context, pkgName)) {
                break;
            }
            pkgName = null;
        }
        // Second pass, only if no package with preferred activities was found: match the
        // configured default browser package, ignoring case.
        if (pkgName == null) {
            it = resolveInfo.iterator();
            while (it.hasNext()) {
                ResolveInfo ri = it.next();
                pkgName = ri.activityInfo.packageName;
                if (defaultBrowsePackageName.equalsIgnoreCase(pkgName)) {
                    break;
                }
                pkgName = null;
            }
        }

        // Without a match the intent stays implicit and the system picks the handler.
        if (pkgName != null) {
            wbSearchIntent.setPackage(pkgName);
        }

        // Show the confirmation dialog first when web search is not allowed yet
        if (!ConfigUtils.isWebSearchAllowed(context)) {
            // setClass redirects the intent, with its query extra, to the confirmation screen
            // instead of the browser.
            wbSearchIntent.setClass(context, ShowDialogTipsActivity.class);
        }

        try {
            // FLAG_ACTIVITY_NEW_TASK lets the start work from a non-Activity context, and
            // CLEAR_TASK clears the target task before launch.
            wbSearchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            AppOpenHelper.startActivity(context, wbSearchIntent);
        } catch (ActivityNotFoundException ex) {
            LogUtil.w("WebSearchView", "activity not found.");
        }
    }

    //判断该包名是否是默认浏览器
    private boolean isPreferredBrowser(Context context, String pkgName) {
        // Asks PackageManager for preferred activities limited to pkgName; any entry at all makes
        // this return true, whatever intent those entries cover.
        List<IntentFilter> outFilters = new ArrayList<IntentFilter>(10);
        List<ComponentName> outPreferredActs = new ArrayList<ComponentName>(10);
        PackageManager packageManager = context.getPackageManager();
        packageManager.getPreferredActivities(outFilters, outPreferredActs, pkgName);
        // Lists the preferred activities only in debug builds.
        if (LogUtil.isDebug) {
            for (int index = 0; index < outPreferredActs.size(); index++) {
                LogUtil.i("WebSearchView", " isPkgDefault pkg: " + outPreferredActs.get(index).getPackageName());
            }
        }
        if (outPreferredActs.size() > 0) {
            LogUtil.i("WebSearchView", "outPreferredActs.siz: " + outPreferredActs.size());
            return true;
        }
        return false;
    }
}
