/*
 * Keeps two in-memory lookups keyed by package name: one of RecommendInfo rows, and one of
 * WebAppInfo views built from the same rows. load fills them from the greenDAO table, and process
 * adds infos handed in from elsewhere. Both maps are static and concurrent, so they are shared
 * across the process and read without locking. Entries are only added or replaced, and a later
 * info for the same package replaces the earlier one in both maps. fromPackageName builds an info
 * from the installed package instead and leaves the maps untouched.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.huawei.search.application.HwSearchApp;
import com.huawei.search.model.server.RecommendInfo;
import com.huawei.weblibrary.bean.WebAppInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Recommended apps by package name: the RECOMMEND_INFO table held in memory, plus infos handed in
 * by the hot lists.
 */
public class RecommendInfoProvider {
    private static final String TAG = "RecommendInfoProvider";
    private static final Map<String, RecommendInfo> CACHE = new ConcurrentHashMap<>();
    private static final Map<String, WebAppInfo> WEB_APPS = new ConcurrentHashMap<>();

    public static void init() {
        load();
    }

    public static void load() {
        try {
            AbstractDaoSession session = GreenDaoManager.getInstance().getDaoSession();
            // Without a DAO session nothing is read, and the maps keep whatever they already held.
            if (session == null) {
                return;
            }
            @SuppressWarnings("unchecked")
            AbstractDao<RecommendInfo, ?> dao = (AbstractDao<RecommendInfo, ?>) session.getDao(RecommendInfo.class);
            List<RecommendInfo> infos = dao.loadAll();
            // Each row goes through process, so rows without a package name are skipped here too.
            for (RecommendInfo info : infos) {
                process(info);
            }
        } catch (RuntimeException e) {
            // Only the exception class is logged, and rows processed before the failure stay in
            // the maps.
            HiSearchLog.logError(TAG, "load recommend info failed: " + e.getClass().getSimpleName());
        }
    }

    /** Adds the info to the lookup by package name. */
    public static void process(RecommendInfo info) {
        // ConcurrentHashMap rejects null keys, so infos without a package name are dropped here
        // instead of throwing.
        if (info == null || TextUtils.isEmpty(info.getPackageName())) {
            return;
        }
        CACHE.put(info.getPackageName(), info);
        WebAppInfo webApp = new WebAppInfo();
        webApp.setPackageName(info.getPackageName());
        webApp.setAppName(info.getName());
        webApp.setAppIcon(info.getPictureUrl());
        webApp.setAppDesc(info.getDesc());
        webApp.setDetailId(info.getDetailId());
        webApp.setSize(info.getSize());
        webApp.setClickUrl(info.getClickUrl());
        WEB_APPS.put(info.getPackageName(), webApp);
    }

    public static RecommendInfo getRecommendInfo(String packageName) {
        // The null check is needed because get on a ConcurrentHashMap with a null key throws.
        return packageName == null ? null : CACHE.get(packageName);
    }

    public static RecommendInfo findByPackage(String packageName) {
        return getRecommendInfo(packageName);
    }

    public static Map<String, WebAppInfo> getWebAppInfoMap() {
        // The live map is returned, so callers see entries added by later process calls.
        return WEB_APPS;
    }

    /** An info for an installed package, named by its label; null when not installed. */
    public static RecommendInfo fromPackageName(String packageName) {
        Context context = HwSearchApp.getInstance();
        if (context == null || TextUtils.isEmpty(packageName)) {
            return null;
        }
        try {
            PackageManager pm = context.getPackageManager();
            // Flag 0 asks for no extra metadata; an unknown package throws NameNotFoundException,
            // which gives null.
            ApplicationInfo appInfo = pm.getApplicationInfo(packageName, 0);
            RecommendInfo info = new RecommendInfo();
            info.setPackageName(packageName);
            info.setName(String.valueOf(pm.getApplicationLabel(appInfo)));
            return info;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
